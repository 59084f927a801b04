package app.repository;

import java.util.concurrent.Callable;

/**
 * Remembers the unit an odometer was last entered in for a vehicle: the vehicle setting 11000
 * (read back by the fill-up editor's settings query).
 */
public final class UpdateExpenseTask implements Callable<Long> {
    public final DatabaseAccess access;
    public final long vehicleId;
    public final int unitId;

    public UpdateExpenseTask(DatabaseAccess access, long vehicleId, int unitId) {
        this.access = access;
        this.vehicleId = vehicleId;
        this.unitId = unitId;
    }

    @Override
    public Long call() {
        return access.database.getRecordDao().insertEntry(String.valueOf(unitId), 11000, vehicleId);
    }
}
