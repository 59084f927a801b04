package app.units;

/** A custom number pattern (DecimalFormat) of UnitRegistry.descriptions. */
public final class Description {
    public final String pattern;

    public Description(String pattern) {
        this.pattern = pattern;
    }
}
