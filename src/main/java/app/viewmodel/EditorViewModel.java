/*
 * Backs an entry editor whose editable fields live in the SavedStateHandle, so they survive
 * process death. The entry loaded from or created for the database is copied into those fields,
 * and collect copies them back into the entry. Vehicle and category ids are turned into objects
 * through switchMap lookups. ChangeObserver instances re-run three asynchronous checks whenever
 * the vehicle, category, odometer, auto flag or date changes, and the checks report back through
 * callbacks tagged 6, 7 and 8. The observers are added with observeForever in the constructor and
 * must be removed in onCleared.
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
import app.data.convert.Converters;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.CursorQueryCallable;
import app.database.query.LocationDao;
import app.database.query.TaggedCallback;
import app.database.query.TripWriteCallable;
import app.db.entity.ListItem;
import app.event.EventHandler;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess;
import app.repository.LiveDataCallback2;
import app.task.TaskRunnable;
import app.ui.listeners.MultiTypeCallback;
import app.data.model.VehicleItem;
import billing.Subscription;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Executor;

public final class EditorViewModel extends BaseLoadViewModel {
   public final LiveData<ListItem> categoryResult;
   public final MutableLiveData<Long> categoryId;
   public final MutableLiveData<Date> date;
   public final MutableLiveData<Boolean> dateInvalid;
   public final MutableLiveData<String> location;
   public final LiveData locationResult;
   public final MutableLiveData loading;
   public final MutableLiveData<String> notes;
   public final LiveData notesResult;
   public final MutableLiveData<BigDecimal> odometer;
   public final MutableLiveData<Boolean> odometerAuto;
   public final MutableLiveData<BigDecimal> totalCosts;
   public final MutableLiveData<Long> vehicleId;
   public final LiveData<VehicleItem> vehicleResult;
   private final ChangeObserver vehicleObs;
   private final ChangeObserver categoryObs;
   private final ChangeObserver odometerObs;
   private final ChangeObserver odometerAutoObs;
   private final ChangeObserver dateObs;

   public EditorViewModel(Application application, SavedStateHandle handle, Long entryId, Long vehicleId) {
      super(application, handle, entryId);
      // Each key stores its value in the saved state, and only vehicleId gets a default, the id
      // passed in, so a new editor starts on that vehicle. dateInvalid and loading are plain
      // LiveData and start empty after a restore.
      this.odometer = this.handle.getLiveData("odometer");
      this.odometerAuto = this.handle.getLiveData("odometerAuto");
      this.date = this.handle.getLiveData("date");
      this.totalCosts = this.handle.getLiveData("totalcosts");
      this.location = this.handle.getLiveData("location");
      this.notes = this.handle.getLiveData("notes");
      this.categoryId = this.handle.getLiveData("categoryId");
      this.vehicleId = this.handle.getLiveData("vehicleId", vehicleId);
      this.dateInvalid = new MutableLiveData();
      this.loading = new MutableLiveData();
      // switchMap only tracks its source while the result is observed. The observeForever calls
      // below keep vehicleResult and categoryResult active, so collect and the checks can read
      // their values with getValue.
      this.vehicleResult = Transformations.switchMap(this.vehicleId, new SwitchLookup(this, 0));
      // The category lookup receives the constructor's vehicleId argument, not the vehicleId
      // LiveData, so later vehicle changes do not alter the vehicle used by that lookup.
      this.categoryResult = Transformations.switchMap(this.categoryId, new PagedSwitchMapper(this, vehicleId, 0));
      this.vehicleObs = new ChangeObserver(this, 0);
      this.vehicleResult.observeForever(this.vehicleObs);
      this.categoryObs = new ChangeObserver(this, 1);
      this.categoryResult.observeForever(this.categoryObs);
      this.odometerObs = new ChangeObserver(this, 2);
      this.odometer.observeForever(this.odometerObs);
      this.odometerAutoObs = new ChangeObserver(this, 3);
      this.odometerAuto.observeForever(this.odometerAutoObs);
      this.dateObs = new ChangeObserver(this, 4);
      this.date.observeForever(this.dateObs);
      // locationResult and notesResult get no observer here and only update while the UI observes
      // them.
      this.locationResult = Transformations.switchMap(this.location, new SwitchLookup(this, 1));
      this.notesResult = Transformations.switchMap(this.notes, new SwitchLookup(this, 2));
      // load() runs only after every field and observer above has been assigned.
      this.load();
   }

   /**
    * Copies a loaded entry into the editable fields: cost to odometer, autoRenew to odometerAuto,
    * expires to date, creditAmount to totalCosts, region to location, tierName to notes, cycles to
    * categoryId and term to vehicleId. setValue must run on the main thread and notifies observers
    * at once, so a single load can start several recalculations.
    */
   @Override
   public final void onLoaded(Object loaded) {
      Subscription entry = (Subscription)loaded;
      BigDecimal cost = entry.cost;
      this.odometer.setValue(cost);
      Boolean autoRenew = entry.autoRenew;
      this.odometerAuto.setValue(autoRenew);
      this.date.setValue(entry.expires);
      this.totalCosts.setValue(entry.creditAmount);
      this.location.setValue(entry.region);
      this.notes.setValue(entry.tierName);
      Long cycles = entry.cycles;
      // Setting categoryId and then vehicleId restarts both switchMap lookups, and the observers
      // on their results fire once the lookups deliver.
      this.categoryId.setValue(Long.valueOf(cycles));
      Long term = entry.term;
      this.vehicleId.setValue(term);
   }

   /**
    * Writes the editor fields back into the entry held by data, the reverse of onLoaded. It
    * returns false while the vehicle or category lookup has no value, leaving the entry untouched,
    * and returns true otherwise, including when data holds no entry.
    */
   @Override
   public final boolean collect(MutableLiveData data) {
      Subscription entry = (Subscription)data.getValue();
      if (entry != null) {
         if (this.vehicleResult.getValue() == null) {
            return false;
         }

         if (this.categoryResult.getValue() == null) {
            return false;
         }

         VehicleItem vehicle = (VehicleItem)this.vehicleResult.getValue();
         entry.term = vehicle.id;
         ListItem category = (ListItem)this.categoryResult.getValue();
         entry.cycles = category.id;
         entry.cost = (BigDecimal)this.odometer.getValue();
         // A null auto flag keeps the entry's stored autoRenew, while every other field is
         // overwritten even with null.
         if (this.odometerAuto.getValue() != null) {
            entry.autoRenew = (Boolean)this.odometerAuto.getValue();
         }

         entry.expires = (Date)this.date.getValue();
         entry.creditAmount = (BigDecimal)this.totalCosts.getValue();
         entry.region = (String)this.location.getValue();
         entry.tierName = (String)this.notes.getValue();
         // Setting the same object again notifies data's observers that its contents changed.
         data.setValue(entry);
      }

      return true;
   }

   /**
    * Returns a LiveData that receives the entry to edit: an existing row when entryId is positive,
    * otherwise a new Subscription for the current vehicle id, set at once. entryId must not be
    * null because it is unboxed in the comparison. For example, entryId 0 gives a new entry, and
    * entryId 42 queries vle for _lid 42.
    */
   @Override
   public final MutableLiveData createResult(AbstractRepository repository, Long entryId) {
      AbstractRepository access = (DatabaseAccess)repository;
      Long vehicle = (Long)this.vehicleId.getValue();
      MutableLiveData result = new MutableLiveData();
      if (entryId > 0L) {
         GarlavikDatabase database = access.database;
         LocationDao dao = database.getLocationDao();
         long id = entryId;
         RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_lid`, `l0`, `vid`, `cid`, `rlid`, `l7`, `l9`, `l10`, `l11`, `l14`, `l12`, `l23`, `l13`, `l40` FROM (SELECT * FROM vle WHERE _lid=?)",
                 1);
         query.bindLong(1, id);
         CancellationSignal signal = DBUtil.createCancellationSignal();
         CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 0);
         // The query runs outside a transaction, is released when done, and is cancelled through
         // the signal if the future is cancelled. The callback runs on the query executor with the
         // vehicle id read above.
         ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
         LiveDataCallback2 callback = new LiveDataCallback2(result, vehicle, 0);
         Executor queryExecutor = database.getQueryExecutor();
         future.addListener(new TaskRunnable(0, future, callback), queryExecutor);
      } else {
         Subscription entry = new Subscription(vehicle);
         result.setValue(entry);
      }

      return result;
   }

   @Override
   public final AbstractRepository createRepository(Application application) {
      return DatabaseAccess.getInstance(application);
   }

   /**
    * Each observer added with observeForever must be removed here, or the LiveData would keep this
    * view model reachable after it is cleared.
    */
   @Override
   protected void onCleared() {
      this.vehicleResult.removeObserver(this.vehicleObs);
      this.categoryResult.removeObserver(this.categoryObs);
      this.odometer.removeObserver(this.odometerObs);
      this.odometerAuto.removeObserver(this.odometerAutoObs);
      this.date.removeObserver(this.dateObs);
      super.onCleared();
   }

   /**
    * After the base handling, writes the current entry with planId cleared. A startTime above zero
    * selects write variant 1 and callback tag 19; otherwise variant 0 and tag 17 are used. Nothing
    * is written while no entry is loaded.
    */
   @Override
   public final void onEvent(EventHandler handler) {
      super.onEvent(handler);
      if (this.resultData.getValue() != null) {
         AbstractRepository access = (DatabaseAccess)this.repo;
         Subscription entry = (Subscription)this.resultData.getValue();
         TaggedCallback callback = new TaggedCallback((MultiTypeCallback)handler, 7);
         entry.planId = null;
         long startTime = entry.startTime;
         GarlavikDatabase database = access.database;
         if (startTime > 0L) {
            LocationDao dao = database.getLocationDao();
            TripWriteCallable write = new TripWriteCallable(dao, entry, 1);
            // The true argument runs the write inside a transaction, and its listener runs on the
            // database thread pool.
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, write);
            TaggedCallback writeCallback = new TaggedCallback(callback, 19);
            future.addListener(new TaskRunnable(0, future, writeCallback), database.threadPool);
         } else {
            LocationDao dao = database.getLocationDao();
            TripWriteCallable write = new TripWriteCallable(dao, entry, 0);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, write);
            MultiTypeCallback writeCallback = new MultiTypeCallback(callback, 17);
            future.addListener(new TaskRunnable(0, future, writeCallback), database.threadPool);
         }
      }

   }

   /**
    * Asks the repository for the odometer at the selected time, sending the answer to callback 6.
    * This happens only when vehicle, auto flag and date are known, the flag is true and the
    * vehicle id is above zero. For example, vehicle 5 and a date of time t give
    * getOdometerAt(callback, 5, t).
    */
   public final void recalculateOdometer() {
      if (this.vehicleResult.getValue() != null && this.odometerAuto.getValue() != null && this.date.getValue() != null && (Boolean)this.odometerAuto.getValue()) {
         if (((VehicleItem)this.vehicleResult.getValue()).id > (long)0) {
            ((DatabaseAccess)this.repo).getOdometerAt(new MultiTypeCallback(this, 6), ((VehicleItem)this.vehicleResult.getValue()).id, ((Date)this.date.getValue()).getTime());
         }
      }
   }

   /**
    * Needs odometer, auto flag, vehicle and date. With the auto flag set, the odometer is derived,
    * so dateInvalid is cleared directly. Otherwise vehicle id, reading, time and this entry's id
    * go to checkOdometerOrder, which reports to callback 7. A vehicle id of zero or below leaves
    * dateInvalid as it was.
    */
   public final void recalculateCosts() {
      if (this.odometer.getValue() != null && this.odometerAuto.getValue() != null && this.vehicleResult.getValue() != null && this.date.getValue() != null) {
         if ((Boolean)this.odometerAuto.getValue()) {
            this.dateInvalid.setValue(Boolean.valueOf(false));
         } else if (((VehicleItem)this.vehicleResult.getValue()).id > (long)0) {
            ((DatabaseAccess)this.repo).checkOdometerOrder(new CallbackDispatcher(this, 7), ((VehicleItem)this.vehicleResult.getValue()).id, (BigDecimal)this.odometer.getValue(), ((Date)this.date.getValue()).getTime(), this.getId());
         }
      }
   }

   /**
    * Looks up, off the main thread, the latest entry of the same vehicle and category whose time
    * and reading are not above the edited ones, and hands the result to callback 8 through tag 15.
    * It does nothing until vehicle, category, odometer and date are known and both ids are above
    * zero.
    */
   public final void checkPreviousOdometer() {
      if (this.vehicleResult.getValue() != null && this.categoryResult.getValue() != null && this.odometer.getValue() != null && this.date.getValue() != null) {
         if (((VehicleItem)this.vehicleResult.getValue()).id > (long)0 && ((ListItem)this.categoryResult.getValue()).id > (long)0) {
            AbstractRepository access = (DatabaseAccess)this.repo;
            CallbackAdapter callback = new CallbackAdapter(this, 8);
            long vehicle = ((VehicleItem)this.vehicleResult.getValue()).id;
            BigDecimal odometerReading = (BigDecimal)this.odometer.getValue();
            long time = ((Date)this.date.getValue()).getTime();
            long category = ((ListItem)this.categoryResult.getValue()).id;
            long entryId = this.getId();
            GarlavikDatabase database = access.database;
            LocationDao dao = database.getLocationDao();
            // Latest entry of the same vehicle and category before the edited one
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _lid, l10, l11, cid \n            FROM vle LEFT JOIN vve ON vve._vid = vle.vid \n            WHERE (((vve._vid=?) AND (l11 <= ? AND l10 <= ? AND cid=?)) AND (_lid<>?)) \n            ORDER BY l11 DESC LIMIT 1",
                    5);
            // Parameters bind in placeholder order: vehicle, reading, time, category, entry id.
            // The count 5 passed to acquire must match.
            query.bindLong(1, vehicle);
            Double odometerAsDouble = Converters.toDouble(odometerReading);
            // A null converted reading binds NULL, and l10 <= NULL matches no row, so the query
            // then finds nothing.
            if (odometerAsDouble == null) {
               query.bindNull(2);
            } else {
               query.bindDouble(2, odometerAsDouble);
            }
            query.bindLong(3, time);
            query.bindLong(4, category);
            // Binding this entry's id keeps the edited row itself from being found as its own
            // predecessor.
            query.bindLong(5, entryId);
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 6);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            MultiTypeCallback listener = new MultiTypeCallback(callback, 15);
            Executor queryExecutor = database.getQueryExecutor();
            future.addListener(new TaskRunnable(0, future, listener), queryExecutor);
         }
      }
   }
}
