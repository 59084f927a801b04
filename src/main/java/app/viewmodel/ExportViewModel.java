/*
 * Holds the CSV-style export settings for one vehicle as LiveData taken from a SavedStateHandle,
 * so each choice survives recreation of the view model. The vehicle record is looked up by id
 * through VideoStore and looked up again whenever the id changes.
 */
package app.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.repository.VideoStore;
import app.data.model.VehicleItem;

public final class ExportViewModel extends AndroidViewModel
{
    /**
     * The vehicle to export; a value saved under "vehicleId" wins over the constructor argument.
     */
    public final MutableLiveData<Long> vehicleId;
    /**
     * Derived from vehicleId, so it is never set directly.
     */
    public final LiveData<VehicleItem> vehicle;
    public final MutableLiveData<Boolean> exportFillUps;
    public final MutableLiveData<Boolean> exportLogbookEntries;
    public final MutableLiveData<Boolean> exportTrips;
    /**
     * The integer settings below are selection indexes that default to 0 and are read by the
     * export code.
     */
    public final MutableLiveData<Integer> separator;
    public final MutableLiveData<Integer> quoteChar;
    public final MutableLiveData<Integer> decimalSeparator;
    public final MutableLiveData<Integer> dateFormat;
    public final MutableLiveData<Integer> timeFormat;
    public final MutableLiveData<Integer> orderBy;
    public final MutableLiveData<Boolean> exportLocal;
    public final MutableLiveData<Uri> exportTreeUri;
    public final MutableLiveData<String> exportFilename;

    /* (non-Javadoc)
     * @see androidx.lifecycle.AndroidViewModel#AndroidViewModel(android.app.Application)
     */
    public ExportViewModel(final Application application, final SavedStateHandle state, final long vehicleid)
    {
        super(application);

        final VideoStore relation = VideoStore.getInstance(application);
        // The vehicleid argument is only the default, used when the handle holds no saved value
        // for this key.
        this.vehicleId = state.getLiveData("vehicleId", Long.valueOf(vehicleid));

        this.exportFillUps = state.getLiveData("exportFillUps", Boolean.TRUE);
        // The saved-state key is spelled as it stands; renaming it would drop values already saved
        // under it.
        this.exportLogbookEntries = state.getLiveData("exportLogbookentries", Boolean.TRUE);        this.exportTrips = state.getLiveData("exportTrips", Boolean.TRUE);

        this.separator = state.getLiveData("separator", Integer.valueOf(0));
        this.quoteChar = state.getLiveData("quoteChar", Integer.valueOf(0));
        this.decimalSeparator = state.getLiveData("decimalSeparator", Integer.valueOf(0));

        this.dateFormat = state.getLiveData("dateFormat", Integer.valueOf(0));
        this.timeFormat = state.getLiveData("timeFormat", Integer.valueOf(0));
        this.orderBy = state.getLiveData("orderBy", Integer.valueOf(0));

        this.exportLocal = state.getLiveData("exportLocal", Boolean.TRUE);
        // No default is given, so this stays null until a folder is chosen.
        this.exportTreeUri = state.getLiveData("exportTreeUri");
        // Starts as an empty string rather than null.
        this.exportFilename = state.getLiveData("exportFilename", "");

        // Must run after vehicleId is assigned; switchMap calls findById again for each new id and
        // forwards only the latest result.
        this.vehicle = Transformations.switchMap(vehicleId, relation::findById);
    }
}
