package app.viewmodel;

import android.os.CancellationSignal;

import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.CursorQueryCallable;
import app.database.query.LocationDao;
import app.data.model.VehicleItem;
import app.repository.DatabaseAccess;
import app.task.TaskRunnable;

import com.google.common.util.concurrent.ListenableFuture;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * One observer class serves many form fields. The kind picks the handler, and the value is cast to
 * that handler's type, so a kind registered on LiveData of another type throws ClassCastException.
 */
public final class FormChangeObserver implements Observer
{
    final public int kind;
    final public FillupViewModel target;

    public FormChangeObserver(final FillupViewModel observed, final int kind)
    {
        super();

        this.kind = kind;
        this.target = observed;
    }

    /* (non-Javadoc)
     * @see androidx.lifecycle.Observer#onChanged(java.lang.Object)
     */
    @Override
    public final void onChanged(final Object value)
    {
        // Kinds 0 to 10 map to specific fields. Any other kind falls through to entryValueChanged,
        // which also receives null values.
        switch (kind)
        {
            case 0: entryVehicleChange((VehicleItem)value); break;

            case 1: entryTankTypeChanged((Integer)value); break;
            case 2: entryDateChanged((Date)value); break;
            case 3: entryOdometerChanged((BigDecimal)value); break;
            case 4: entryMissedChanged((Boolean)value); break;
            case 5: entryFillingEndChanged((BigDecimal)value); break;

            case 6: entryFuelAmountChanged((BigDecimal)value); break;
            case 7: entryFuelUnitPriceChanged((BigDecimal)value); break;
            case 8: entryFuelPriceChanged((BigDecimal)value); break;

            case 9: entryAdditionalCostsChanged((BigDecimal)value); break;
            case 10: entryPartialFillingChanged((Boolean)value); break;

            default: entryValueChanged((BigDecimal)value); break;
        }
    }

