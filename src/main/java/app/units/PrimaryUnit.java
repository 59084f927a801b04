package app.units;

/** A unit of the primary array (distances). */
public final class PrimaryUnit extends Unit {
    public PrimaryUnit(int id, String name, String symbol) {
        super(id, name, symbol);
    }
}
