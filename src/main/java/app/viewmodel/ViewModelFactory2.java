/*
 * Creates the view model for a fragment, with a SavedStateHandle tied to that fragment's saved
 * state. Kind 0 yields a VehicleListViewModel and any other kind a VehicleViewModel, both for the
 * stored vehicle id.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ViewModelFactory2 extends AbstractSavedStateViewModelFactory {
   public final Application application;
   public final Long vehicleId;
   public final int kind;

   public ViewModelFactory2(Application application, Fragment fragment, Long vehicleId, int kind) {
      // No default arguments are given, so a handle starts empty apart from what was saved.
      super(fragment, (Bundle)null);
      this.kind = kind;
      this.application = application;
      this.vehicleId = vehicleId;
   }

   @Override
   public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
      // key and modelClass are not consulted, so callers must request the class that this kind
      // produces.
      switch (this.kind) {
         case 0:
            return new VehicleListViewModel(this.application, handle, this.vehicleId);
         default:
            return new VehicleViewModel(this.application, handle, this.vehicleId);
      }
   }
}
