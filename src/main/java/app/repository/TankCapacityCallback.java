package app.repository;

import android.database.Cursor;

import java.math.BigDecimal;

import app.task.FailureCallback;
import app.ui.listeners.MultiTypeCallback;
import app.units.UnitRegistry;

/**
 * Receives a vehicle's "a fill-up suggests the last price" setting (vve.v15). When it is set, the
 * price per unit of the vehicle's latest fill-up of the same tank (total costs / quantity) is looked
 * up on the background executor and handed to the callback.
 */
public final class TankCapacityCallback implements FailureCallback {
    public final DatabaseAccess access;
    public final long vehicleId;
    public final int tank;
    public final MultiTypeCallback callback;

    public TankCapacityCallback(DatabaseAccess access, long vehicleId, int tank, MultiTypeCallback callback) {
        this.access = access;
        this.vehicleId = vehicleId;
        this.tank = tank;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        boolean enabled = result instanceof Boolean ? (Boolean) result : result instanceof Number && ((Number) result).intValue() == 1;
        if (!enabled) return;
        access.executors.background.execute(this::postLastPrice);
    }

    @Override
    public void onFailure(Throwable t) {
    }

    private void postLastPrice() {
        try (Cursor cursor = access.database.query("SELECT l12, l20 FROM vle WHERE vid=? AND l26=? AND l20>0 ORDER BY l10 DESC LIMIT 1",
                new Object[]{vehicleId, tank})) {
            if (cursor.moveToFirst() && !cursor.isNull(0) && !cursor.isNull(1)) {
                callback.accept(UnitRegistry.divideSafe(new BigDecimal(cursor.getString(0)), new BigDecimal(cursor.getString(1))));
            }
        }
    }
}
