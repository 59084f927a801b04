/*
 * Exposes one logbook as LiveData that follows the logbookId stored in the SavedStateHandle, so
 * the selection survives recreation.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.repository.DatabaseAccess;
import app.ui.listeners.DispatchFunction;

public final class LogbookViewModel extends AndroidViewModel {
    public final LiveData logbook;
    public final MutableLiveData<Long> logbookId;

    public LogbookViewModel(
            Application application,
            SavedStateHandle savedStateHandle,
            long logbookId) {
        super(application);
        DatabaseAccess database = DatabaseAccess.getInstance(application);

        // The constructor id is used only when the handle has no stored value.
        this.logbookId = savedStateHandle.getLiveData("logbookId", logbookId);

        // Each new logbookId makes DispatchFunction, built from the repository and selector 6,
        // yield a new source.
        logbook = Transformations.switchMap(
                this.logbookId,
                new DispatchFunction(database, 6));
    }
}
