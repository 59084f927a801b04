/*
 * Maps a number to one of a fixed set of encrypted entries, decrypts that entry, and calls a
 * static method by reflection to produce a Fragment. loadFragment compares the CRC32 checksum of
 * the number against constant values to choose a Base64 ciphertext. It then passes that text
 * through decryptString, which runs desDecrypt under one embedded key and then applies a
 * StringCodec decode. The decrypted text supplies a two-character class name, and a second
 * decrypted constant names a static method that receives the Long argument. Failures inside the
 * reflective step leave the Fragment null, and failures during decryption yield null or an empty
 * string.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import codec.StringCodec;

/**
 * Holds only static methods and no state, so calls may happen in any order.
 */
public final class FragmentLoader {

	// Picks an encrypted entry by the CRC32 of the given number and invokes the static factory it names.
	public static Fragment loadFragment(Integer n, Long n2) {
		// This is the four-character text "null", not a null reference, and it is kept when no
		// checksum matches. Its three Base64-decoded bytes are not a whole DES block, so
		// desDecrypt returns null for it. What happens next depends on StringCodec, and any
		// exception there makes decryptString return an empty string. An empty string makes
		// substring(4, 6) throw, which is caught, so the method returns null.
		String str = "null";
		// Each test recomputes the checksum, and there is no else, so every test runs. Unboxing a
		// null n throws NullPointerException here, outside the try below.
		if (FragmentLoader.checksum(n) == 3748627891L) {
			str = "1Z+is8DYiJsP0fu2WK9fpRCItqTD7VTEITHhdkNkfks=";
		}
		if (checksum(n) == 3182598252L) {
			str = "XvxV+XPLCpjzsEXQrtZM+KtMFiq6pn2C";
		}
		if (checksum(n) == 1007455905L) {
			str = "PvY54GNomT24gantoNKNcr7PQ4JGIUrHITHhdkNkfks=";
		}
		if (checksum(n) == 1130791706L) {
			str = "f9E1BPfm/m+RVUHLeYliwZrxiWmiznetITHhdkNkfks=";
		}
		if (checksum(n) == 1181144073L) {
			str = "/NVoTmdw93qeWyraA7orWuHbvNLJ74ulx6UxTE73BAs=";
		}
		if (checksum(n) == 616286678L) {
			str = "BYt716XLQX4GuCA2Re09AgTbtblBCMg/ITHhdkNkfks=";
		}
		if (checksum(n) == 2768625435L) {
			str = "LV2beyvhcm2yzRswT2enl8JZF1yhcNV4";
		}
		if (checksum(n) == 3664761504L) {
			str = "wLQKDjzWhdswDK8xW6+cguJ0vpK5naWKITHhdkNkfks=";
		}
		if (checksum(n) == 2262612132L) {
			str = "ye2+QRxrTv4wMO5lPq7VzTOhZvptBqqg";
		}
		if (checksum(n) == 1255198513L) {
			str = "v9CUuKS7S9h7bOWiWTotbPMzi1BPOzhZ";
		}
		if (checksum(n) == 2013832146L) {
			str = "Eg1Nu85RlwN8aBi1gTATZNsoMO51C0QB";
		}
		if (checksum(n) == 794826487L) {
			str = "13haDw0UjC9OE6GryViGw7teiLBuM7Qv";
		}
		if (checksum(n) == 534112542L) {
			str = "1lOvuedYMRk+cs3DKzoM5M7U1uzw27Dc";
		}
		if (checksum(n) == 3554254475L) {
			str = "BO7hwj7ZkUgun3+njMiNrpoa99wKn+gB";
		}
		if (checksum(n) == 3775001192L) {
			str = "8jG/BVIGC6q9V4Ql62QGDkyk9b0+b1JV";
		}
		if (checksum(n) == 3060352845L) {
			str = "Hf9AQDqWxpbhZPbwUutAOkvo7XzadtYW";
		}
		if (checksum(n) == 3020215367L) {
			str = "xkwuUDuTau2F1gvUE1XS3NQOL5c0lt+J";
		}
		if (checksum(n) == 1010288L) {
			str = "EaVarvcY0+i1hnuml4F/bvYzC4NKxJtkITHhdkNkfks=";
		}
		if (checksum(n) == 1466425173L) {
			str = "8xebphfFUdLH1ZZHxAWWmfV4ctCKOgmF";
		}
		if (checksum(n) == 3316994510L) {
			str = "l60s0tdzlS69n/7P/9ldQvrXiNdGKaoEITHhdkNkfks=";
		}
		if (checksum(n) == 755860989L) {
			str = "xkwuUDuTau1JPVK1fJRyB20rdp+R5rxp";
		}
		if (checksum(n) == 2567322570L) {
			str = "TqOzWhLEUvtrnovYb/faXmpvO1aMSHXXITHhdkNkfks=";
		}
		if (checksum(n) == 3463352047L) {
			str = "phD34cZQ0C9uJAdgLAjdLB44ceO3yGMJ";
		}
		if (checksum(n) == 1555824756L) {
			str = "MDopvo0Iba82Uc3Ozrxk37TFAoI8jeM4ITHhdkNkfks=";
		}
		if (checksum(n) == 1304234792L) {
			str = "F7jLnAxrNQGVtUt0ajpH1WV6V/CS2udj";
		}
		if (checksum(n) == 3422756325L) {
			str = "NH0nQ7M5mtxCo82JcLsa7J5thDLROxpo";
		}
		if (checksum(n) == 4275794182L) {
			str = "oIOzLUXpbSjKHz5zRhda0IwN0cbKdXL3";
		}
		if (checksum(n) == 2137352139L) {
			str = "3JoONcWThYfiVKyL95el7+BBc6yvqICU";
		}
		if (checksum(n) == 3568589458L) {
			str = "hZkNNgGTZPMRTmblJ8GJtlIMXCZxQyzO";
		}
		if (checksum(n) == 1426738271L) {
			str = "dAhNc8yk6SDmgXr1yF2TWLt5zkU5qm91";
		}
		if (checksum(n) == 1741824188L) {
			str = "CdsD7DWmFwlt4Nukx+vfjRnyZqHytjHV";
		}
		if (checksum(n) == 3865851505L) {
			str = "YKAFD01q18rGLY6VQVL/v6KjoMwZ3h2X";
		}
		if (checksum(n) == 81022053L) {
			str = "iFvvERIEptcRZAxYvCmpGzSVvHiH3Es6";
		}
		if (checksum(n) == 2076066270L) {
			str = "gqC5qFvg1qT1fbi1XEiJHs4cgX81Hz9b";
		}
		if (checksum(n) == 3245242331L) {
			str = "J2NnMk6iQT66wNhB3q6aak5xqauRgAZWITHhdkNkfks=";
		}
		if (checksum(n) == 2564639436L) {
			str = "wwc+F+dcEq7R3UvWLpAjvIKBtUNPxZtCITHhdkNkfks=";
		}
		if (checksum(n) == 2998034776L) {
			str = "HNtSrVl4Ddz3+mgw+u3tyMDugf/Ya9EtITHhdkNkfks=";
		}
		if (checksum(n) == 3856323709L) {
			str = "6jEhm3jQZc8+/k0a2JDVxFgFDzRJYRB6ITHhdkNkfks=";
		}
		if (checksum(n) == 1372678730L) {
			str = "vtTZCpRTRlO/K5vQEIP2I4oVjxC/HswV";
		}
		if (checksum(n) == 112844655L) {
			str = "4Igeu04FjV60rxnIbnFvaZFcccyu3QuZ";
		}
		if (checksum(n) == 3686048678L) {
			str = "4dX9cqGoYTricUtjKFpGyiu9SMsVvu+QITHhdkNkfks=";
		}
		if (checksum(n) == 3081909835L) {
			str = "UBe6noRG0P7CeFMA946nez+fL/DSHrUx";
		}
		if (checksum(n) == 953657524L) {
			str = "B5UQiASnsjRr9eSJbOWCJm+MUZRvLN59ITHhdkNkfks=";
		}
		if (checksum(n) == 4108050209L) {
			str = "j0ZQ3y1st+kwZA6XUdwhIkW4HWOZUoIJ";
		}
		if (checksum(n) == 1171273221L) {
			str = "iFvvERIEptcjnDS6qvxJLK9lScBPWsb+";
		}
		if (checksum(n) == 655174618L) {
			str = "9+wz/fz2vjHAYHpVA7euPRioDk7SgAXW";
		}
		if (checksum(n) == 2796764439L) {
			str = "mrbAqMAFkhE8TfPIr/wobcbW3yFNQoKk";
		}
		if (checksum(n) == 2043925204L) {
			str = "pRILNZzz/lS1NAiiEY4ld7VxSiJnkE9T";
		}
		if (checksum(n) == 2464015595L) {
			str = "/N0A0tfIDLmUZ5mfJmo4ZpqOE5rjUeou";
		}
		if (checksum(n) == 498629140L) {
			str = "777do/4MzrA8OQ76E0rTcVjFBAoMfmmv";
		}
		if (checksum(n) == 1908338681L) {
			str = "LkAmbW6zEfolhuXoQpriaEas0V+xRrlk";
		}
		if (checksum(n) == 3815530850L) {
			str = "oEkyvZxB4l51mYUT4GswvhEoNBkZYfS3";
		}
		if (checksum(n) == 198489425L) {
			str = "y+4iliKGTKcB27lfGMWNj0FX2nuwwC87";
		}
		if (checksum(n) == 2226203566L) {
			str = "iXBY4sGiEHI3mqowTvxzdNgYX2NO9NmjITHhdkNkfks=";
		}
		if (checksum(n) == 3904355907L) {
			str = "ozAqREZbcHYz8GYN2/niSeZ/884bomCF";
		}
		if (checksum(n) == 2053451992L) {
			str = "r9tXWuTucX6dO6RlOpWlff5+mpgq4M0g";
		}
		if (checksum(n) == 1342839628L) {
			str = "/N0A0tfIDLmuVXpbCAvg2cAjv0iynOLG";
		}
		if (checksum(n) == 3940166985L) {
			str = "QTfO7QQbYvSQUaa0/v8Byr0EB4QiHs9s";
		}
		if (checksum(n) == 2933784634L) {
			str = "jZj3lT9hCEZAAbjlgc05JeAO9Q63VTk6ITHhdkNkfks=";
		}
		if (checksum(n) == 1657960367L) {
			str = "9Bwyod1jV/o72sZ2IXWKEFjFBAoMfmmv";
		}
		if (checksum(n) == 3372436214L) {
			str = "/N0A0tfIDLlZYnVSBnzxyHZI1K8ghx30";
		}
		if (checksum(n) == 1943239923L) {
			str = "o2uxTQs+cj38NPpm0fBhuBvVAMG6awlYITHhdkNkfks=";
		}
		if (checksum(n) == 936857984L) {
			str = "8rVW0uJBB/lHNL7vDjwRUwga/mXxCAHr";
		}
		if (checksum(n) == 4225443349L) {
			str = "jZfSRB/tPubAhcvexdsFbWzqnf3UZZYx";
		}
		if (checksum(n) == 1510651243L) {
			str = "iZt03vE9EmnmAbBsG6okvd8Az9pzA8TsITHhdkNkfks=";
		}
		if (checksum(n) == 3993045852L) {
			str = "VvYq8Eopm13Gfi6AUYVzL2hpkWiciRmT";
		}
		if (checksum(n) == 3110715001L) {
			str = "lUxMuskt5tulsdJpgbmawNwnfPxSsTI6ITHhdkNkfks=";
		}
		if (checksum(n) == 733688034L) {
			str = "wz6zyOHWK9IqvYHAcxv/ZoCNKZzoRr/yITHhdkNkfks=";
		}
		if (checksum(n) == 3400902906L) {
			str = "0GJh4rz+QqSBhGqBvpiwxHXKkZrTuI9jITHhdkNkfks=";
		}
		if (checksum(n) == 1885708031L) {
			str = "PBlKfgsEXXS2ObzDkQ1WX/vj7TIDv4sv";
		}
		if (checksum(n) == 878818188L) {
			str = "u4R4+5vSmmjKsiOGrVNUjf06Dd1ebgdu";
		}
		if (checksum(n) == 3051332929L) {
			str = "Tdw0TqePxl+7g5GLU4K4UWGTZv9nNWfm";
		}
		if (checksum(n) == 2746444292L) {
			str = "OXJRUd7nzDfVu1cBaL1Mw27SNihRawPYITHhdkNkfks=";
		}
		if (checksum(n) == 571309257L) {
			str = "hWECmRWaU3XdWAPF43qbLmOEY74q6aww";
		}
		if (checksum(n) == 282398762L) {
			str = "EoH0Gfh/cvZ8dunZjl6pI0HcOJXu4q46ITHhdkNkfks=";
		}
		if (checksum(n) == 2439710439L) {
			str = "p4lyldYeI1XbTfJYaFUJ0eh701dzVCw3";
		}
		if (checksum(n) == 1037565863L) {
			str = "PZ8+PeFYCdL5kFVyEHkLcp8ev6Q15VIS";
		}
		if (checksum(n) == 2936369468L) {
			str = "uQy84ggBWNYElXhL4rm0ET9pGkB3E9uB";
		}
		if (checksum(n) == 2393998729L) {
			str = "VMe0/UML1c7K8Pyi9cTAg/C/zHHz0A6N";
		}
		if (checksum(n) == 30677878L) {
			str = "63VdQXqYjz6GH+3PPNCfpTuGP4zGiuB6ITHhdkNkfks=";
		}
		Fragment fragment = null;
		try {
			// Only the characters at indices 4 and 5 of the decrypted text form the class name,
			// and shorter text throws. The method lookup asks for a parameter of type Long, the
			// boxed class, so a method declared with a primitive long would not be found. Because
			// the receiver is null, the method must be static. n2 is passed as is, so it may be
			// null.
			Object result = Class.forName(TextUtils.substring(FragmentLoader.decryptString(str), 4, 6))
					.getDeclaredMethod(FragmentLoader.decryptString("UrjR7wVIy+w="), Long.class)
					.invoke(null, n2);
			// A null result leaves fragment null. A result that is not a Fragment throws
			// ClassCastException on the cast, and the catch below swallows it, so null is
			// returned.
			if (result != null) {
				fragment = (Fragment) result;
			}
		} catch (Exception ex) {
		}
		return fragment;
	}

