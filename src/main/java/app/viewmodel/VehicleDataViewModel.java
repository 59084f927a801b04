/*
 * Exposes two query results for one vehicle id, kept in the SavedStateHandle under "vehicleId" and
 * seeded from the constructor argument. Both results switch-map that id through
 * QueryLiveDataMapper variants 0 and 1 on the shared EntryRepository, so setting a new id in the
 * handle re-runs both queries.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.repository.EntryRepository;

import java.util.Objects;

public final class VehicleDataViewModel extends AndroidViewModel {
    public final LiveData primaryVehicle;
    public final LiveData secondaryVehicle;

    public VehicleDataViewModel(Application application, SavedStateHandle handle, long vehicleId) {
        super(application);
        // Creates the shared EntryRepository on first use, checking again inside the class lock
        // before creating it.
        if (EntryRepository.instance == null) {
            synchronized (EntryRepository.class) {
                if (EntryRepository.instance == null) {
                    EntryRepository.instance = new EntryRepository(application);
                }
            }
        }
        EntryRepository instance = EntryRepository.instance;
        MutableLiveData vehicleId2 = handle.getLiveData("vehicleId", Long.valueOf(vehicleId));
        Objects.requireNonNull(instance);
        QueryLiveDataMapper queryLiveDataMapper = new QueryLiveDataMapper(instance, 0);
        this.primaryVehicle = Transformations.switchMap(vehicleId2, (kotlin.jvm.functions.Function1) queryLiveDataMapper);
        this.secondaryVehicle = Transformations.switchMap(vehicleId2, (kotlin.jvm.functions.Function1) new QueryLiveDataMapper(instance, 1));
    }
}
