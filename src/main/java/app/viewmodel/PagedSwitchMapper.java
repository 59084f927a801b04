/*
 * Serves as the switchMap function for several view models, turning each new source value into
 * either a single-item LiveData from the vehicle DAO or a fresh Pager-backed paging LiveData. The
 * kind selects which view model `model` is cast to and what `argument` holds, so a kind paired
 * with the wrong model or argument type throws ClassCastException. For paged kinds, each new input
 * value builds a new Pager, so the list restarts from its first page with the new filter.
 */
package app.viewmodel;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingLiveData;

import kotlin.jvm.functions.Function1;
import app.repository.DatabaseAccess;
import app.repository.ReminderRepositoryImpl;
import app.repository.VideoStoreHolder;
import app.ui.listeners.DispatchFunction;
import kotlinx.coroutines.CoroutineScope;

// PagedSwitchMapper: kinds 0, 2 and 4 = single item LiveData by (vehicleId, id); the other kinds = paged list cached in the given scope.
public final class PagedSwitchMapper implements Function1 {
   public final AndroidViewModel model;
   public final Object argument;
   public final int kind;

   public PagedSwitchMapper(AndroidViewModel model, Object argument, int kind) {
      this.kind = kind;
      this.model = model;
      this.argument = argument;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0 -> {
            Long entryId = (Long) value;
            EditorViewModel vm = (EditorViewModel) this.model;
            Long vehicleId = (Long) this.argument;
            LiveData result = null;
            // The switched value here is the category id in EditorViewModel. Returning null for a
            // null value makes switchMap drop its previous source without emitting anything new.
            if (entryId != null) {
               result = ((DatabaseAccess) vm.repo).database.getVehicleDao().observeBestCase(vehicleId, entryId);
            }
            return result;
         }
         case 1 -> {
            LookupParam lookupParam = (LookupParam) value;
            VehicleListViewModel vm = (VehicleListViewModel) this.model;
            // For the paged kinds, argument is the coroutine scope instead of a vehicle id.
            CoroutineScope scope = (CoroutineScope) this.argument;
            // Uses page size 14 and a null initial key, which leaves the starting page to the
            // source.
            Pager pager = new Pager(new PagingConfig(14), (Integer) null, new PagingSourceFactory(vm, lookupParam, 0));
            LiveData pagingLiveData = PagingLiveData.getLiveData(pager);
            DispatchFunction mapFn = new DispatchFunction(vm, 7);
            // map applies DispatchFunction to each emitted PagingData, and cachedIn keeps loaded
            // pages for the life of the scope, so re-observing does not reload them.
            return PagingLiveData.cachedIn(Transformations.map(pagingLiveData, mapFn), scope);
         }
         case 2 -> {
            Long entryId = (Long) value;
            RecurringEntryViewModel vm = (RecurringEntryViewModel) this.model;
            Long vehicleId = (Long) this.argument;
            LiveData result = null;
            if (entryId != null) {
               result = ((VideoStoreHolder) vm.repo).database.getVehicleDao().observeBestCase(vehicleId, entryId);
            }
            return result;
         }
         case 3 -> {
            VehicleRef vehicleRef = (VehicleRef) value;
            VehicleRlbViewModel vm = (VehicleRlbViewModel) this.model;
            CoroutineScope scope = (CoroutineScope) this.argument;
            // Works like kind 1 but with page size 20, and DisplayNameMapper kind 1 inserts
            // separators into each PagingData.
            Pager pager = new Pager(new PagingConfig(20), (Integer) null, new PagingSourceFactory(vm, vehicleRef, 1));
            LiveData pagingLiveData = PagingLiveData.getLiveData(pager);
            DisplayNameMapper mapFn = new DisplayNameMapper(vm, 1);
            return PagingLiveData.cachedIn(Transformations.map(pagingLiveData, mapFn), scope);
         }
         case 4 -> {
            Long entryId = (Long) value;
            ReminderEditViewModel vm = (ReminderEditViewModel) this.model;
            Long vehicleId = (Long) this.argument;
            LiveData result = null;
            if (entryId != null) {
               result = ((ReminderRepositoryImpl) vm.repo).database.getVehicleDao().observeBestCase(vehicleId, entryId);
            }
            return result;
         }
         case 5 -> {
            Long vehicleId = (Long) value;
            VehicleViewModel vm = (VehicleViewModel) this.model;
            CoroutineScope scope = (CoroutineScope) this.argument;
            // The source value is the vehicle id itself, which is handed to PagingSourceFactory
            // kind 2.
            Pager pager = new Pager(new PagingConfig(20), (Integer) null, new PagingSourceFactory(vm, vehicleId, 2));
            LiveData pagingLiveData = PagingLiveData.getLiveData(pager);
            DispatchFunction mapFn = new DispatchFunction(vm, 10);
            return PagingLiveData.cachedIn(Transformations.map(pagingLiveData, mapFn), scope);
         }
         default -> {
            // The Integer is the list filter that PagingSourceFactory's default kind turns into a
            // source mode.
            Integer preserve = (Integer) value;
            FilterViewModel vm = (FilterViewModel) this.model;
            CoroutineScope scope = (CoroutineScope) this.argument;
            Pager pager = new Pager(new PagingConfig(20), (Integer) null, new PagingSourceFactory(vm, preserve, 3));
            LiveData pagingLiveData = PagingLiveData.getLiveData(pager);
            DispatchFunction mapFn = new DispatchFunction(vm, 11);
            return PagingLiveData.cachedIn(Transformations.map(pagingLiveData, mapFn), scope);
         }
      }
   }
}
