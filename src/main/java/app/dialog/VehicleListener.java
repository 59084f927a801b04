package app.dialog;

import app.data.model.VehicleItem;

/**
 * Interface to retrieve the {@link VehicleItem} that has been selected.
 */
public interface VehicleListener {
    /**
     * VehicleListSheet calls this with the chosen vehicle before its delayed task runs.
     */
    void onVehicleSelected(VehicleItem item);
}
