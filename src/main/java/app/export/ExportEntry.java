package app.export;

/**
 * The unit settings of one vehicle (columns of vve), as VideoStore.findDetails reads them.
 */
public class ExportEntry {
    /** Distance unit id. */
    public Integer v2;
    /** Currency. */
    public String v5;
    /** Volume unit id of the first tank. */
    public Integer v3;
    /** Consumption unit id of the first tank. */
    public Integer v4;
    /** Decimal places of volumes. */
    public int v13;
    /** Powertrain id of the first tank. */
    public Integer v25;
    /** 1 when the vehicle has a second tank. */
    public int v50;
    /** Volume unit id of the second tank. */
    public Integer v51;
    /** Consumption unit id of the second tank. */
    public Integer v52;
    /** Powertrain id of the second tank. */
    public Integer v53;

    /** Whether the vehicle has a second tank, so that entries name their tank. */
    public boolean hasPriority() {
        return v50 == 1;
    }

    /** Whether exports carry the tank column (vehicles with a second tank). */
    public boolean showsVolume() {
        return hasPriority();
    }
}
