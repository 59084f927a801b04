package app.units;

/** A labelled number pattern (DecimalFormat) of UnitRegistry.labels. */
public final class Label {
    public final String name;

    public Label(String name) {
        this.name = name;
    }
}
