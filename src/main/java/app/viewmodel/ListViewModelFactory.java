/*
 * Carries the list options from a CostDetailSheet into a new LogbookListViewModel. The sheet is
 * the saved-state owner, with no default arguments. create ignores key, class and handle, so any
 * requested class gets a LogbookListViewModel, and the caller must ask for that type.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.dialog.CostDetailSheet;

import java.util.ArrayList;

public final class ListViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * Ids to pre-check in the list; null or empty checks every item.
     */
    @Nullable
    public final ArrayList filterIds;
    /**
     * LogbookListViewModel treats null as false.
     */
    @Nullable
    public final Boolean reservedOnly;
    public final Application application;
    public final int mode;
    /**
     * Passed through FlagUtils.ordinalOf to pick which table is queried.
     */
    public final int filterMode;
    @Nullable
    public final Long vehicleId;

    public ListViewModelFactory(@NonNull Application application, @NonNull CostDetailSheet owner, int mode, Long vehicleId, int filterMode, ArrayList arrayList, Boolean bool) {
        super(owner, null);
        this.application = application;
        this.mode = mode;
        this.vehicleId = vehicleId;
        this.filterMode = filterMode;
        this.filterIds = arrayList;
        this.reservedOnly = bool;
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        Long vehicleId = this.vehicleId;
        int filterMode = this.filterMode;
        Application app = this.application;
        int mode = this.mode;
        ArrayList filterIds = this.filterIds;
        Boolean reservedOnly = this.reservedOnly;
        LogbookListViewModel viewModel = new LogbookListViewModel(app, mode, vehicleId, filterMode, filterIds, reservedOnly);
        return (T) viewModel;
    }
}
