/*
 * Bundles thirteen unrelated Function1 callbacks in one class. The int i chooses the branch, and
 * obj must have the type that branch casts it to, or a ClassCastException follows. Branches 0 to 4
 * turn paging load states into loading and empty flags on a list fragment's binding and return
 * null. Branches 5, 7, 10 and 11 add separators to a PagingData on the view model's executor.
 * Branch 6 and the default build LiveData from a Room query, and branches 8 and 9 return the
 * vehicle version DAO's observeLatestById result or null.
 */
package app.ui.listeners;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.paging.PagingDataTransforms;
import androidx.room.RoomSQLiteQuery;

import app.database.query.EntityQueryCallable;
import app.database.query.LocationDao;
import app.database.query.RoomQueryCallable;
import app.database.query.VehicleVersionDao;
import kotlin.jvm.functions.Function1;
import app.repository.DatabaseAccess;
import app.repository.DatabaseAccess2;
import app.repository.ReminderRepositoryImpl;
import app.repository.VideoStoreHolder;
import app.viewmodel.ChangeCombiner;
import app.viewmodel.FilterViewModel;
import app.viewmodel.PagedVehicleViewModel;
import app.viewmodel.ReminderEditViewModel;
import app.viewmodel.RecurringEntryViewModel;
import app.viewmodel.VehicleViewModel;
import app.viewmodel.VehicleListViewModel;

import de.garlavik.android.ui.fragments.CategoryListFragment;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import unnamed.LogbookListFragment;
import unnamed.ReminderListFragment;

public final class DispatchFunction implements Function1 {
    public DispatchFunction(Object obj, int i) {
        this.i = i;
        this.obj = obj;
    }

    public final Object obj;

    /**
     * Fixed at construction; 0 to 11 pick a case and any other value picks the default query.
     */
    public final int i;

