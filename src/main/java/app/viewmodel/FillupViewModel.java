/*
 * Keeps the state of one fuel entry form (tank, odometer, date, quantity, total costs, price per
 * unit, tank start and end levels, station, notes) in SavedStateHandle-backed LiveData, so it
 * survives recreation. Loading and saving go through the BaseLoadViewModel overrides: createResult
 * queries Room for the row or a category id, onLoaded copies the loaded Order into the fields,
 * collect copies them back, and onEvent writes the Order on the database thread pool. Quantity,
 * total costs and price per unit are kept consistent, with the manual flags deciding which one is
 * derived. Quantity and the tank level percentages convert through the capacity of the selected
 * vehicle tank.
 */
package app.viewmodel;

import android.app.Application;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.ListenableFuture;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.CacheWriteCallable;
import app.database.query.CursorQueryCallable;
import app.database.query.LocationDao;
import app.database.query.TaggedCallback;
import app.event.EventHandler;
import app.data.model.VehicleItem;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess;

import app.repository.LiveDataCallback;
import app.repository.LiveDataCallback2;
import app.repository.PriceLookupCallback;
import app.task.TaskRunnable;
import app.ui.listeners.MultiTypeCallback;
import app.units.FormatPattern;
import app.units.UnitRegistry;
import billing.Order;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Views read and write the public LiveData fields directly, and the setters and calc methods below
 * keep dependent fields in step.
 */
public final class FillupViewModel extends BaseLoadViewModel {

    public final MutableLiveData<Long> vehicleId;
    public final MutableLiveData<Integer> tank, fuelType;
    public final MutableLiveData<BigDecimal> odometer;
    public final MutableLiveData<Date> date;
    /**
     * Quantity, total costs and price per unit form a triangle: updateQuantity and
     * updateTotalCosts set one and derive a second from the other two.
     */
    public final MutableLiveData<BigDecimal> totalCosts, pricePerUnit, quantity, tankFillingStartLevel, tankFillingEndLevel;
    public final MutableLiveData<Boolean>
            isMissed;
    public final MutableLiveData<BigDecimal>
            bifuelAdjustTrip,
            bcFuelConsum;
    public final MutableLiveData<String> station, notes;
    /**
     * Each flag is true once the matching value was set by hand, either as user input or from a
     * stored entry, and it steers which value updateQuantity and updateTotalCosts recompute.
     */
    public final MutableLiveData<Boolean>
            manualTotalCosts, manualPricePerUnit, manualQuantity,
            loading,
            isOdoDateInSync,
            isTankCapaNotValid;

    public final LiveData<VehicleItem> vehicle;
    /**
     * Kept in a field so that onCleared can remove this exact observer instance from vehicle.
     */
    private final FormChangeObserver vehicleObserver = new FormChangeObserver(this, 0);
    public final LiveData stationName, notesLiveData;
    public final LiveData fuelTypes;
    public final LiveData vehicleSettings;
    /**
     * Starts without a value, so fuelTypes stays empty until triggerFetch is called.
     */
    public final MutableLiveData<Boolean> fetchTrigger;
    public final MutableLiveData<BigDecimal> savedTankFillingLevelEnd;
    public final MutableLiveData<BigDecimal> savedOdometer;

