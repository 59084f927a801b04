package app.util;

/**
 * Helpers for enum-like int constants numbered from 1 (0 stands for none): the position of a
 * constant in values(n) is its value minus one.
 */
public final class FlagUtils {
    private FlagUtils() {
    }

    /** The constants 1..count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int toIndex(int value) {
        return value - 1;
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static boolean matches(int first, int second) {
        return first == second;
    }

    public static boolean areEqual(int first, int second) {
        return first == second;
    }

    public static boolean hasFlag(int value, int flag) {
        return value == flag;
    }

    public static int hashCodeOf(int value) {
        return value;
    }

    public static int hashValue(int value) {
        return value;
    }
}
