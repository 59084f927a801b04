package app.units;

/** A fuel type: its name and the unit category (tank kind) it belongs to. */
public final class FuelType {
    public final String name;
    public final int category;

    public FuelType(String name, int category) {
        this.name = name;
        this.category = category;
    }
}
