/*
 * Edit-screen view model for one reminder row. It loads the row by id, spreads its fields over
 * saved-state LiveData for the form, copies them back, and inserts or updates the row. The
 * constructor registers the state keys, derives vehicle and category LiveData through switchMap,
 * then calls load(), whose result reaches onLoaded through ResultObserver. collect() writes the
 * form into the loaded CatalogItemRecord but refuses until both lookups hold a value. onEvent runs
 * collect and then writes the record on the database thread pool. The record fields carry
 * unrelated names, so the mappings in onLoaded and collect must stay in step.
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

import app.catalog.store.CatalogItemRecord;
import app.database.query.LogbookQueryTask;
import app.database.query.LogbookWriteTask;
import app.database.query.ReminderDao;
import app.database.query.TaggedCallback;
import app.db.entity.ListItem;
import app.event.EventHandler;
import app.data.model.VehicleItem;
import app.repository.AbstractRepository;
import app.repository.LiveDataCallback2;
import app.repository.ReminderRepositoryImpl;
import app.task.TaskRunnable;
import app.ui.listeners.DispatchFunction;
import app.ui.listeners.MultiTypeCallback;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Executor;

public final class ReminderEditViewModel extends BaseLoadViewModel {
   /**
    * Each form field is bound to its own SavedStateHandle key, so edits survive recreation; keys
    * with no default start out null.
    */
   public final MutableLiveData<Long> vehicleIdData;
   public final MutableLiveData<Date> dueDateData;
   public final MutableLiveData<BigDecimal> dueOdometerData;
   public final MutableLiveData<Boolean> showNotificationData;
   public final MutableLiveData<Boolean> doneData;
   public final MutableLiveData<String> notesData;
   public final MutableLiveData<Boolean> recDateEnabledData;
   public final MutableLiveData<Date> recDateEndData;
   public final MutableLiveData<Integer> recDateTypeIdData;
   public final MutableLiveData<Integer> recDateEachData;
   public final MutableLiveData<Boolean> recOdometerEnabledData;
   public final MutableLiveData<BigDecimal> recOdometerEndData;
   public final MutableLiveData<BigDecimal> recOdometerRepeatingEachData;
   public final MutableLiveData<Long> categoryIdData;
   /**
    * Derived through switchMap, these update only while observed; collect refuses to write until
    * both hold a value.
    */
   public final LiveData<VehicleItem> vehicleLive;
   public final LiveData<ListItem> categoryLive;

   public ReminderEditViewModel(Application application, SavedStateHandle handle, final Long itemIdParam, final Long vehicleIdParam) {
      super(application, handle, itemIdParam);
      this.dueDateData = this.handle.getLiveData("dueDate");
      this.dueOdometerData = this.handle.getLiveData("dueOdometer");
      this.showNotificationData = this.handle.getLiveData("showNotification");
      this.doneData = this.handle.getLiveData("done");
      this.notesData = this.handle.getLiveData("notes");
      this.recDateEnabledData = this.handle.getLiveData("recDate_enabled");
      this.recDateEndData = this.handle.getLiveData("recDate_end");
      this.recDateTypeIdData = this.handle.getLiveData("recDate_typeId");
      this.recDateEachData = this.handle.getLiveData("recDate_each");
      this.recOdometerEnabledData = this.handle.getLiveData("recOdometer_enabled");
      this.recOdometerEndData = this.handle.getLiveData("recOdometer_end");
      this.recOdometerRepeatingEachData = this.handle.getLiveData("recOdometer_repeatingEach");
      this.categoryIdData = this.handle.getLiveData("categoryId");
      this.vehicleIdData = this.handle.getLiveData("vehicleId", vehicleIdParam);
      this.vehicleLive = Transformations.switchMap(this.vehicleIdData, new DispatchFunction(this, 9));
      // The category mapper receives the constructor's vehicle id, not later changes to
      // vehicleIdData.
      this.categoryLive = Transformations.switchMap(this.categoryIdData, new PagedSwitchMapper(this, vehicleIdParam, 4));
      // load() must come last: createResult reads vehicleIdData, and a loaded result can reach
      // collect, which reads both lookups.
      this.load();
   }

   @Override
   public final void onLoaded(Object value) {
      // collect is the inverse of this mapping, so a field added here must also be copied back
      // there.
      CatalogItemRecord item = (CatalogItemRecord)value;
      this.categoryIdData.setValue(item.version);
      // In this record, id holds the vehicle id and version holds the category id; collect uses
      // the same mapping.
      this.vehicleIdData.setValue(item.id);
      this.dueDateData.setValue(item.createdAt);
      this.dueOdometerData.setValue(item.amount);
      this.showNotificationData.setValue(item.pinned);
      this.doneData.setValue(item.synced);
      this.notesData.setValue(item.label);
      this.recDateEnabledData.setValue(item.deleted);
      this.recDateEndData.setValue(item.scheduledAt);
      this.recDateTypeIdData.setValue(item.rank);
      this.recDateEachData.setValue(item.priority);
      this.recOdometerEnabledData.setValue(item.archived);
      this.recOdometerEndData.setValue(item.total);
      this.recOdometerRepeatingEachData.setValue(item.balance);
   }

   @Override
   public final MutableLiveData createResult(final AbstractRepository repository, final Long itemIdParam) {
      // The cast throws unless the repository is a ReminderRepositoryImpl, which createRepository
      // supplies.
      AbstractRepository reminderRepository = (ReminderRepositoryImpl)repository;
      Long vehicleId = (Long)this.vehicleIdData.getValue();
      MutableLiveData result = new MutableLiveData();
      // load() passes getId(), which is never null and is -1 when missing, so any non-positive id
      // builds a new record.
      if (itemIdParam > 0L) {
         GarlavikDatabase database = reminderRepository.database;
         ReminderDao dao = database.getReminderDao();
         // Pooled Room query with one bind argument, matching the row by its _rid.
         RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM vre WHERE _rid=?", 1);
         sql.bindLong(1, itemIdParam.longValue());
         CancellationSignal signal = DBUtil.createCancellationSignal();
         ListenableFuture future = GuavaRoom.createListenableFuture(dao.database,  false,  new LogbookQueryTask(dao, sql, signal,
               0), sql,  true,  signal);
         // The listener runs on the database's query executor, not the caller's thread.
         Executor queryExecutor = database.getQueryExecutor();
         future.addListener(new TaskRunnable(0,  future,  new LiveDataCallback2(result, vehicleId,
               4)), queryExecutor);

      } else {
         // A new record is set synchronously with only the vehicle id, so observeForever in load()
         // delivers it to ResultObserver at once.
         result.setValue(new CatalogItemRecord(vehicleId));
      }

      return result;
   }

   @Override
   public final AbstractRepository createRepository(Application application) {
      // Called from the base constructor, before this class's fields exist.
      return ReminderRepositoryImpl.getInstance(application);
   }

   @Override
   public final boolean collect(MutableLiveData data) {
      CatalogItemRecord item = (CatalogItemRecord)data.getValue();
      if (item != null) {
         // Returns false and leaves the record untouched while either lookup is empty, which also
         // makes hasChanged() false.
         if (this.vehicleLive.getValue() == null) {
            return false;
         }

         if (this.categoryLive.getValue() == null) {
            return false;
         }

         // The ids come from the resolved vehicle and category objects, not from the raw id
         // LiveData.
         item.id = ((VehicleItem)this.vehicleLive.getValue()).id;
         item.version = ((ListItem)this.categoryLive.getValue()).id;
         item.createdAt = (Date)this.dueDateData.getValue();
         item.amount = (BigDecimal)this.dueOdometerData.getValue();
         // Boolean fields keep their loaded value when the form value is null; the other fields
         // are copied even when null, which clears them.
         if (this.showNotificationData.getValue() != null) {
            item.pinned = (Boolean)this.showNotificationData.getValue();
         }

         if (this.doneData.getValue() != null) {
            item.synced = (Boolean)this.doneData.getValue();
         }

         item.label = (String)this.notesData.getValue();
         if (this.recDateEnabledData.getValue() != null) {
            item.deleted = (Boolean)this.recDateEnabledData.getValue();
         }

         item.scheduledAt = (Date)this.recDateEndData.getValue();
         item.rank = (Integer)this.recDateTypeIdData.getValue();
         item.priority = (Integer)this.recDateEachData.getValue();
         if (this.recOdometerEnabledData.getValue() != null) {
            item.archived = (Boolean)this.recOdometerEnabledData.getValue();
         }

         item.total = (BigDecimal)this.recOdometerEndData.getValue();
         item.balance = (BigDecimal)this.recOdometerRepeatingEachData.getValue();
         // Sets the same instance again so observers are notified; this must run on the main
         // thread.
         data.setValue(item);
      }
      // A null record also counts as success.
      return true;
   }

   @Override
   public final void onEvent(EventHandler event) {
      // The base call runs collect first, so the record holds the form values before it is
      // written.
      super.onEvent(event);
      if (this.resultData.getValue() != null) {
         AbstractRepository repository = (ReminderRepositoryImpl)this.repo;
         CatalogItemRecord item = (CatalogItemRecord)this.resultData.getValue();
         // The event must be a MultiTypeCallback; it is wrapped with tag 8.
         MultiTypeCallback callback = new MultiTypeCallback((MultiTypeCallback)event, 8);
         // The server id is cleared before every insert or update.
         item.serverId = null;
         long rowId = item.sequence;
         GarlavikDatabase database = repository.database;
         // The record's _rid, not the view model id, decides between update (task 0) and insert
         // (task 1). Each path reports through its own callback.
         if (rowId > 0L) {
            ReminderDao dao = database.getReminderDao();
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, new LogbookWriteTask(dao, item, 0));
            TaggedCallback taggedCallback = new TaggedCallback(callback, 21);
            // The listener runs on the database thread pool.
            future.addListener(new TaskRunnable(0, future, taggedCallback), database.threadPool);
         } else {
            ReminderDao dao = database.getReminderDao();
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, new LogbookWriteTask(dao, item, 1));
            MultiTypeCallback insertCallback = new MultiTypeCallback(callback, 19);
            future.addListener(new TaskRunnable(0, future, insertCallback), database.threadPool);
         }
      }

   }

}
