package app.units;

import android.util.SparseArray;

/**
 * A measuring unit of UnitRegistry. type tells which array it came from (2 primary, 1 composition,
 * 3 force, 4 momentum, 5 energy); factors maps a target unit id to the factor that converts into it.
 */
public abstract class Unit implements Comparable<Unit> {
    public final int id;
    public final String name;
    public final String symbol;
    public int type;
    public final SparseArray factors = new SparseArray();

    public Unit(int id, String name, String symbol) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
    }

    /** Sorted by name, as the unit pickers list them. */
    @Override
    public int compareTo(Unit other) {
        return name.compareTo(other.name);
    }
}