    public FillupViewModel(Application application, SavedStateHandle savedStateHandle, Long idValue, Long vehicleIdValue) {
        super(application, savedStateHandle, idValue);
        // loading is not stored in the handle, so it restarts as false after recreation.
        loading = new MutableLiveData<>(false);

        // helper data
        this.savedTankFillingLevelEnd = handle.getLiveData("tankFillingLevelEndSaved", null);
        this.savedOdometer = handle.getLiveData("odometerSaved", null);

        // data
        tank = handle.getLiveData("tank", 0);
        odometer = handle.getLiveData("odometer");
        date = handle.getLiveData("date");
        totalCosts = handle.getLiveData("totalcosts", BigDecimal.ZERO);
        pricePerUnit = handle.getLiveData("pricePerUnit", BigDecimal.ZERO);
        quantity = handle.getLiveData("quantity", BigDecimal.ZERO);
        fuelType = handle.getLiveData("fuelType");
        tankFillingStartLevel = handle.getLiveData("tankFillingStartLevel", BigDecimal.ZERO);
        tankFillingEndLevel = handle.getLiveData("tankFillingEndLevel", BigDecimal.valueOf(100L));
        isMissed = handle.getLiveData("isMissed");
        bifuelAdjustTrip = handle.getLiveData("bifuelAdjustTrip");
        bcFuelConsum = handle.getLiveData("bcFuelConsum");
        station = handle.getLiveData("station");
        notes = handle.getLiveData("notes");
        manualTotalCosts = handle.getLiveData("man_totalcosts", false);
        manualPricePerUnit = handle.getLiveData("man_pricePerUnit", false);
        manualQuantity = handle.getLiveData("man_quantity", false);
        // The constructor argument is only the initial value; a value already in the handle takes
        // precedence.
        this.vehicleId = handle.getLiveData("vehicleId", vehicleIdValue);
        isOdoDateInSync = handle.getLiveData("isOdoDateInSync", false);
        isTankCapaNotValid = handle.getLiveData("isTankCapaNotValid", false);

        fetchTrigger = new MutableLiveData<>();

        // Each new vehicleId yields a new vehicle source, and vehicleSettings then follows
        // whatever vehicle emits, so changing the id reloads both in turn.
        vehicle = Transformations.switchMap(vehicleId, new LiveDataQueryFunction(this, 0));
        vehicleSettings = Transformations.switchMap(vehicle, new LiveDataQueryFunction(this, 4));
        fuelTypes = Transformations.switchMap(fetchTrigger, new LiveDataQueryFunction(this, 1));

        // observeForever has no lifecycle owner, so these observers stay registered until removed.
        // Any field that already holds a value, such as tank or a restored one, is delivered to
        // its observer at once.
        vehicle.observeForever(vehicleObserver);
        tank.observeForever(new FormChangeObserver(this, 1));
        date.observeForever(new FormChangeObserver(this, 2));
        odometer.observeForever(new FormChangeObserver(this, 3));
        loading.observeForever(new FormChangeObserver(this, 4));
        tankFillingStartLevel.observeForever(new DecimalObserver());
        tankFillingEndLevel.observeForever(new FormChangeObserver(this, 5));
        totalCosts.observeForever(new FormChangeObserver(this, 6));
        quantity.observeForever(new FormChangeObserver(this, 7));
        pricePerUnit.observeForever(new FormChangeObserver(this, 8));
        bifuelAdjustTrip.observeForever(new FormChangeObserver(this, 9));
        isMissed.observeForever(new FormChangeObserver(this, 10));
        bcFuelConsum.observeForever(new FormChangeObserver(this, 11));

        stationName = Transformations.switchMap(station, new LiveDataQueryFunction(this, 2));
        notesLiveData = Transformations.switchMap(notes, new LiveDataQueryFunction(this, 3));
        // Called last, after every field is assigned, because the overrides in this class
        // (createResult, onLoaded) read and write these fields.
        load();
    }

    @Override
    public final void onLoaded(Object loaded) {
        // The loaded object must be an Order. Its fields map onto the form as assigned below.
        Order order = (Order) loaded;
        // data
        this.tank.setValue(order.priority);
        this.odometer.setValue(order.subtotal);
        this.date.setValue(order.created);
        // For a stored entry (not new), quantity and total costs are marked manual. Quantity runs
        // before tankFillingEndLevel is set, so its tank start level derivation uses the end level
        // held at that moment.
        updateQuantity(order.discount, !isNew(), true);
        updateTotalCosts(order.taxAmount, !isNew());
        this.tankFillingEndLevel.setValue(order.total);
        this.fuelType.setValue(order.rank);
        this.isMissed.setValue(order.urgent);
        this.bifuelAdjustTrip.setValue(order.bonus);
        this.bcFuelConsum.setValue(order.fee);
        this.station.setValue(order.code);
        this.notes.setValue(order.note);
        this.vehicleId.setValue(order.deadline);
    }

