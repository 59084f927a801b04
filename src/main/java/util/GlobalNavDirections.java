package util;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Saves a SparseArray of strings in a Bundle as a string list of key, value pairs and reads it back
 * (NumberPadDialog's unit choices).
 */
public final class GlobalNavDirections {
    private GlobalNavDirections() {
    }

    /** Null for a null array; otherwise key0, value0, key1, value1, ... */
    public static ArrayList<String> toStringList(SparseArray array) {
        if (array == null) return null;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(String.valueOf(array.keyAt(i)));
            list.add((String) array.valueAt(i));
        }
        return list;
    }

    /** Reverses toStringList; null for a null list. */
    public static SparseArray toSparseArray(ArrayList<String> list) {
        if (list == null) return null;
        SparseArray<String> array = new SparseArray<>();
        for (int i = 0; i + 1 < list.size(); i += 2) {
            array.append(Integer.parseInt(list.get(i)), list.get(i + 1));
        }
        return array;
    }
}
