/*
 * Static guards that throw at once, with the given message, when a required value is null or a
 * state condition is false.
 */
package util;

/** Argument and state checks of the task classes. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
