/*
 * Exposes a LiveData that follows a vehicle id kept in the saved state under "vehicleId", starting
 * from defaultId. Each new id makes switchMap call DispatchFunction with the store and mode 12,
 * replacing the previous source.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.repository.DatabaseAccess2;
import app.ui.listeners.DispatchFunction;

public final class VehicleIdViewModel extends AndroidViewModel {
    public final LiveData vehicleLive;

    public VehicleIdViewModel(Application application, SavedStateHandle savedStateHandle, long defaultId) {
        super(application);
        DatabaseAccess2 store = DatabaseAccess2.getInstance(application);
        MutableLiveData vehicleId = savedStateHandle.getLiveData("vehicleId", defaultId);
        vehicleLive = Transformations.switchMap(vehicleId,
                new DispatchFunction(store, 12));
    }
}
