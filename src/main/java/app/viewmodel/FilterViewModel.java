/*
 * Keeps a list filter and sort order for a paged list, and counts the rows of table vve. The
 * filter lives in the SavedStateHandle under "filter" and is seeded from an int preference.
 * filteredItems switch-maps that value through PagedSwitchMapper, so each new filter value builds
 * a new paged list. setFilter writes both the handle and the preference, while setSortOrder writes
 * a second preference and re-sets the current filter to rebuild the list. entryCount is a Room
 * tracker LiveData that counts vve again whenever that table changes while it is observed.
 */
package app.viewmodel;

import de.garlavik.android.R;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomSQLiteQuery;

import app.database.query.RoomQueryCallable;
import app.database.query.VehicleVersionDao;
import app.repository.DatabaseAccess2;
import app.settings.PreferenceStore;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FilterViewModel extends BaseViewModel {
    public final LiveData entryCount;
    public final PreferenceStore repository;
    public final LiveData filteredItems;
    /**
     * Single worker thread, shut down in onCleared, so tasks submitted after the view model is
     * cleared are rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MutableLiveData filterLiveData;

    public FilterViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application, handle, DatabaseAccess2.getInstance(application));
        this.repository = PreferenceStore.getInstance(application);
        SavedStateHandle savedStateHandle = this.handle;
        PreferenceStore preferenceStore = this.repository;
        int i = preferenceStore.prefs.getInt(preferenceStore.resources.getString(R.string.vehicle_form_insurance), 0);
        // Uses the same key as the switchMap source below, so both refer to one stored value; the
        // preference default applies only while the handle has no "filter" yet.
        this.filterLiveData = savedStateHandle.getLiveData("filter", Integer.valueOf(i));
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        PreferenceStore preferenceStore2 = this.repository;
        this.filteredItems = Transformations.switchMap(handle.getLiveData("filter", Integer.valueOf(preferenceStore2.prefs.getInt(preferenceStore2.resources.getString(R.string.vehicle_form_insurance), 0))), new PagedSwitchMapper(this, viewModelScope, 6));
        VehicleVersionDao syncCategoryDao = ((DatabaseAccess2) this.repo).database.getVehicleVersionDao();
        syncCategoryDao.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM vve", 0);
        RoomQueryCallable countCallable = new RoomQueryCallable(syncCategoryDao, query, 11);
        // Not run in a transaction; the count is re-run each time vve is invalidated while the
        // LiveData has observers.
        this.entryCount = syncCategoryDao.database.getInvalidationTracker().createLiveData(new String[]{"vve"}, false, countCallable);
    }

    /**
     * Persists the sort order, which the list's paging source reads, then re-runs filteredItems
     * with the current filter.
     */
    public final void setSortOrder(int sortOrder) {
        SharedPreferences sharedPreferences = this.repository.prefs;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String resourceString = this.repository.resources.getString(R.string.vehicle_form_currency);
        editor.putInt(resourceString, sortOrder);
        // apply() updates the in-memory preferences at once and writes to disk later, so the list
        // rebuilt on the next line already sees the new order.
        editor.apply();
        this.handle.set("filter", this.handle.get("filter"));
    }

    public final void setFilter(int filter) {
        // The handle change triggers the list rebuild; the preference keeps the choice as the
        // starting filter the next time this view model is built.
        this.handle.set("filter", Integer.valueOf(filter));
        PreferenceStore preferenceStore = this.repository;
        SharedPreferences sharedPreferences = preferenceStore.prefs;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String resourceString = this.repository.resources.getString(R.string.vehicle_form_insurance);
        editor.putInt(resourceString, filter);
        editor.apply();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }
}
