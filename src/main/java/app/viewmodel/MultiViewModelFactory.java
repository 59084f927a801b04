/*
 * Builds one of eight view models from a saved-state owner and an id, with kind choosing the
 * class: 0 TypeEditViewModel, 1 VehicleFilterViewModel, 2 ExportViewModel, 3 LogbookViewModel, 4
 * VehicleRlbViewModel, 5 VehicleEditViewModel, 6 VehicleDataViewModel, and any other value
 * VehicleIdViewModel. create ignores key and modelClass, so the class the caller asks for must
 * match kind, or the unchecked cast fails where the result is used.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.chart.ui.GridSettingsDialog;
import de.garlavik.android.ui.fragments.ExportCSVFragment;

public final class MultiViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Application application;
    public final long id;
    public final int kind;

    public MultiViewModelFactory(@NonNull Application application, @NonNull Fragment fragment, long id, int kind) {
        super(fragment, null);
        this.kind = kind;
        this.application = application;
        this.id = id;
    }

    /**
     * Always kind 2; the Long id is unboxed into the long field, so a null id throws
     * NullPointerException.
     */
    public MultiViewModelFactory(@NonNull Application application, @NonNull ExportCSVFragment fragment, Long id) {
        super(fragment, null);
        this.kind = 2;
        this.application = application;
        this.id = id;
    }

    /**
     * The kind argument is not read; this constructor always gives kind 1.
     */
    public MultiViewModelFactory(@NonNull Application application, @NonNull GridSettingsDialog owner, long id, int kind) {
        super(owner, null);
        this.kind = 1;
        this.application = application;
        this.id = id;
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        // Every case passes the same id and the handle supplied by the framework; only the class
        // built differs.
        switch (this.kind) {
            case 0:
                // Boxed for TypeEditViewModel's Long parameter.
                Long boxedId = Long.valueOf(id);
                Application application2 = application;
                TypeEditViewModel ans6 = new TypeEditViewModel(application2, handle, boxedId);
                return (T) ans6;
            case 1:
                VehicleFilterViewModel vm = new VehicleFilterViewModel(application, handle, id);
                return (T) vm;
            case 2:
                Application app = application;
                long id = this.id;
                ExportViewModel ans = new ExportViewModel(app, handle, id);
                return (T) ans;
            case 3:
                Application app2 = application;
                long id2 = this.id;
                LogbookViewModel ans2 = new LogbookViewModel(app2, handle, id2);
                return (T) ans2;
            case 4:
                Application app3 = application;
                long id3 = this.id;
                VehicleRlbViewModel ans3 = new VehicleRlbViewModel(app3, handle, id3);
                return (T) ans3;
            case 5:
                Application app4 = application;
                long id4 = this.id;
                VehicleEditViewModel ans4 = new VehicleEditViewModel(app4, handle, id4);
                return (T) ans4;
            case 6:
                Application app5 = application;
                long id5 = this.id;
                VehicleDataViewModel ans5 = new VehicleDataViewModel(app5, handle, id5);
                return (T) ans5;
            // Any kind below 0 or above 6 lands here and builds a VehicleIdViewModel.
            default:
                Application app6 = application;
                long id6 = this.id;
                VehicleIdViewModel vm2 = new VehicleIdViewModel(app6, handle, id6);
                return (T) vm2;
        }
    }
}
