package util;

import android.app.Activity;

/**
 * Signing-certificate check of the vehicle screen (VehicleFragment's tab token). It is a gate: its
 * key table and hidden strings are not in this tree, so it holds no key and decodes nothing. Every
 * lookup gives the empty answer and VehicleFragment keeps its own fallback values.
 */
public final class Integrity {

    private Integrity() {
    }

    /** Index of the key slot for this installation; no key slot exists. */
    public static int keyIndex(Activity activity) {
        return 0;
    }

    /** Key stored at an index; none is stored, so 0 (matches none of the caller's values). */
    public static long keyAt(int index) {
        return 0L;
    }

    /** Hidden string; not decoded (empty, as TabFragmentAdapter.decryptString gives without its codec). */
    public static String decode(String encoded) {
        return "";
    }
}
