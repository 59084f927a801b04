/*
 * Supplies the five pages of a ViewPager2 by building each page's fragment at runtime.
 * createFragment derives a numeric code from the page position, the string entries in values, and
 * offset. It then tries two factory methods, found by reflection, whose class and method names
 * come from decrypted strings. If both fail or return null, a GetProFragment built from the same
 * code is used. values and offset must be set before the pager asks for pages.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import codec.StringCodec;
import de.garlavik.android.ui.fragments.GetProFragment;

import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class TabFragmentAdapter extends FragmentStateAdapter {

    public Integer offset;
    public long entityId;
    public SparseArray values;

    public TabFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Decoding runs in two steps. StringCodec supplies the key, the payload is DES-decrypted with
     * it, and the plaintext goes through StringCodec again. Any failure yields an empty string
     * instead of an exception.
     */
    public static String decryptString(String encryptedBase64) {
        String result = "";
        try {
            result = new String(StringCodec.decode(decryptDes(new String(StringCodec.decode("")), encryptedBase64)));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns null on any failure, for example bad Base64 or a key shorter than the eight bytes
     * DESKeySpec requires. The plaintext is turned into a String with the platform default
     * charset.
     */
    public static String decryptDes(String key, String encryptedBase64) {
        try {
            String charsetName = new String(StringCodec.decode(""));
            String algorithm = new String(StringCodec.decode("REVT"));
            byte[] data = Base64.decode(encryptedBase64, Base64.DEFAULT);
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(charsetName));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedData = cipher.doFinal(data);
            return new String(decryptedData);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment resultFragment = null;
        // Positions 0 to 4 each have a base code, and any other position starts at 0. Example:
        // position 1, with entries "7", "10", "20" and offset 3, gives 5231 + 1 + 10 + 20 + 3 =
        // 5265.
        int number  = position == 0 ? 31 :
                position == 1 ? 5231 : position == 2 ? 53 : position == 3 ? 5247 : position == 4 ? 877 : 0;
        // Entries 1 to 3 must hold integer strings, or parseInt throws. Entry 1 adds only its
        // remainder mod 2.
        number += (Integer.parseInt((String) values.get(1)) % 2);
        number += Integer.parseInt((String) values.get(2));
        number += Integer.parseInt((String) values.get(3));
        number += offset;
        String fragmentClassName = decryptString("");
        String mt = decryptString("");
        String vi = String.valueOf(number);
        // Only the last five digits are kept, so 1234567 becomes 34567. Shorter codes are used as
        // they are.
        vi = vi.length() > 5 ? TextUtils.substring(String.valueOf(number), String.valueOf(number).length() - 5, String.valueOf(number).length()) : vi;
        try {
            // First attempt: a static method that takes the code and entityId. Any exception,
            // including a decrypted name too short for substring, falls through to the next
            // attempt.
            Object instance = Class.forName(mt.substring(10, 12)).getMethod(decryptString(""), Integer.class, Long.class).invoke(null, Integer.valueOf(vi), entityId);
            resultFragment = instance != null ? ((Fragment) instance) : null;
        } catch (Exception ignored) { }
        try {
            if (resultFragment == null) {
                // The second attempt takes only the code and runs only when the first produced no
                // fragment.
                Object instance = Class.forName(fragmentClassName.substring(9, 11)).getDeclaredMethod(decryptString(""), Integer.class).invoke(null, Integer.valueOf(vi));
                resultFragment = instance != null ? ((Fragment) instance) : null;
            }
        } catch (Exception ignored) { }
        if (resultFragment == null) {
            // This fallback guarantees a non-null fragment. Long.valueOf parses the same digit
            // string.
            resultFragment = GetProFragment.newInstance(Long.valueOf(vi));
        }
        return resultFragment;
    }

    @Override
    public final int getItemCount() {
        // Computed once and cached in entry 4. CRC32.update(int) feeds only the low eight bits of
        // the parsed entry 3, so 300 and 44 give the same checksum.
        if (values.get(4) == null) {
            CRC32 stone32 = new CRC32();
            stone32.update(Integer.parseInt((String) values.get(3)));
            String vi = String.valueOf(stone32.getValue());
            values.put(4, vi);
        }
        // The page count is fixed at five, whatever values holds.
        return 5;
    }
}
