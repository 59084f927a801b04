/*
 * Static helpers that build strings with the + operator, so a null argument shows up as "null" in
 * the result.
 */
package app.text;

/** Plain string concatenation. */
public final class StringJoiner {

    private StringJoiner() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(int value, String prefix) {
        // The prefix goes first, so concat(5, "x") gives "x5".
        return prefix + value;
    }

    public static String pair(String first, String second) {
        return first + second;
    }

    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }
}
