/*
 * Static helpers that glue strings together or start new StringBuilders; the private constructor
 * leaves the class with static members only. Each join, concat and append variant writes its parts
 * left to right, except the two overloads whose message parameter comes second yet is written
 * first.
 */
package text;

/**
 * String building helpers shared by the contracts, the SQL column lists and the bindings.
 */
public final class StringJoiner {

    private StringJoiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /** The message comes second and is written first: "message" + value (DataBinderMapperImpl's tag errors). */
    public static String join(Object value, String message) {
        return message + value;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the call, and the
     * returned string holds whatever the builder had before followed by first and second.
     */
    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The message comes second and is written first: "message" + value. */
    public static String concat(int value, String message) {
        // With value 3 and message "count: " the result is "count: 3"; concatenation turns the int
        // into text.
        return message + value;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String countPrefix(int count, String prefix) {
        // The prefix goes before the number: count 5 with prefix "n=" gives "n=5".
        return prefix + count;
    }

    public static String pair(String key, String value) {
        return key + value;
    }

    public static String wrap(String before, String text, String after) {
        return before + text + after;
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
