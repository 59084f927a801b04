package app.units;

/** The DecimalFormat patterns of one number format: minor (plain) and major (signed). */
public final class FormatPattern {
    public final int id;
    public final String minorPattern;
    public final String majorPattern;

    public FormatPattern(int id, String minorPattern, String majorPattern) {
        this.id = id;
        this.minorPattern = minorPattern;
        this.majorPattern = majorPattern;
    }
}
