/*
 * Edits one category row of table vca, held as an IconPickerItem. Construction binds five form
 * LiveData values to SavedStateHandle keys and then calls load(). createResult supplies the item,
 * either fetched by id or blank for a new one, and onLoaded spreads it into the form fields.
 * collect copies the edited name, icon and color back into the item. onEvent writes the item in a
 * transaction, choosing the write variant by whether it already has a positive id.
 */
package app.viewmodel;

import android.app.Application;
import android.os.CancellationSignal;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.ListenableFuture;

import app.database.query.CallbackAdapter;
import repository.DatabaseHolder2;
import app.database.query.RoomQueryCallable2;
import app.database.query.VehicleDao;
import app.database.query.WriteTransactionTask;
import app.db.entity.IconPickerItem;
import app.event.EventHandler;
import app.repository.AbstractRepository;
import app.repository.LiveDataCallback;
import app.repository.PurchaseRepository;
import app.task.TaskRunnable;
import de.garlavik.android.data.room.database.GarlavikDatabase;

public final class TypeEditViewModel extends BaseLoadViewModel {
    public final MutableLiveData nameLiveData;
    public final MutableLiveData iconIdLiveData;
    public final MutableLiveData colorLiveData;
    public final MutableLiveData typeIdLiveData;
    public final MutableLiveData isReservedLiveData;

    public TypeEditViewModel(Application application, SavedStateHandle handle, Long id) {
        super(application, handle, id);
        // Backed by the handle, so form edits survive process recreation.
        this.nameLiveData = this.handle.getLiveData("name");
        this.iconIdLiveData = this.handle.getLiveData("iconId");
        this.colorLiveData = this.handle.getLiveData("color");
        this.typeIdLiveData = this.handle.getLiveData("typeId");
        this.isReservedLiveData = this.handle.getLiveData("isReserved");
        // Called last, so the form fields are assigned before any loaded item is written into
        // them.
        load();
    }

    @Override
    public final void onLoaded(Object obj) {
        // The icon id is kept in the item's size2 field.
        IconPickerItem item = (IconPickerItem) obj;
        String str = item.title;
        this.nameLiveData.setValue(str);
        Integer num = item.size2;
        this.iconIdLiveData.setValue(num);
        Integer num2 = item.color;
        this.colorLiveData.setValue(num2);
        Integer num3 = item.mode;
        this.typeIdLiveData.setValue(num3);
        // isReserved is derived, not stored: any mode other than 0 counts, e.g. mode 2 gives
        // typeId 2 and isReserved true; a null mode throws on unboxing.
        Boolean bool = Boolean.valueOf(item.mode != 0);
        this.isReservedLiveData.setValue(bool);
    }

    @Override
    public final MutableLiveData createResult(AbstractRepository abstractRepository, Long l) {
        PurchaseRepository purchaseRepository = (PurchaseRepository) abstractRepository;
        purchaseRepository.getClass();
        MutableLiveData result = new MutableLiveData();
        // A positive id loads the row; 0 or a negative id means a new item, and a null id throws
        // on longValue.
        if (l.longValue() > 0) {
            GarlavikDatabase garlavikDatabase = purchaseRepository.database;
            VehicleDao logbookDao = garlavikDatabase.getVehicleDao();
            logbookDao.getClass();
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `_cid`, `c0`, `c1`, `c3`, `c2`, `c9`, `c10`, `c11` FROM (SELECT * FROM vca WHERE _cid=?)", 1);
            acquire.bindLong(1, l.longValue());
            CancellationSignal signal = DBUtil.createCancellationSignal();
            RoomQueryCallable2 callable = new RoomQueryCallable2(logbookDao, acquire, signal, 0);
            ListenableFuture createListenableFuture = GuavaRoom.createListenableFuture(logbookDao.database, false, callable, acquire, true, signal);
            // LiveDataCallback fills result when the future completes, from the query executor;
            // until then result has no value.
            createListenableFuture.addListener(new TaskRunnable(0, createListenableFuture, new LiveDataCallback(result, 0)), garlavikDatabase.getQueryExecutor());
        } else {
            // Set synchronously, so for a new item result already holds the blank item when it is
            // returned.
            result.setValue(new IconPickerItem());
        }
        return result;
    }

    @Override
    public final AbstractRepository createRepository(Application application) {
        return PurchaseRepository.getInstance(application);
    }

    @Override
    public final boolean collect(MutableLiveData liveData) {
        // typeId and isReserved are not copied back; only name, icon and color change the item.
        IconPickerItem item = (IconPickerItem) liveData.getValue();
        if (item != null) {
            item.title = (String) this.nameLiveData.getValue();
            item.size2 = (Integer) this.iconIdLiveData.getValue();
            item.color = (Integer) this.colorLiveData.getValue();
            liveData.setValue(item);
        }
        // Returns true whether or not an item was present.
        return true;
    }

    @Override
    public final void onEvent(EventHandler eventHandler) {
        super.onEvent(eventHandler);
        // Nothing is written until the loaded or blank item exists.
        if (this.resultData.getValue() != null) {
            PurchaseRepository purchaseRepository = (PurchaseRepository) this.repo;
            IconPickerItem item = (IconPickerItem) this.resultData.getValue();
            // The handler must be a CallbackAdapter, or the cast throws ClassCastException.
            CallbackAdapter callbackAdapter = new CallbackAdapter((CallbackAdapter) eventHandler, 5);
            purchaseRepository.getClass();
            // Cleared before either write, so the saved category has no parent id.
            item.parentId = null;
            // A positive id means the row already exists and takes WriteTransactionTask variant 0;
            // otherwise it takes variant 1, with a different completion wrapper.
            if (item.id > 0) {
                GarlavikDatabase garlavikDatabase = purchaseRepository.database;
                VehicleDao logbookDao = garlavikDatabase.getVehicleDao();
                logbookDao.getClass();
                // inTransaction is true, so the write runs inside a Room transaction; the
                // completion listener runs on the database's threadPool.
                ListenableFuture createListenableFuture = GuavaRoom.createListenableFuture(logbookDao.database, true, new WriteTransactionTask(logbookDao, item, 0));
                createListenableFuture.addListener(new TaskRunnable(0, createListenableFuture, new CallbackAdapter(callbackAdapter, 15)), garlavikDatabase.threadPool);
                return;
            }
            GarlavikDatabase garlavikDatabase2 = purchaseRepository.database;
            VehicleDao logbookDao2 = garlavikDatabase2.getVehicleDao();
            logbookDao2.getClass();
            ListenableFuture createListenableFuture2 = GuavaRoom.createListenableFuture(logbookDao2.database, true, new WriteTransactionTask(logbookDao2, item, 1));
            createListenableFuture2.addListener(new TaskRunnable(0, createListenableFuture2, new DatabaseHolder2(callbackAdapter, 14)), garlavikDatabase2.threadPool);
        }
    }
}
