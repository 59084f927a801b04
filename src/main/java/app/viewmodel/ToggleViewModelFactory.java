/*
 * Passes a boolean, chosen when the VehicleListSheet opens, into its view model; the sheet acts as
 * the saved-state owner, with no default arguments.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.dialog.VehicleListSheet;

/**
 * Builds a VehicleListSheetViewModel; enabled becomes its activeOnly flag. Key, class and handle are
 * not used.
 */
public final class ToggleViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Application application;
    /**
     * Fixed at construction, so every view model this factory makes gets the same value.
     */
    public final boolean enabled;

    public ToggleViewModelFactory(@NonNull Application application, @NonNull VehicleListSheet owner, boolean enabled) {
        super(owner, null);
        this.application = application;
        this.enabled = enabled;
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        // Makes a new instance on each create call; the provider keeps it for as long as the
        // sheet's store lives.
        VehicleListSheetViewModel vehicleListSheetViewModel = new VehicleListSheetViewModel(this.application, this.enabled);
        return (T) vehicleListSheetViewModel;
    }
}
