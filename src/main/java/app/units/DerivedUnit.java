package app.units;

/** A unit of the derived arrays (volumes, masses, energies, times). */
public final class DerivedUnit extends Unit {
    public DerivedUnit(int id, String name, String symbol) {
        super(id, name, symbol);
    }
}
