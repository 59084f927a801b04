/*
 * Holds a count with the minimum, sum and maximum values in whole cents.
 */
package billing;

public final class Totals {
    public int count;
    public long minCents;
    public long sumCents;
    public long maxCents;
}
