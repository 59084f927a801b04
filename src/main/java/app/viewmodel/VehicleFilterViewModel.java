/*
 * Holds a vehicle id and four filter selections, each an Integer id with a Boolean value, as
 * SavedStateHandle LiveData so they survive process death. updateSelection writes one id and value
 * pair together.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.params.ParamValue;
import app.repository.VehicleRepository;

public final class VehicleFilterViewModel extends AndroidViewModel {
    public final MutableLiveData<Integer> glHIdData;
    public final MutableLiveData<Boolean> glHValueData;
    public final MutableLiveData<Integer> glVIdData;
    public final MutableLiveData<Boolean> glVValueData;
    public final MutableLiveData<Long> vehicleIdData;
    public final MutableLiveData<Integer> gpIdData;
    public final MutableLiveData<Boolean> gpValueData;
    public final MutableLiveData<Integer> zvIdData;
    public final MutableLiveData<Boolean> zvValueData;
    public final VehicleRepository repository;

    public VehicleFilterViewModel(Application application, SavedStateHandle savedState, long vehicleId) {
        super(application);
        // lazily create the shared repository instance
        if (VehicleRepository.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (VehicleRepository.class) {
                if (VehicleRepository.instance == null) {
                    VehicleRepository.instance = new VehicleRepository(application);
                }
            }
        }
        this.repository = VehicleRepository.instance;
        // vehicleId is only an initial value; a vehId already in saved state wins.
        this.vehicleIdData = savedState.getLiveData("vehId", Long.valueOf(vehicleId));
        // These keys get no initial value, so their LiveData stays empty until set.
        this.glHIdData = savedState.getLiveData("glHId");
        this.glHValueData = savedState.getLiveData("glHValue");
        this.glVIdData = savedState.getLiveData("glVId");
        this.glVValueData = savedState.getLiveData("glVValue");
        this.gpIdData = savedState.getLiveData("gpId");
        this.gpValueData = savedState.getLiveData("gpValue");
        this.zvIdData = savedState.getLiveData("zvId");
        this.zvValueData = savedState.getLiveData("zvValue");
    }

    public static void updateSelection(VehicleFilterViewModel viewModel, Integer key,
                                ParamValue selection, MutableLiveData<Integer> idData,
                                MutableLiveData<Boolean> valueData, Boolean defaultValue) {
        // Example: key 7 with a selection whose value is "1" sets 7 and true; "0" or a null value
        // gives false; no selection gives defaultValue. A null key clears both, whatever the
        // selection. setValue needs the main thread.
        if (key != null) {
            idData.setValue(key);
            Boolean boolValue = defaultValue;
            if (selection != null) {
                boolValue = selection.value != null && selection.value.equals("1");
            }
            valueData.setValue(boolValue);
        } else {
            idData.setValue((Integer) null);
            valueData.setValue((Boolean) null);
        }
    }
}
