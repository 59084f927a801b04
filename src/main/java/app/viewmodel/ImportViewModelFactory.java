/*
 * Creates ImportViewModel instances whose SavedStateHandle comes from the given fragment's saved
 * state, passing them the import type and vehicle id that it holds.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import de.garlavik.android.ui.fragments.ImportCSVFragment;

public final class ImportViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Application application;
    public final long vehicleId;
    public final int importType;

    public ImportViewModelFactory(
            Application application,
            ImportCSVFragment importCSVFragment,
            int importType,
            Long vehicleId) {
        // Null default args mean a fresh handle starts empty, so the defaults in ImportViewModel
        // apply.
        super(importCSVFragment, null);
        this.application = application;
        // The Long argument is unboxed into a long, so it must not be null.
        this.vehicleId = vehicleId;
        this.importType = importType;
    }

    @Override
    public final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // key and modelClass are ignored; every call builds an ImportViewModel and casts it
        // unchecked to T.
        return (T) new ImportViewModel(application, handle, this.importType, vehicleId);
    }
}
