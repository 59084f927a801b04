/*
 * Navigation directions for the start_backup_restore action, carrying one string argument,
 * backupFromUri, which is written into the Bundle that the navigation library reads. Equality and
 * hashing depend only on that value and on whether its key is present.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import de.garlavik.android.R;

import java.util.HashMap;

public final class StartBackupRestoreAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  public StartBackupRestoreAction(String uri) {
    // The uri is stored even when null; the key is then present with a null value, and
    // getArguments passes that null on.
    this.arguments.put("backupFromUri", uri);
  }

  public final String getBackupFromUri() {
    return (String) this.arguments.get("backupFromUri");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    StartBackupRestoreAction thisArgs = this;
    StartBackupRestoreAction startBackupRestoreAction = (StartBackupRestoreAction) object;
    if (thisArgs.arguments.containsKey("backupFromUri") != startBackupRestoreAction.arguments.containsKey("backupFromUri")) {
      return false;
    }
    // Null-safe comparison: two null uris are equal, while a null and a non-null uri are not.
    if (getBackupFromUri() != null ? !getBackupFromUri().equals(startBackupRestoreAction.getBackupFromUri()) : startBackupRestoreAction.getBackupFromUri() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int getActionId() {
    return R.id.start_backup_restore;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Bundle getArguments() {
    Bundle __result = new Bundle();
    if (this.arguments.containsKey("backupFromUri")) {
      __result.putString("backupFromUri", (String) this.arguments.get("backupFromUri"));
    }
    return __result;
  }

  @Override
  public final int hashCode() {
    int __result = 1;
    // Example: a null uri gives 31·1 + 0 = 31, then 31·31 plus the action id, that is 961 plus the
    // id.
    __result = 31 * __result + (getBackupFromUri() != null ? getBackupFromUri().hashCode() : 0);
    __result = 31 * __result + getActionId();
    return __result;
  }

  @Override
  public final String toString() {
    return "StartBackupRestore(actionId=" + getActionId() + "){"
        + "backupFromUri=" + getBackupFromUri()
        + "}";
  }
}
