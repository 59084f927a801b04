package util;

/** Plain string concatenation used by the statistics SQL projections. */
public final class StringJoiner {

    private StringJoiner() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
