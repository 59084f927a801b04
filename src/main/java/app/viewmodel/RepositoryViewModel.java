/*
 * Gives screens the application's BackupManager, from BackupManager.getInstance, through a view
 * model that outlives configuration changes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.repository.BackupManager;

public class RepositoryViewModel extends AndroidViewModel {
   public final BackupManager repository;

   public RepositoryViewModel(@NonNull Application application) {
      super(application);
      this.repository = BackupManager.getInstance(application);
   }
}
