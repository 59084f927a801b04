/*
 * Minimal AndroidViewModel base that keeps the SavedStateHandle and a repository chosen by the
 * subclass constructor as public final fields.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.repository.AbstractRepository;

public abstract class BaseViewModel extends AndroidViewModel {
   public final SavedStateHandle handle;
   public final AbstractRepository repo;

   public BaseViewModel(Application application, SavedStateHandle handle, AbstractRepository repository) {
      super(application);
      this.handle = handle;
      this.repo = repository;
   }
}
