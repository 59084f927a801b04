/*
 * Holds the state of a vehicle's list screen. A parcelable LookupParam kept in the
 * SavedStateHandle drives a paged, scope-cached list, and a separate LiveData counts that
 * vehicle's matching rows in vve. Replacing the value of vehicleParam rebuilds the list through
 * switchMap.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomSQLiteQuery;

import app.database.query.RoomQueryCallable;
import app.database.query.VehicleVersionDao;
import app.repository.DatabaseAccess;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VehicleListViewModel extends BaseViewModel {
   public final ExecutorService executor;
   public final LiveData vehicleCount;
   public final MutableLiveData vehicleParam;
   public final LiveData vehicleList;

   public VehicleListViewModel(Application app, SavedStateHandle handle, Long vehicleId) {
      super(app, handle, DatabaseAccess.getInstance(app));

      // The default param carries the vehicle id as its key and is used only when the saved state
      // has no lbParam.
      vehicleParam = handle.getLiveData("lbParam", new LookupParam(vehicleId));
      executor = Executors.newSingleThreadExecutor();

      // switchMap from current param → cached paging list.
      CoroutineScope scope = ViewModelKt.getViewModelScope(this);
      vehicleList = Transformations.switchMap(vehicleParam, new PagedSwitchMapper(this, scope, 1));

      VehicleVersionDao dao = ((DatabaseAccess) repo).database.getVehicleVersionDao();

      // vehicleId must not be null here, although LookupParam itself accepts a null key.
      long id = vehicleId;

      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
              "SELECT COUNT() FROM vve WHERE _vid=? AND v50>-1", 1);
      query.bindLong(1, id);

      // The count re-runs whenever table vve changes, and rows with v50 at -1 or below are not
      // counted.
      vehicleCount = dao.database.getInvalidationTracker()
              .createLiveData(new String[]{"vve"}, false, new RoomQueryCallable(dao, query, 0));
   }

   public final LookupParam currentParam() {
      LiveData vehicleParam = this.vehicleParam;
      // The fallback is a new object that is not stored in vehicleParam, so changing it affects
      // the list only after it is set back.
      return vehicleParam.getValue() != null ? (LookupParam) vehicleParam.getValue() : new LookupParam((Long) null);
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      executor.shutdown();
   }
}
