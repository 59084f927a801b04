/*
 * View model exposing two derived LiveData for one vehicle, both driven by SavedStateHandle keys
 * so they survive recreation. rlbResult follows the rlbParam key, a VehicleRef that defaults to
 * one for the given vehicle, through PagedSwitchMapper in the view model scope. vehicleResult
 * follows the vehicleId key through DisplayNameMapper. The view model owns a single-thread
 * executor that is shut down in onCleared.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import app.repository.VideoStoreHolder;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VehicleRlbViewModel extends BaseViewModel {
   public final MutableLiveData rlbParam;
   public final ExecutorService executor;
   public final LiveData rlbResult;
   public final LiveData vehicleResult;

   public VehicleRlbViewModel(Application application, SavedStateHandle savedStateHandle, final long vehicleId) {
      super(application, savedStateHandle, VideoStoreHolder.getInstance(application));
      // getLiveData defaults apply only when the key is absent, so a restored id wins over the
      // constructor argument.
      final MutableLiveData vehicleIdLive = savedStateHandle.getLiveData("vehicleId", Long.valueOf(vehicleId));
      this.rlbParam = savedStateHandle.getLiveData("rlbParam", new VehicleRef(vehicleId));
      this.executor = Executors.newSingleThreadExecutor();
      final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
      this.rlbResult = Transformations.switchMap(this.rlbParam, new PagedSwitchMapper(this, scope, 3));
      this.vehicleResult = Transformations.switchMap(vehicleIdLive, new DisplayNameMapper(this, 0));
   }

   public final VehicleRef getRlbParam() {
      // Null when no parameter is stored.
      return this.rlbParam.getValue() != null ? (VehicleRef)this.rlbParam.getValue() : null;
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // shutdown lets queued tasks finish but accepts no new ones.
      this.executor.shutdown();
   }

}
