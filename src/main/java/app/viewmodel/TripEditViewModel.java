/*
 * Backs the trip edit form: each input lives in a SavedStateHandle-backed LiveData, so values
 * survive recreation, and the inherited load() is called last, once every field exists.
 * createResult starts an asynchronous query, for the row by id or for a category id when the entry
 * is new; onLoaded spreads a loaded Period into the form fields, collect copies them back, and
 * onEvent writes the Period through the location DAO as an update or an insert. A switchMap turns
 * vehicleId into the vehicle, and six forever-observers on vehicle, the dates, the odometers and
 * the unfinished flag react to edits until onCleared removes them. Static helpers replace the day
 * or the time of a Date field.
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
import app.database.query.CursorQueryCallable;
import app.database.query.LocationDao;
import app.database.query.ReadingWriteCallable;
import app.database.query.TaggedCallback;
import app.event.EventHandler;
import app.data.model.VehicleItem;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess;
import app.repository.LiveDataCallback2;
import app.task.TaskRunnable;
import app.ui.listeners.MultiTypeCallback;
import billing.Period;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;

public final class TripEditViewModel extends BaseLoadViewModel {
    public final LiveData<VehicleItem> vehicle;
    /**
     * Raw LiveData from the location and notes switchMaps below; a switchMap stays idle until
     * something observes it, and this class does not observe these three.
     */
    public final LiveData startLocationName;
    public final LiveData endLocationName;
    public final LiveData notesSearch;
    public final MutableLiveData<Boolean> odometerStartManual;
    public final MutableLiveData<BigDecimal> odometerStart;
    public final MutableLiveData<Date> dateStart;
    public final MutableLiveData<Boolean> dateStartNoTime;
    public final MutableLiveData<String> locationStart;
    public final MutableLiveData<Boolean> tripNotFinished;
    public final MutableLiveData<BigDecimal> odometerEnd;
    public final MutableLiveData<BigDecimal> endDistance;
    public final MutableLiveData<Date> dateEnd;
    public final MutableLiveData<Boolean> dateEndNoTime;
    public final MutableLiveData<Boolean> odometerEndManual;
    public final MutableLiveData<Boolean> dateStartManual;
    public final MutableLiveData<Boolean> dateEndManual;
    /**
     * True only for an existing entry whose trip is still open; onLoaded is the only place here
     * that sets it.
     */
    public final MutableLiveData<Boolean> itemNotNewAndTripNotFinished;
    public final MutableLiveData<String> locationEnd;
    public final MutableLiveData<String> notes;
    public final MutableLiveData<Long> vehicleId;
    /**
     * Created directly rather than through the handle, so unlike the form fields these start empty
     * after the process is recreated.
     */
    public final MutableLiveData<Boolean> pendingStart;
    public final MutableLiveData<Boolean> pendingEnd;
    /**
     * Holds the six observers registered in the constructor so onCleared can remove the same
     * instances; entry i is StateObserver i of the matching source.
     */
    private final StateObserver[] stateObservers = new StateObserver[6];

    public TripEditViewModel(
            Application application,
            SavedStateHandle savedStateHandle,
            Long itemId,
            Long defaultVehicleId
    ) {
        super(application, savedStateHandle, itemId);
        // getLiveData returns the restored value when the key exists and otherwise stores the
        // default; the lock flags start false, so a new entry's odometer and date lookups may run.
        odometerStartManual = handle.getLiveData("odometer_start_manually", false);
        odometerEndManual = handle.getLiveData("odometer_end_manually", false);
        dateStartManual = handle.getLiveData("date_start_manually", false);
        dateEndManual = handle.getLiveData("date_end_manually", false);
        itemNotNewAndTripNotFinished = handle.getLiveData("itemNotNewAndTripNotFinished", false);
        // Fields without a default stay null until restored state or onLoaded fills them.
        odometerStart = handle.getLiveData("odometer_start");
        dateStart = handle.getLiveData("date_start");
        dateStartNoTime = handle.getLiveData("date_start_notime", false);
        locationStart = handle.getLiveData("location_start");
        tripNotFinished = handle.getLiveData("trip_not_finished", false);
        odometerEnd = handle.getLiveData("odometer_end");
        endDistance = handle.getLiveData("end_distance");
        dateEnd = handle.getLiveData("date_end");
        dateEndNoTime = handle.getLiveData("date_end_notime", false);
        locationEnd = handle.getLiveData("location_end");
        notes = handle.getLiveData("notes");
        // Falls back to defaultVehicleId, which may itself be null; createResult reads this value
        // for a new entry.
        vehicleId = handle.getLiveData("vehicleId", defaultVehicleId);
        pendingStart = new MutableLiveData<>();
        pendingEnd = new MutableLiveData<>();
        // switchMap reruns LookupFunction 0 each time vehicleId changes, and observing it forever
        // keeps that lookup live without a view, which collect and the odometer lookups need
        // because they read vehicle.getValue().
        vehicle = Transformations.switchMap(vehicleId, new LookupFunction(this, 0));
        vehicle.observeForever(stateObservers[0] = new StateObserver(this, 0));
        dateStart.observeForever(stateObservers[1] = new StateObserver(this, 1));
        odometerStart.observeForever(stateObservers[2] = new StateObserver(this, 2));
        dateEnd.observeForever(stateObservers[3] = new StateObserver(this, 3));
        odometerEnd.observeForever(stateObservers[4] = new StateObserver(this, 4));
        tripNotFinished.observeForever(stateObservers[5] = new StateObserver(this, 5));

        startLocationName = Transformations.switchMap(locationStart, new LookupFunction(this, 1));
        endLocationName = Transformations.switchMap(locationEnd, new LookupFunction(this, 2));
        notesSearch = Transformations.switchMap(notes, new LookupFunction(this, 3));

        // Called after all fields exist, because createResult reads vehicleId.
        load();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Forever-observers are never removed automatically; without these calls the sources would
        // keep referencing this cleared view model.
        vehicle.removeObserver(stateObservers[0]);
        dateStart.removeObserver(stateObservers[1]);
        odometerStart.removeObserver(stateObservers[2]);
        dateEnd.removeObserver(stateObservers[3]);
        odometerEnd.removeObserver(stateObservers[4]);
        tripNotFinished.removeObserver(stateObservers[5]);
    }

    @Override
    public final void onLoaded(Object item) {
        // The loaded item must be a Period, or this cast throws ClassCastException.
        var period = (Period) item;

        // Existing entries count as manually entered, so the odometer lookups leave their stored
        // readings alone; the end of an unfinished trip was filled in, not typed. New entries start
        // unlocked so lookups can fill them. The flags are set before the values below so anything
        // reacting to those values already sees them.
        odometerStartManual.setValue(! isNew());
        odometerEndManual.setValue(! isNew() && ! period.repeating);
        dateStartManual.setValue(! isNew());
        dateEndManual.setValue(! isNew());
        itemNotNewAndTripNotFinished.setValue( (! isNew()) && period.repeating );

        // Period carries the trip under other names: rate is the start odometer, begin the start
        // date, closed the start no-time flag and label the start location; each setValue here
        // notifies the forever observers at once.
        odometerStart.setValue(period.rate);
        dateStart.setValue(period.begin);
        dateStartNoTime.setValue(period.closed);
        locationStart.setValue(period.label);

        // On the end side, repeating is the unfinished flag, balance the end odometer, stop the
        // end date, archived the end no-time flag and note the end location.
        tripNotFinished.setValue(period.repeating);
        odometerEnd.setValue(period.balance);
        dateEnd.setValue(period.stop);
        dateEndNoTime.setValue(period.archived);
        locationEnd.setValue(period.note);

        notes.setValue(period.memo);
        // The vehicle id travels in length; setting it reruns the vehicle lookup.
        vehicleId.setValue(period.length);
    }

    @Override
    public final MutableLiveData createResult(AbstractRepository repository, Long itemId) {
        DatabaseAccess access = (DatabaseAccess) repository;

        // Read now, before any query starts, so the new-entry callback gets the vehicle id as it
        // was at this call, possibly null.
        Long accessId = vehicleId.getValue();

        var result = new MutableLiveData<>();
        GarlavikDatabase database = access.database;

        // itemId must not be null, since unboxing it for this comparison would throw
        // NullPointerException; 0 or a negative id means a new entry.
        if (itemId > 0L) {
            // load the existing entry
            LocationDao dao = database.getLocationDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_lid`, `l0`, `vid`, `cid`, `l9`, `l10`, `l11`, `l23`, `l13`, `l30`, `l31`, `l33`, `l34`, `l35`, `l36` FROM (SELECT * FROM vle WHERE _lid=?)",
                    1);
            query.bindLong(1, itemId);
            // The same signal goes to the callable and to the future, so cancelling the future can
            // cancel the running query.
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 2);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            CallbackDispatcher callback = new CallbackDispatcher(result, 21);
            Executor queryExecutor = database.getQueryExecutor();
            // The listener runs on the query executor after the query finishes, so result is still
            // empty when this method returns.
            future.addListener(new TaskRunnable(0, future, callback), queryExecutor);
        } else {
            // new entry: look up the category first
            LocationDao dao = database.getLocationDao();
            // For a new entry only the first matching category id is fetched; LiveDataCallback2
            // receives it together with accessId and result.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _cid FROM vca WHERE c3=? LIMIT 1", 1);
            query.bindLong(1, 10);
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 4);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            LiveDataCallback2 callback = new LiveDataCallback2(accessId, result);
            Executor queryExecutor = database.getQueryExecutor();
            future.addListener(new TaskRunnable(0, future, callback), queryExecutor);
        }

        // Returned empty on both paths; observers see the entry only once a listener fills it.
        return result;
    }

    @Override
    public final AbstractRepository createRepository(Application application) {
        // Trip data comes from the shared DatabaseAccess instance for the application.
        return DatabaseAccess.getInstance(application);
    }

    /**
     * @inheritDoc
     */
    @Override
    public final boolean collect(MutableLiveData result) {
        Period period = (Period) result.getValue();

        if (period == null) {
            // doing nothing is fine when nothing to collect from
            return true;
        }

        // A missing vehicle makes collect fail before any field is touched, so the period keeps
        // its loaded values.
        if (vehicle.getValue() == null) {
            return false;
        }

        period.length = vehicle.getValue().id; // vehicle
        period.rate = odometerStart.getValue(); // odometer start
        period.begin = dateStart.getValue(); // date start
        // Flags are copied only when non-null, keeping the period's previous value; every other
        // field is copied even when null.
        if (dateStartNoTime.getValue() != null) {
            period.closed = dateStartNoTime.getValue();
        } // no time
        period.label = locationStart.getValue(); // location start
        if (tripNotFinished.getValue() != null) {
            period.repeating = tripNotFinished.getValue();
        } // started but not finished

        period.balance = odometerEnd.getValue(); // odometer end
        period.stop = dateEnd.getValue(); // date end
        if (dateEndNoTime.getValue() != null) {
            period.archived = dateEndNoTime.getValue();
        } // end no time
        period.note = locationEnd.getValue(); // location end

        period.memo = notes.getValue(); // notes

        // Setting the same instance again notifies observers of result.
        result.setValue(period);

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEvent(EventHandler sender) {
        super.onEvent(sender);

        // Nothing is written when no result was ever loaded.
        if (resultData.getValue() != null) {
            DatabaseAccess access = (DatabaseAccess) repo;
            Period period = (Period) resultData.getValue();
            // sender must be a CallbackDispatcher, or this cast throws; the write callbacks below
            // report through this wrapper with id 10.
            CallbackAdapter callback = new CallbackAdapter((CallbackDispatcher) sender, 10);
            period.periodId = null;
            // startTime holds the row id: 42 takes the update path with callable mode 1, while 0
            // takes the insert path with mode 0.
            long itemId = period.startTime;
            GarlavikDatabase database = access.database;

            if (itemId > 0L) {
                // update existing entry
                LocationDao dao = database.getLocationDao();
                ReadingWriteCallable callable = new ReadingWriteCallable(dao, period, 1);
                ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, callable);
                CallbackAdapter adapter = new CallbackAdapter(callback, 15);
                // Write results are delivered on the database thread pool, not on the main thread.
                future.addListener(new TaskRunnable(0, future, adapter), database.threadPool);
            } else {
                // insert new entry
                LocationDao dao = database.getLocationDao();
                ReadingWriteCallable callable = new ReadingWriteCallable(dao, period, 0);
                ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, callable);
                TaggedCallback tagged = new TaggedCallback(callback, 16);
                future.addListener(new TaskRunnable(0, future, tagged), database.threadPool);
            }
        }
    }

    /**
     * Looks up the odometer reading at the end date unless it was entered manually.
     */
    public final void updateEndOdometerTime() {
        // All five values must be present and the manual flag false; an empty end odometer also
        // skips the lookup.
        if (vehicle.getValue() != null && odometerEnd.getValue() != null
            && dateEnd.getValue() != null && odometerEndManual.getValue() != null
            && ! odometerEndManual.getValue()) {
            // Only a positive vehicle id is passed on; 0 or a negative id never reaches the query.
            if (vehicle.getValue().id > 0) {
                ((DatabaseAccess) repo).getOdometerAt(
                        new CallbackDispatcher(this, 10),
                        vehicle.getValue().id,
                        dateEnd.getValue().getTime()
                );
            }
        }
    }

    /**
     * Looks up the odometer reading at the start date unless it was entered manually.
     */
    public final void updateStartOdometerTime() {
        if (vehicle.getValue() != null && odometerStart.getValue() != null
            && dateStart.getValue() != null && odometerStartManual.getValue() != null
            && ! odometerStartManual.getValue()) {
            // Same checks as the end lookup; the answer goes to a MultiTypeCallback with id 9
            // instead.
            if (vehicle.getValue().id > 0) {
                ((DatabaseAccess) repo).getOdometerAt(
                        new MultiTypeCallback(this, 9),
                        vehicle.getValue().id,
                        dateStart.getValue().getTime()
                );
            }
        }
    }

    public final void updateEndDistance() {
        // Runs only for a finished trip with both odometers set: start 1200 and end 1350 give 150,
        // while end 1150 would give -50 and becomes 0.
        if (odometerStart.getValue() != null && odometerEnd.getValue() != null
            && tripNotFinished.getValue() != null && ! tripNotFinished.getValue()) {
            // can not be negative
            var tmpDistance = odometerEnd.getValue().subtract(odometerStart.getValue()).max(BigDecimal.ZERO);

            endDistance.setValue(tmpDistance);
        }
    }

    /**
     * Checks that the odometer (volume) fits the date among the vehicle's other entries and posts
     * true into price when it does not. It does nothing without an odometer, a date, or a vehicle
     * with a positive id.
     */
    public final void updatePurchaseCost(MutableLiveData<BigDecimal> volume, MutableLiveData<Date> date, MutableLiveData price) {
        if (volume.getValue() != null && vehicle.getValue() != null && date.getValue() != null
                && vehicle.getValue().id > 0) {
            ( (DatabaseAccess) repo ).checkOdometerOrder(
                    new LiveDataCallback(price, 0),
                    vehicle.getValue().id,
                    volume.getValue(),
                    date.getValue().getTime(),
                    getId()
            );
        }
    }

    public final void resetEndDate() {
        // True only when the end no-time flag is set; null counts as false.
        var time = (dateEndNoTime.getValue() != null && dateEndNoTime.getValue());
        var cal = Calendar.getInstance();

        if (time) {
            // Only hour and minute are zeroed, so seconds and milliseconds keep the current clock:
            // at 14:37:25 the result is today at 00:00:25.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
        }

        var date = new Date(cal.getTimeInMillis());

        // Without the flag, the end becomes the current moment.
        dateEnd.setValue(date);
    }

    /**
     * Update part of date with that of time
     *
     * @param data Object, not null
     * @param time New time
     */
    public static void setDatePart(
            MutableLiveData<Date> data,
            long time
    ) {
        // Keeps the existing hour and minute and takes the day from time: a value at 08:15 and a
        // time on another day give that day at 08:15. Seconds and milliseconds come from time, and
        // a null value gives 00:00.
        var cal = Calendar.getInstance();
        var hour = 0;
        var minute = 0;

        if (data.getValue() != null) {
            cal.setTimeInMillis(data.getValue().getTime());
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
        }

        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        data.setValue(new Date(cal.getTimeInMillis()));
    }

    /**
     * Update part of date with that of time
     *
     * @param data    Object, not null
     * @param hourOfDay New hour
     * @param minute New minute
     */
    public static void setTimeOfDay(
            MutableLiveData<Date> data,
            int hourOfDay,
            int minute
    ) {
        var cal = Calendar.getInstance();

        if (data.getValue() != null) {
            cal.setTimeInMillis(data.getValue().getTime());
        }

        // Only hour and minute change: a null value yields today at the given time, and seconds
        // and milliseconds stay as they were in the value or on the current clock.
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        data.setValue(new Date(cal.getTimeInMillis()));
    }
}