    @Override
    public final Object invoke(Object variable) {
        switch (i) {
            case 0:
                CombinedLoadStates states = (CombinedLoadStates) variable;
                CategoryListFragment fragment = (CategoryListFragment) obj;
                // getRefresh is the combined refresh state, so isLoading stays true for as long as
                // a refresh is in progress.
                fragment.binding.setIsLoading(states.getRefresh() instanceof LoadState.Loading);
                // The empty flag only changes once appending has reached the end of pagination, so
                // a list with more pages still to load is not shown as empty. Until then the flag
                // keeps its last value.
                if (states.getAppend().getEndOfPaginationReached())
                    fragment.binding.setIsEmpty(fragment.adapter.getItemCount() == 0);
                // Applies the changed flags now instead of on the next frame.
                fragment.binding.executePendingBindings();
                return null;
            case 1:
                CombinedLoadStates states2 = (CombinedLoadStates) variable;
                LogbookListFragment fragment2 = (LogbookListFragment) obj;
                fragment2.binding.setIsLoading(states2.getRefresh() instanceof LoadState.Loading);
                // Unlike case 0, emptiness is rechecked after every finished source refresh, even
                // when more pages could still be appended.
                if (states2.getSource().getRefresh() instanceof LoadState.NotLoading)
                    fragment2.binding.setIsEmpty(fragment2.adapter.getItemCount() == 0);
                fragment2.binding.executePendingBindings();
                return null;
            case 2:
                CombinedLoadStates states3 = (CombinedLoadStates) variable;
                RecurringLogbookListFragment fragment3 = (RecurringLogbookListFragment) obj;
                fragment3.binding.setRefreshing(states3.getRefresh() instanceof LoadState.Loading);
                if (states3.getSource().getRefresh() instanceof LoadState.NotLoading)
                    fragment3.binding.setLoading(fragment3.adapter.getItemCount() == 0);
                fragment3.binding.executePendingBindings();
                return null;
            case 3:
                CombinedLoadStates states4 = (CombinedLoadStates) variable;
                ReminderListFragment fragment4 = (ReminderListFragment) obj;
                fragment4.binding.setLoading(states4.getRefresh() instanceof LoadState.Loading);
                if (states4.getAppend().getEndOfPaginationReached())
                    fragment4.binding.setEmpty(fragment4.adapter.getItemCount() == 0);
                fragment4.binding.executePendingBindings();
                return null;
            case 4:
                CombinedLoadStates states5 = (CombinedLoadStates) variable;
                VehicleListFragment fragment5 = (VehicleListFragment) obj;
                // With no binding nothing is updated, so a load state that arrives without a view
                // is ignored.
                if (fragment5.binding != null) {
                    fragment5.binding.setLoading(states5.getRefresh() instanceof LoadState.Loading);
                    if (states5.getAppend().getEndOfPaginationReached())
                        fragment5.binding.setShowEmpty(fragment5.adapter.getItemCount() == 0);
                    fragment5.binding.executePendingBindings();
                }
                return null;
            case 5:
                // ChangeCombiner with selector 0 generates the separators, and insertSeparators
                // runs it on the given executor. Cases 7, 10 and 11 do the same with selectors 1,
                // 3 and 4.
                return PagingDataTransforms.insertSeparators((PagingData) variable, ((PagedVehicleViewModel) obj).executor, new ChangeCombiner(0));
            case 6:
                long longValue = (Long) variable;
                LocationDao locationDao = ((DatabaseAccess) obj).database.getLocationDao();
                locationDao.getClass();
                // Selects one row by _lid, with a subquery counting rows that share its rlid and
                // CASE expressions choosing between two column sets depending on whether l26 is 0.
                // The 1 reserves one argument slot.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `_lid`, `vid`, `cid`, `rlid`, `l10`, `l11`, `l14`, `l12`, `l23`, `l13`, `l26`, `l20`, `l27`, `l22`, `l25`, `l28`, `l30`, `l31`, `l33`, `l34`, `l35`, `l36`, `cl12`, `cl10`, `cl17`, `cl13`, `cl11`, `cl19`, `l40`, `c1`, `c2`, `c10`, `c11`, `v2`, `v5`, `v12`, `v13`, `v14`, `v50`, `recurringCount`, `fillupVolumeUnitId`, `fillupPowertrainUnitId`, `fillupConsumptionUnitId`, `fillupTankCapacity`, `vehicleFuelCon` FROM (SELECT * ,\n                                (SELECT COUNT(*) FROM vle AS t_tl WHERE t_tl.rlid=vle.rlid) AS recurringCount,\n                                case when (l26=0) then v3 else v51 end AS fillupVolumeUnitId,\n                                case when (l26=0) then v25 else v53 end AS fillupPowertrainUnitId,\n                                case when (l26=0) then v4 else v52 end AS fillupConsumptionUnitId,\n                                case when (l26=0) then v26 else v54 end AS fillupTankCapacity,\n                                case when (l26=0) then cv2 else cv9 end AS vehicleFuelCon \n                        \n                                FROM vle LEFT JOIN vca ON vca._cid = vle.cid\n                                    INNER JOIN vve ON vve._vid = vle.vid \n                    WHERE _lid = ?)", 1);
                // Binds the id to the single ? placeholder, which is index 1.
                acquire.bindLong(1, longValue);
                // The LiveData reruns the query whenever vle, vca or vve change, which are the
                // three tables the query reads. False means the query is not run in a transaction.
                return locationDao.database.getInvalidationTracker().createLiveData(new String[]{"vle", "vca", "vve"}, false, new EntityQueryCallable(locationDao, acquire, 0));
            case 7:
                return PagingDataTransforms.insertSeparators((PagingData) variable, ((VehicleListViewModel) obj).executor, new ChangeCombiner(1));
            case 8:
                Long vehicleId = (Long) variable;
                RecurringEntryViewModel recurringViewModel = (RecurringEntryViewModel) obj;
                // A null id gives null instead of a query result; case 9 does the same through
                // ReminderRepositoryImpl.
                return vehicleId != null ? ((VideoStoreHolder) recurringViewModel.repo).database.getVehicleVersionDao().observeLatestById(vehicleId) : null;
            case 9:
                Long vehicleId2 = (Long) variable;
                ReminderEditViewModel reminderViewModel = (ReminderEditViewModel) obj;
                return vehicleId2 != null ? ((ReminderRepositoryImpl) reminderViewModel.repo).database.getVehicleVersionDao().observeLatestById(vehicleId2) : null;
            case 10:
                return PagingDataTransforms.insertSeparators((PagingData) variable, ((VehicleViewModel) obj).executor, new ChangeCombiner(3));
            case 11:
                return PagingDataTransforms.insertSeparators((PagingData) variable, ((FilterViewModel) obj).executor, new ChangeCombiner(4));
            default:
                long longValue2 = (Long) variable;
                VehicleVersionDao vehicleVersionDao = ((DatabaseAccess2) obj).database.getVehicleVersionDao();
                vehicleVersionDao.getClass();
                // Same pattern as case 6, reading five columns of one vve row and watching only
                // vve.
                RoomSQLiteQuery acquire2 = RoomSQLiteQuery.acquire("SELECT _vid,v20,v21,_displayName,v1 FROM vve WHERE _vid=?", 1);
                acquire2.bindLong(1, longValue2);
                return vehicleVersionDao.database.getInvalidationTracker().createLiveData(new String[]{"vve"}, false, new RoomQueryCallable(vehicleVersionDao, acquire2, 10));
        }
    }
}
