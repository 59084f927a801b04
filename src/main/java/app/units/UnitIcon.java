package app.units;

/** The badge colour resource of a unit. */
public final class UnitIcon {
    public final int color;

    public UnitIcon(int color) {
        this.color = color;
    }
}