    /**
     * @param vehicle
     */
    private void entryVehicleChange(final VehicleItem vehicle)
    {
        // A null vehicle changes nothing, not even the fetch.
        if (vehicle == null) return;

        // check tank capacity
        target.checkTankCapacity();

        // limit tank level to current tank capacity
        if (target.vehicle.getValue() != null && target.tank.getValue() != null)
        {
            // This caps the tank value at the vehicle's maxTankLevel. For example, with
            // maxTankLevel 50 and tank 70, tank becomes 50. A lower tank value is kept.
            if ((((VehicleItem)target.vehicle.getValue()).hasSecondaryFuel() ? 1 : 0) < ((Integer)target.tank.getValue()).intValue())
                target.tank.setValue(Integer.valueOf((((VehicleItem)target.vehicle.getValue()).hasSecondaryFuel() ? 1 : 0)));
        }

        // set start tank level
        target.updateTankStartLevel();

        // get latest odometer data
        target.refreshOdometerData();

        // load tank capacity
        target.loadTankCapacity();

        // select default fuel type
        if (target.isNew() && target.vehicle.getValue() != null && target.fuelType.getValue() == null)
        {
            // This assumes the repository is a DatabaseAccess; any other type throws
            // ClassCastException.
            final DatabaseAccess access = (DatabaseAccess)target.repo;
            final long vehicleId = ((VehicleItem)target.vehicle.getValue()).id;
            final CallbackDispatcher dispatcher = new CallbackDispatcher(target, 6);
            final GarlavikDatabase database = access.database;
            final LocationDao dao = database.getLocationDao();

            // latest fuel type of this vehicle
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT l24 \n            FROM vle LEFT JOIN vca ON vle.cid = vca._cid\n            WHERE vid=? AND c1=1\n            ORDER BY l10 DESC LIMIT 1", 1);
            // The query has a single ? placeholder, so index 1 binds the vehicle id.
            query.bindLong(1, vehicleId);

            final CancellationSignal signal = DBUtil.createCancellationSignal();
            final CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 4);
            // The lookup runs asynchronously and only for new entries with no fuel type chosen, so
            // a type already picked is never overwritten. Its result reaches the dispatcher
            // through the callback on the query executor.
            final ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            final CallbackAdapter callback = new CallbackAdapter(dispatcher, 19);
            final Executor executor = database.getQueryExecutor();
            future.addListener(new TaskRunnable(0, future, callback), executor);
        }

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param type tank type
     */
    private void entryTankTypeChanged(final Integer type)
    {
        if (type == null) return;

        // load tank capacity
        target.loadTankCapacity();

        // limit tank level to current tank capacity
        target.checkTankCapacity();

        // set start tank level
        target.updateTankStartLevel();

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param date new date
     */
    private void entryDateChanged(final Date date)
    {
        if (date == null) return;

        // get latest odometer data
        target.refreshOdometerData();

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param odometer new odometer value
     */
    private void entryOdometerChanged(final BigDecimal odometer)
    {
        if (odometer == null) return;

        // get latest odometer data
        target.refreshOdometerData();

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param missed true or false
     */
    private void entryMissedChanged(final Boolean missed)
    {
        if (missed == null) return;

        // newLevel stays null when not missed and no level was saved; the method then leaves both
        // levels alone.
        BigDecimal newLevel = null;

        // set tank level end to 0 on missed filling
        if (missed.booleanValue())
            newLevel = BigDecimal.ZERO;

        // if not missed and there is a saved level, use that
        else if (target.savedTankFillingLevelEnd.getValue() != null)
            newLevel = (BigDecimal)target.savedTankFillingLevelEnd.getValue();

        // set new end level value only if actually differing from the current one

        if (newLevel == null) return;

        // setValue runs only when the level really differs, so this observer does not fire again
        // on an unchanged value.
        final BigDecimal currentLevel = (BigDecimal)target.tankFillingEndLevel.getValue();

        // compareTo ignores scale, so 0 and 0.00 count as equal and no update is made.
        if (currentLevel == null || currentLevel.compareTo(newLevel) != 0)
        {
            // if the end level is set to 0, make sure also the start level is 0

            if (newLevel.signum() == 0)
                target.tankFillingStartLevel.setValue(BigDecimal.ZERO);

            // The end level is set before updateTankStartLevel runs, so that call sees the new
            // value.
            target.tankFillingEndLevel.setValue(newLevel);
            target.updateTankStartLevel();
        }
    }

    /**
     * @param endFilling tank level at end of filling
     */
    private void entryFillingEndChanged(final BigDecimal endFilling)
    {
        if (endFilling == null) return;

        // Only a zero end level counts as partial; the loading flag is kept in step with this.
        final boolean partialFilling = endFilling.signum() == 0;

        // if missed level changed to something != 0, switch missed off
        // if missed level changed to 0, switch missed on

        if (endFilling.signum() == 1)
            target.savedTankFillingLevelEnd.setValue(endFilling);

        // Only positive levels are remembered, so switching missed off later restores the last
        // non-zero level. A null loading value is left untouched.
        if (target.loading.getValue() != null && ((Boolean)target.loading.getValue()).booleanValue() != partialFilling)
            target.loading.setValue(partialFilling);

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param amount fuel amount (liters, gallons)
     */
    private void entryFuelAmountChanged(final BigDecimal amount)
    {
        // A cleared field (null) does not trigger a fetch; the unit price, price, costs and
        // partial handlers follow the same rule.
        if (amount == null) return;

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param unitprice fuel unit price (EUR per liter, USD per gallon)
     */
    private void entryFuelUnitPriceChanged(final BigDecimal unitprice)
    {
        if (unitprice == null) return;

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param price fuel price, total cost of fuel (EUR, USD)
     */
    private void entryFuelPriceChanged(final BigDecimal price)
    {
        if (price == null) return;

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param costs additional costs (EUR, USD)
     */
    private void entryAdditionalCostsChanged(final BigDecimal costs)
    {
        if (costs == null) return;

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param partial partial
     */
    private void entryPartialFillingChanged(final Boolean partial)
    {
        if (partial == null) return;

        // call user methods
        target.triggerFetch();
    }

    /**
     * @param value any other observed decimal value, may be null
     */
    private void entryValueChanged(final BigDecimal value)
    {
        // call user methods
        target.triggerFetch();
    }
}