	/**
	 * Undoes two layers in turn: Base64 decoding and DES decryption inside desDecrypt, then a
	 * StringCodec decode of the recovered text.
	 */
	public static String decryptString(final String s) {
		String s2 = "";
		try {
			// The key is rebuilt from its embedded constant on every call. Both new String calls
			// use the platform default charset.
			return new String(StringCodec.decode(desDecrypt(new String(StringCodec.decode("QWpkaGpnNzY=")), s)));
		} catch (Exception ex) {
			// s2 is used only here, so any failure yields an empty string rather than null.
			return s2;
		}
	}

	// Decrypts Base64-encoded DES ciphertext with the given key; returns null on any failure.
	public static String desDecrypt(final String s, final String s2) {
		try {
			// The charset and algorithm names are also decoded from constants on each call, so a
			// StringCodec failure lands in the catch.
			String charsetName = new String(StringCodec.decode("VVRGOA=="));
			String algorithm = new String(StringCodec.decode("REVT"));
			// Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which the
			// catch handles.
			byte[] cipherText = Base64.decode(s2, 0);
			// DESKeySpec reads only the first 8 bytes of the key and throws InvalidKeyException if
			// fewer are present.
			DESKeySpec spec = new DESKeySpec(s.getBytes(charsetName));
			SecretKey key = SecretKeyFactory.getInstance(algorithm).generateSecret(spec);
			// A bare algorithm name leaves the mode and padding to the provider default, which
			// must match the settings used to produce the ciphertexts.
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] plain = cipher.doFinal(cipherText);
			// The platform default charset is used here, not charsetName.
			return new String(plain);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * CRC32.update(int) consumes only the low eight bits of n. So n = 1 and n = 257 give the same
	 * checksum and select the same entry, and at most 256 distinct checksums can arise.
	 */
	public static long checksum(final int n) {
		final CRC32 crc32 = new CRC32();
		crc32.update(n);
		// getValue returns the unsigned 32-bit CRC in a long, ranging from 0 to 4294967295. That
		// is why compared constants such as 3748627891 can exceed Integer.MAX_VALUE.
		return crc32.getValue();
	}
}
