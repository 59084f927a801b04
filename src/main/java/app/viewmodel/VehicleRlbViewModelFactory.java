/*
 * Saved-state factory that ignores the requested class and always builds a ReminderEditViewModel
 * for the given reminder and vehicle. Its state is scoped to the host fragment's saved-state
 * registry.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.ui.listeners.RecurringLogbookEditFragment;

public final class VehicleRlbViewModelFactory extends AbstractSavedStateViewModelFactory {
   public final Application application;
   public final long reminderId;
   public final long vehicleId;

   public VehicleRlbViewModelFactory(Application application, RecurringLogbookEditFragment host, final long reminderId, final long vehicleId) {
      // Null means no default arguments are passed to the SavedStateHandle.
      super(host, null);
      this.application = application;
      this.reminderId = reminderId;
      this.vehicleId = vehicleId;
   }

   @Override
   public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
      // The primitive ids are boxed to Long for the view model constructor.
      return new ReminderEditViewModel(this.application, handle, this.reminderId, this.vehicleId);
   }
}
