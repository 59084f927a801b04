/*
 * View model exposing the vehicle chosen by the saved vehicleId key, mapped through
 * PagedSwitchMapper in the view model scope. It also owns a single-thread executor, which is
 * released in onCleared.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import app.repository.ReminderRepositoryImpl;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VehicleViewModel extends BaseViewModel {
   public final ExecutorService executor;
   public final LiveData vehicleLive;

   public VehicleViewModel(Application application, SavedStateHandle savedStateHandle, final Long defaultId) {
      super(application, savedStateHandle, ReminderRepositoryImpl.getInstance(application));
      // The key is seeded only when absent, so a restored selection survives and the getLiveData
      // default below has no effect.
      if (!savedStateHandle.contains("vehicleId")) {
         savedStateHandle.set("vehicleId", defaultId);
      }

      this.executor = Executors.newSingleThreadExecutor();
      final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
      // switchMap re-runs the mapper whenever vehicleId changes in the handle, for example after
      // set("vehicleId", 7).
      this.vehicleLive = Transformations.switchMap(savedStateHandle.getLiveData("vehicleId", defaultId),
            new PagedSwitchMapper(this, scope, 5));
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      executor.shutdown();
   }
}
