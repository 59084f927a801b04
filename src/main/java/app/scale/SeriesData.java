/*
 * Collects the key/value points of one series into a TreeMap ordered by key. Each accepted point
 * widens the minimum and maximum of both keys and values, and valueAt reads a point back by its
 * key.
 */
package app.scale;

import java.math.BigDecimal;
import java.util.TreeMap;

/** Holds the key/value points of a series together with their key and value ranges. */

public final class SeriesData {

    /** Series type */
    public int type = 0;
    public final boolean typeOne;
    public BigDecimal minKey, maxKey;

    /** Minimum of data values */
    public BigDecimal minValue, maxValue;

    public boolean hasData = false;

    public Float weight;

    public final Integer index;

    public boolean visible = false;

    public boolean sorted = false;

    public String label;

    public int count = 0;

    /** Points sorted ascending by key */
    public final TreeMap points = new TreeMap();

    public SeriesData(int type, int index) {
        this.type = type;
        // typeOne is fixed from the constructor argument, so a later change to the public type
        // field does not update it.
        this.typeOne = type == 1;
        this.index = index;
    }

    public final void put(BigDecimal key, BigDecimal value, boolean excludeZeroValue) {
        if (key == null || value == null) {
            return;
        }

        // With the flag set, a zero at any scale, such as 0.00, is dropped, because signum ignores
        // scale.
        if (excludeZeroValue && value.signum() == 0) {
            return;
        }

        // A repeated key replaces the stored value, but the ranges keep any extreme set by the
        // earlier value.
        points.put(key, value);
        minKey = minKey == null ? key : minKey.min(key);
        maxKey = maxKey == null ? key : maxKey.max(key);
        minValue = minValue == null ? value : minValue.min(value);
        maxValue = maxValue == null ? value : maxValue.max(value);
    }

    public final BigDecimal valueAt(final BigDecimal position) {
        // TreeMap compares BigDecimal keys with compareTo, so 1.0 and 1.00 find the same point.
        return (BigDecimal) points.get(position);
    }
}
