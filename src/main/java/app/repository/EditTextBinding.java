/*
 * Runs on whichever thread executes it and performs one insertEntry call on the record DAO per map
 * entry, using the map key as the setting id; an empty map writes nothing.
 */
package app.repository;

import java.util.Map;

/** Saves chart settings (setting id to checked) of a vehicle into ts as "1" or "0". */
public final class EditTextBinding implements Runnable {

    public final VehicleRepository repository;
    public final long vehicleId;
    public final Map<Integer, Boolean> settings;

    public EditTextBinding(VehicleRepository repository, long vehicleId, Map<Integer, Boolean> settings) {
        this.repository = repository;
        this.vehicleId = vehicleId;
        this.settings = settings;
    }

    @Override
    public void run() {
        for (Map.Entry<Integer, Boolean> setting : settings.entrySet()) {
            // A null value counts as unchecked because Boolean.TRUE.equals(null) is false; for
            // example {5: true, 6: null} writes "1" for setting 5 and "0" for setting 6.
            repository.database.getRecordDao().insertEntry(Boolean.TRUE.equals(setting.getValue()) ? "1" : "0", setting.getKey(), vehicleId);
        }
    }
}
