/*
 * Builds the view model for one of four edit screens. The constructor that ran records its screen
 * in kind, and create() maps kind to a view-model class. Each view model gets the application, the
 * saved-state handle and a vehicle id pair in which exactly one id is non-null.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.ui.listeners.EditRecurringFragment;
import app.ui.listeners.EntryFormFragment;
import app.ui.listeners.ExpenseEditFragment;
import app.ui.listeners.RecordEditFragment;

public final class ViewModelFactory extends AbstractSavedStateViewModelFactory
{
    final public Application application;
    final public Long vehicleId;
    final public Long fallbackId;
    /**
     * Set once per constructor: 0 fill-up, 1 editor, 2 recurring entry, 3 trip edit.
     */
    public final int kind;

    public ViewModelFactory(final Application application, final ExpenseEditFragment owner, final Long vehicleId, final Long fallbackId)
    {
        // The fragment is the saved-state owner, and no default arguments are passed.
        super(owner, null);

        kind = 0;

        this.application = application;
        // Unboxing makes a null argument throw NullPointerException; ids of 0 or less count as
        // absent.
        this.vehicleId = vehicleId > 0 ? vehicleId : null;
        // Fallback only matters without a vehicle id. Vehicle 5 and fallback 7 give 5/null,
        // vehicle 0 and fallback 7 give null/7, and vehicle 0 and fallback 0 give null/-1.
        this.fallbackId = this.vehicleId != null ? null : (fallbackId > 0 ? fallbackId : -1);
    }

    public ViewModelFactory(final Application application, final EntryFormFragment owner, final Long vehicleId, final Long fallbackId)
    {
        super(owner, null);

        kind = 1;

        this.application = application;
        this.vehicleId = vehicleId > 0 ? vehicleId : null;
        this.fallbackId = this.vehicleId != null ? null : (fallbackId > 0 ? fallbackId : -1);
    }

    public ViewModelFactory(final Application application, final EditRecurringFragment owner, final Long vehicleId, final Long fallbackId)
    {
        super(owner, null);

        kind = 2;

        this.application = application;
        this.vehicleId = vehicleId > 0 ? vehicleId : null;
        this.fallbackId = this.vehicleId != null ? null : (fallbackId > 0 ? fallbackId : -1);
    }

    public ViewModelFactory(final Application application, final RecordEditFragment owner, final Long vehicleId, final Long fallbackId)
    {
        super(owner, null);

        kind = 3;

        this.application = application;
        this.vehicleId = vehicleId > 0 ? vehicleId : null;
        this.fallbackId = this.vehicleId != null ? null : (fallbackId > 0 ? fallbackId : -1);
    }

    /* (non-Javadoc)
     * @see androidx.lifecycle.AbstractSavedStateViewModelFactory#create(java.lang.String, java.lang.Class, androidx.lifecycle.SavedStateHandle)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T extends ViewModel> T create(final String key, final Class<T> modelClass, final SavedStateHandle handle)
    {
        // Any kind other than 0, 1 or 2 falls through to the trip view model.
        switch (kind)
        {
            case 0: return (T) new FillupViewModel(this.application, handle, this.vehicleId, this.fallbackId);
            case 1: return (T) new EditorViewModel(this.application, handle, this.vehicleId, this.fallbackId);
            case 2: return (T) new RecurringEntryViewModel(this.application, handle, this.vehicleId, this.fallbackId);
            default: return (T) new TripEditViewModel(this.application, handle, this.vehicleId, this.fallbackId);
        }
    }
}
