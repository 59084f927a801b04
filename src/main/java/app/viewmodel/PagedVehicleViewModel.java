/*
 * Exposes paged items from a Pager whose paging sources come from DatabaseSupplier, each page
 * mapped by DispatchFunction and cached in the view model's scope.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingLiveData;

import app.repository.PurchaseRepository;
import app.ui.listeners.DispatchFunction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineScope;

public class PagedVehicleViewModel extends BaseViewModel {
    public final LiveData pagedItems;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PagedVehicleViewModel(@NonNull Application application, @NonNull SavedStateHandle savedState) {
        super(application, savedState, PurchaseRepository.getInstance(application));
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // Pages of 20, a prefetch distance of 20 and no placeholders; cachedIn keeps loaded pages
        // for new observers until the scope is cancelled.
        this.pagedItems = PagingLiveData.cachedIn(Transformations.map(PagingLiveData.getLiveData(new Pager(
                        new PagingConfig(20,
                        20, false),
                        new DatabaseSupplier(this)
                        )),
                new DispatchFunction(this, 5)),
                scope);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the single worker thread once the view model is cleared.
        executor.shutdown();
    }
}
