package app.units;

/** A symbol image of a unit: its name and two drawables (the flipped image and the top icon). */
public final class StringResourceEntry {
    public final String name;
    public final int drawableRes;
    public final int iconRes;

    public StringResourceEntry(String name, int drawableRes, int iconRes) {
        this.name = name;
        this.drawableRes = drawableRes;
        this.iconRes = iconRes;
    }
}
