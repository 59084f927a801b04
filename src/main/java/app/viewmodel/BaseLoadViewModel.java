/*
 * Abstract saved-state view model that loads one record by id and tracks whether the user has
 * edited it. load() marks the state LOADING and asks the subclass for a result LiveData from its
 * repository. If no hash is saved yet, it observes that result until ResultObserver hands the
 * value to onLoaded, stores its hashCode and marks the state FINISHED. hasChanged() has the
 * subclass copy the form back into the record through collect, then compares the record's new hash
 * with the stored one. Loading state, id and hash live in the SavedStateHandle, so they survive
 * recreation.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.event.EventHandler;
import app.repository.AbstractRepository;

public abstract class BaseLoadViewModel extends AndroidViewModel {
   public final MutableLiveData loadState;
   public final MutableLiveData hashData;
   public final SavedStateHandle handle;
   /**
    * Null before the first load(); each load() replaces it with a new LiveData from createResult.
    */
   public MutableLiveData resultData;
   public final MutableLiveData idData;
   public final AbstractRepository repo;
   public final ResultObserver resultObserver;

   public BaseLoadViewModel(Application application, SavedStateHandle handle, final Long itemId) {
      super(application);
      this.resultObserver = new ResultObserver(this);
      this.handle = handle;
      this.loadState = handle.getLiveData("loading", LoadState2.NONE);
      this.idData = handle.getLiveData("id", itemId);
      this.hashData = handle.getLiveData("hash", 0);
      // Called from this constructor, before any subclass field initialisers have run, so
      // implementations must not use subclass fields.
      this.repo = this.createRepository(application);
   }

   public final long getId() {
      // Yields -1 when no id is stored, which isNew() reports as a new record.
      return this.idData.getValue() != null ? ((Long)this.idData.getValue()).longValue() : -1L;
   }

   public final void load() {
      this.loadState.setValue(LoadState2.LOADING);
      Long id = this.getId();
      this.resultData = this.createResult(this.repo, id);
      // Only ResultObserver sets a nonzero hash, so a saved hash means a load already finished and
      // the state jumps straight to FINISHED without observing.
      if ((this.hashData.getValue() != null ? (Integer)this.hashData.getValue() : 0) == 0) {
         // observeForever needs no lifecycle owner; ResultObserver removes itself after the first
         // non-null value.
         this.resultData.observeForever(this.resultObserver);
      } else {
         this.loadState.setValue(LoadState2.FINISHED);
      }

   }

   public final boolean hasChanged() {
      if (this.resultData != null && this.resultData.getValue() != null) {
         // True only when loading is finished or unknown, collect succeeds and the record's hash
         // differs from the one saved at load. For example, a loaded hash of 123 and an edited
         // hash of 456 gives true. A collect that returns false gives false.
         return (this.loadState.getValue() == null || ((LoadState2)this.loadState.getValue()).equals(LoadState2.FINISHED))
               && this.collect(this.resultData)
               && this.resultData.getValue().hashCode() !=
               (this.hashData.getValue() != null ? (Integer)this.hashData.getValue() : 0);
      } else {
         return false;
      }
   }

   public final boolean isNew() {
      return this.getId() <= 0L;
   }

   public void onEvent(EventHandler event) {
      // Copies the form values into the current record; subclasses add the save step.
      this.collect(this.resultData);
   }

   public abstract void onLoaded(Object value);

   public abstract MutableLiveData createResult(AbstractRepository repository, Long itemId);

   public abstract AbstractRepository createRepository(Application application);

   public abstract boolean collect(MutableLiveData data);
}