    @Override
    public final MutableLiveData createResult(AbstractRepository repository, Long id) {
        DatabaseAccess databaseAccess = (DatabaseAccess) repository;
        // Read before the query starts, because only the new-entry branch needs it and the
        // callback gets it as a captured value.
        Long currentVehicleId = vehicleId.getValue();
        MutableLiveData data = new MutableLiveData<>();
        GarlavikDatabase database = databaseAccess.database;
        // A positive id loads that row; zero or a negative id starts a new entry.
        if (id > 0L) {
            // existing entry: load it
            LocationDao dao = database.getLocationDao();
            // One bind slot, filled with the entry id below.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_lid`, `l0`, `vid`, `cid`, `l9`, `l10`, `l11`, `l12`, `l23`, `l13`, `l26`, `l20`, `l27`, `l22`, `l24`, `l25`, `l28` FROM (SELECT * FROM vle WHERE _lid=?)",
                    1);
            query.bindLong(1, id);
            // The same signal goes to the callable and the future, so cancelling the future can
            // cancel the running query. With the releaseQuery argument true, the acquired query is
            // released after it runs.
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 1);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            LiveDataCallback callback = new LiveDataCallback(data, 1);
            Executor queryExecutor = database.getQueryExecutor();
            // The callback runs on Room's query executor, not on the main thread.
            future.addListener(new TaskRunnable(0, future, callback), queryExecutor);
        } else {
            // new entry: look up a category id first
            LocationDao dao = database.getLocationDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _cid FROM vca WHERE c3=? LIMIT 1", 1);
            // The first slot is bound to the constant 1, so the lookup returns at most one _cid
            // whose c3 equals 1.
            query.bindLong(1, 1);
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 4);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            LiveDataCallback2 callback = new LiveDataCallback2(data, currentVehicleId, 1);
            Executor queryExecutor = database.getQueryExecutor();
            future.addListener(new TaskRunnable(0, future, callback), queryExecutor);
        }
        // Returned before the query finishes; it receives its value only through the callback that
        // was given it.
        return data;
    }

    @Override
    public final AbstractRepository createRepository(Application application) {
        return DatabaseAccess.getInstance(application);
    }

    @Override
    public final boolean collect(MutableLiveData res) {
        // preconditions
        Order order = (Order) res.getValue();
        // A null result is passed through as success without changes.
        if (order != null) {
            if (vehicle.getValue() == null) {
                // Saving is refused while the vehicle has not loaded, because the Order needs its
                // id.
                return false;
            } else {
                order.deadline = vehicle.getValue().id;
            }

            // tank and isMissed are copied only when non-null; otherwise the Order keeps its
            // earlier values.
            if (tank.getValue() != null) {
                order.priority = tank.getValue();
            }
            order.subtotal = odometer.getValue();
            order.created = date.getValue();
            order.taxAmount = totalCosts.getValue();
            order.discount = quantity.getValue();
            order.rank = fuelType.getValue();
            order.total = tankFillingEndLevel.getValue();
            if (isMissed.getValue() != null) {
                order.urgent = isMissed.getValue();
            }
            order.bonus = bifuelAdjustTrip.getValue();
            order.fee = bcFuelConsum.getValue();
            order.code = station.getValue();
            order.note = notes.getValue();

            // Setting the same object again notifies observers that it changed.
            res.setValue(order);
        }
        return true;
    }

    @Override
    public final void onEvent(EventHandler event) {
        super.onEvent(event);
        // Nothing is written when no result has loaded.
        if (resultData.getValue() != null) {
            DatabaseAccess databaseAccess = (DatabaseAccess) repo;
            Order order = (Order) resultData.getValue();
            // The event must be a TaggedCallback; the cast fails otherwise.
            CallbackAdapter callback = new CallbackAdapter((TaggedCallback) event, 7);
            // the sync timestamp (l0) is cleared before the record is written.
            order.orderId = null;
            GarlavikDatabase database = databaseAccess.database;
            // timeStamp picks the write mode: above zero uses CacheWriteCallable mode 1 with a
            // CallbackAdapter (15), otherwise mode 0 with a CallbackDispatcher (16).
            if (order.timeStamp > 0L) {
                // existing entry
                LocationDao dao = database.getLocationDao();
                CacheWriteCallable callable = new CacheWriteCallable(dao, order, 1);
                // The true argument runs the write inside a Room transaction.
                ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, callable);
                CallbackAdapter listener = new CallbackAdapter(callback, 15);
                future.addListener(new TaskRunnable(0, future, listener), database.threadPool);
            } else {
                // new entry
                LocationDao dao = database.getLocationDao();
                CacheWriteCallable callable = new CacheWriteCallable(dao, order, 0);
                ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, callable);
                CallbackDispatcher listener = new CallbackDispatcher(callback, 16);
                future.addListener(new TaskRunnable(0, future, listener), database.threadPool);
            }
        }
    }

    /**
     * Calculates new value.<br>
     * quantity * 100 / capacity
     *
     * @param quantityValue quantity to convert
     * @return percentage of the tank capacity, or zero
     */
    public BigDecimal calcPercentOfCapacity(BigDecimal quantityValue) {
        // Non-positive quantities short-circuit to zero, as does a missing vehicle or a capacity
        // that is not positive. Example: quantity 45 with tank capacity 60 gives 4500 / 60 = 75.00
        // percent (scale 2, half up).
        if (quantityValue.signum() <= 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal result = BigDecimal.ZERO;

        BigDecimal value = null;
        if(vehicle.getValue() != null){
            value = vehicle.getValue().getCapacity(tank.getValue());
        }

        if((value != null && value.signum()==1)){
            result = quantityValue.multiply(
                    BigDecimal.valueOf(100L)).divide(value,
                    2,
                    RoundingMode.HALF_UP);
        }

        return result;
    }

    /**
     * Calculates new value.<br>
     * capacity * percent / 100
     *
     * @param percentValue percentage of the tank capacity
     * @return quantity, or zero
     */
    public BigDecimal calcLitersFromPercent(BigDecimal percentValue) {
        // Non-positive percentages and a missing capacity give zero. The scale follows the
        // vehicle's display precision. Example: capacity 60 at 75 percent gives 60 × 75 / 100 =
        // 45, printed as 45.00 when the pattern allows two fraction digits. Rounding is half down.
        if (percentValue.signum() <= 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal result = BigDecimal.ZERO;

        BigDecimal value = null;
        if(vehicle.getValue() != null){
            value = vehicle.getValue().getCapacity(tank.getValue());
        }
        if (value == null) {
            return result;
        }
        FormatPattern formatPattern = UnitRegistry.getInstance(getApplication()).getFormat(vehicle.getValue().precision);
        // Only the fraction digit count of the applied pattern is used; the locale format itself
        // is never used to format.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.applyPattern(formatPattern.minorPattern);
        int scale = decimalFormat.getMaximumFractionDigits();
        if((value != null && value.signum()==1)){
            result = value.multiply(percentValue)
                    .divide(BigDecimal.valueOf(100L), scale, RoundingMode.HALF_DOWN);
        }

        return result;
    }

    public void triggerFetch() {
        // Each set value makes the fuelTypes switchMap build a new source, so calling this again
        // refetches.
        this.fetchTrigger.setValue(true);
    }

    /**
     * Derives start = end − percent(quantity). Example: end 100, quantity 45 and capacity 60 give
     * 100 − 75 = 25. Nothing happens unless quantity is positive.
     */
    public void updateTankStartLevel() {
        if (quantity.getValue() != null && tankFillingEndLevel.getValue() != null) {
            if (quantity.getValue().signum() == 1) {
                tankFillingStartLevel.setValue(tankFillingEndLevel.getValue().subtract(calcPercentOfCapacity(quantity.getValue())));
            }
        }
    }

    public void refreshOdometerData() {
        // Runs only when odometer, vehicle and date are set and the vehicle id is positive. The
        // current entry id is passed along with the odometer and date millis, and the result comes
        // back through TaggedCallback tag 6.
        if (odometer.getValue() != null && vehicle.getValue() != null && date.getValue() != null) {
            if (vehicle.getValue().id > 0L) {
                ((DatabaseAccess) repo).checkOdometerOrder(
                        new TaggedCallback(this, 6),
                        vehicle.getValue().id,
                        odometer.getValue(),
                        date.getValue().getTime(),
                        this.getId());
            }
        }
    }

    public void loadTankCapacity() {
        // Runs only for a new entry whose price per unit was not entered by hand (null counts as
        // not manual), and only once vehicle and tank are known.
        if (this.isNew() && (this.manualPricePerUnit.getValue() == null || !this.manualPricePerUnit.getValue()) && vehicle.getValue() != null && tank.getValue() != null) {
            DatabaseAccess databaseAccess = (DatabaseAccess) repo;
            long id = vehicle.getValue().id;
            int tankValue = tank.getValue();
            MultiTypeCallback callback = new MultiTypeCallback(this, 5);
            GarlavikDatabase database = databaseAccess.database;
            LocationDao dao = database.getLocationDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT v15 FROM vve WHERE _vid = ?", 1);
            query.bindLong(1, id);
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 4);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            // The v15 result reaches PriceLookupCallback on the query executor, together with the
            // repository, vehicle id and tank; results return through MultiTypeCallback tag 5.
            PriceLookupCallback listener = new PriceLookupCallback(databaseAccess, id, tankValue, callback);
            Executor queryExecutor = database.getQueryExecutor();
            future.addListener(new TaskRunnable(0, future, listener), queryExecutor);
        }
    }

    public void checkTankCapacity() {
        BigDecimal value = null;

        if(vehicle.getValue() != null){
            if(vehicle.getValue().getCapacity(tank.getValue()) != null){
                value = vehicle.getValue().getCapacity(tank.getValue());
            }
        }

        // Also true when no vehicle is loaded.
        isTankCapaNotValid.setValue(
                value == null || value.signum() <= 0 );
    }

    /**
     * Clamps to 0..100 (for example 120 becomes 100 and −5 becomes 0). An end level of 0 also
     * resets the start level to 0.
     */
    public void onTankEndLevelChanged(BigDecimal value) {
        value =
                value.max(BigDecimal.ZERO)
                     .min(BigDecimal.valueOf(100L));
        if (value.signum() == 0) {
            this.tankFillingStartLevel.setValue(BigDecimal.ZERO);
        }
        this.tankFillingEndLevel.setValue(value);
        // Quantity is recomputed from the level span only if it is not manual (null counts as
        // manual here) and either total or price is still zero. Example: end 80, start 20,
        // capacity 60 gives 60 percent, which is 36.
        if (tankFillingEndLevel.getValue() != null && tankFillingStartLevel.getValue() != null && (manualQuantity.getValue() != null && !manualQuantity.getValue())) {
            if (
                    (
                            totalCosts.getValue() != null && totalCosts.getValue().signum() == 0
                    ) ||
                            (
                                    pricePerUnit.getValue() != null && pricePerUnit.getValue().signum() == 0
                            )) {
                BigDecimal tankStartLevelSnapShot = tankFillingEndLevel.getValue().subtract(tankFillingStartLevel.getValue());
                BigDecimal newQuantity = calcLitersFromPercent(tankStartLevelSnapShot);
                // tankStart is false so the start level is kept rather than derived back from the
                // new quantity, and the early return skips the second path.
                updateQuantity(newQuantity, false, false);
                return;
            }
        }
        // Otherwise, a positive quantity is reapplied with tankStart true, so the start level is
        // recomputed against the new end level.
        if (this.quantity.getValue() != null && this.quantity.getValue().signum() == 1) {
            updateQuantity(quantity.getValue(), false, true);
        }
    }

    /**
     * Clamps to 0..100, then derives quantity from end − start. A start above the end gives a
     * negative span, which calcLitersFromPercent turns into quantity zero.
     */
    public void onTankStartLevelChanged(BigDecimal value) {
        value =
                value.max(BigDecimal.ZERO)
                     .min(BigDecimal.valueOf(100L));
        this.tankFillingStartLevel.setValue(value);
        if (tankFillingEndLevel.getValue() != null && tankFillingStartLevel.getValue() != null) {
            BigDecimal tankStartLevelSnapShot = tankFillingEndLevel.getValue().subtract(tankFillingStartLevel.getValue());
            BigDecimal newQuantity = calcLitersFromPercent(tankStartLevelSnapShot);
            // tankStart is false so the start level just set is not overwritten from the derived
            // quantity.
            updateQuantity(newQuantity, false, false);
        }
    }

    /**
     * value must be non-null, since signum is called on it. Costs and price are derived only for a
     * positive quantity.
     */
    public void updateQuantity(BigDecimal value, boolean manualSet, boolean tankStart) {
        this.quantity.setValue(value);
        if (manualSet) {
            this.manualQuantity.setValue(true);
        }
        if (value.signum() == 1) {
            // Price is derived as total / quantity when price is zero, or when the total is manual
            // and the price is not. Example: total 90 and quantity 45 give price 2.
            if (
                    this.totalCosts.getValue() != null && this.totalCosts.getValue().signum() == 1 &&
                            this.pricePerUnit.getValue() != null && this.pricePerUnit.getValue().signum() == 0) {
                this.pricePerUnit.setValue(UnitRegistry.divideSafe(this.totalCosts.getValue(), value));
            } else if (this.totalCosts.getValue() != null && this.totalCosts.getValue().signum() == 1 && this.manualTotalCosts.getValue() != null && manualTotalCosts.getValue() && this.manualPricePerUnit.getValue() != null && !manualPricePerUnit.getValue()) {
                this.pricePerUnit.setValue(UnitRegistry.divideSafe(this.totalCosts.getValue(), value));
            } else if (this.pricePerUnit.getValue() != null) {
                // Otherwise the total follows price × quantity, unrounded. Example: 1.5 × 40 =
                // 60.0.
                this.totalCosts.setValue(this.pricePerUnit.getValue().multiply(value));
            }
        }
        if(tankStart) {
            updateTankStartLevel();
        }
    }

    /**
     * Nothing else is derived unless the total is positive.
     */
    public void updateTotalCosts(BigDecimal value, boolean manualSet) {
        this.totalCosts.setValue(value);
        if (manualSet) {
            this.manualTotalCosts.setValue(true);
        }
        if (this.totalCosts.getValue() != null && this.totalCosts.getValue().signum() == 1) {
            // Quantity is derived as total / price when quantity is zero, or when price is manual
            // and quantity is not.
            if ((this.pricePerUnit.getValue() != null && this.pricePerUnit.getValue().signum() == 1 &&
                    this.quantity.getValue() != null && this.quantity.getValue().signum() == 0)
                    || (this.pricePerUnit.getValue() != null && this.pricePerUnit.getValue().signum() == 1 && this.manualPricePerUnit.getValue() != null && manualPricePerUnit.getValue() && this.manualQuantity.getValue() != null && !manualQuantity.getValue())) {
                BigDecimal price = pricePerUnit.getValue();
                BigDecimal ntotalCosts = totalCosts.getValue();
                BigDecimal nQuantity = price.signum() != 0 ? ntotalCosts.divide(price, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                // Going through updateQuantity can then reset price or total. Example: total 100
                // at price 1.5 gives quantity 66.67. If the total is not manual, it becomes 1.5 ×
                // 66.67 = 100.005.
                updateQuantity(nQuantity, false, true);
            } else if (this.quantity.getValue() != null) {
                // Otherwise the price follows total / quantity.
                this.pricePerUnit.setValue(UnitRegistry.divideSafe(this.totalCosts.getValue(), this.quantity.getValue()));
            }
        }
    }

    @Override
    protected void onCleared() {
        // Only the vehicle observer is removed here.
        vehicle.removeObserver(vehicleObserver);
        super.onCleared();
    }
}
