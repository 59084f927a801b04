package app.units;

import java.math.BigDecimal;

/** A consumption unit: numerator unit per denominator unit, times factor (l/100 km: l, km, 100). */
public final class Conversion implements Comparable<Conversion> {
    public final int id;
    public final int numeratorUnitId;
    public final int denominatorUnitId;
    public final String symbol;
    public final String name;
    public final BigDecimal factor;

    public Conversion(int id, int numeratorUnitId, int denominatorUnitId, String symbol, String name, BigDecimal factor) {
        this.id = id;
        this.numeratorUnitId = numeratorUnitId;
        this.denominatorUnitId = denominatorUnitId;
        this.symbol = symbol;
        this.name = name;
        this.factor = factor;
    }

    /** Sorted by name, as the consumption unit picker lists them. */
    @Override
    public int compareTo(Conversion other) {
        return name.compareTo(other.name);
    }
}
