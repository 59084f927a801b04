/*
 * Builds the navigation directions available from the main settings screen as static factories,
 * each returning a NavDirections that a NavController can navigate with, as SettingsFragment does
 * for its sync, backup, import/export and about entries. The factories delegate to
 * GlobalNavDirections, construct a dashboard insert directions object, or wrap a fixed action id
 * in ActionOnlyNavDirections. Only the backup action carries an argument, which is held in
 * OpenSettingsBackup.
 */
package de.garlavik.android.ui.prefs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garlavik.android.R;

import navigation.GlobalNavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

import java.util.HashMap;

public class SettingsFragmentDirections {
  /**
   * Private, so the class is used only through its static factories and is never instantiated.
   */
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections globalOpenSyncSettings() {
    return GlobalNavDirections.openSyncSettings();
  }

  @NonNull
  public static NavDirections globalOpenBackupLocalSettings() {
    return GlobalNavDirections.openBackupLocalSettings();
  }

  @NonNull
  public static NavDirections globalOpenBackupGDriveSettings() {
    return GlobalNavDirections.openBackupGDriveSettings();
  }

  @NonNull
  public static InsertFillupEntryDirections insertFillupEntry() {
    return new InsertFillupEntryDirections();
  }

  @NonNull
  public static InsertLogbookEntryDirections insertLogbookEntry() {
    return new InsertLogbookEntryDirections();
  }

  @NonNull
  public static InsertTripEntryDirections insertTripEntry() {
    return new InsertTripEntryDirections();
  }

  /**
   * Action-only directions carry an empty argument bundle, so the destination reached through this
   * id receives no arguments.
   */
  @NonNull
  public static NavDirections openSettingsSync() {
    return new ActionOnlyNavDirections(R.id.open_settings_sync);
  }

  /**
   * backupFromUri may be null; SettingsFragment passes null when the backup entry is clicked, so
   * the destination gets the key with a null string.
   */
  @NonNull
  public static OpenSettingsBackup openSettingsBackup(@Nullable String backupFromUri) {
    return new OpenSettingsBackup(backupFromUri);
  }

  @NonNull
  public static NavDirections openSettingsImportExport() {
    return new ActionOnlyNavDirections(R.id.open_settings_import_export);
  }

  @NonNull
  public static NavDirections openSettingsAbout() {
    return new ActionOnlyNavDirections(R.id.open_settings_about);
  }

  public static class OpenSettingsBackup implements NavDirections {
    /**
     * Holds the action arguments by name; the constructor always puts backupFromUri, so the key is
     * present even when its value is null.
     */
    private final HashMap arguments = new HashMap();

    private OpenSettingsBackup(@Nullable String backupFromUri) {
      this.arguments.put("backupFromUri", backupFromUri);
    }

    @NonNull
    public OpenSettingsBackup setBackupFromUri(@Nullable String backupFromUri) {
      // Overwrites the value in place and returns this for chaining, so equals and hashCode of
      // this instance change after the call.
      this.arguments.put("backupFromUri", backupFromUri);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Because the constructor always puts the key, this branch always runs and the bundle always
      // contains backupFromUri, with null stored as a null string.
      if (arguments.containsKey("backupFromUri")) {
        String backupFromUri = (String) arguments.get("backupFromUri");
        __result.putString("backupFromUri", backupFromUri);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openSettingsBackup;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getBackupFromUri() {
      return (String) arguments.get("backupFromUri");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSettingsBackup that = (OpenSettingsBackup) object;
      // Two directions are equal only when key presence, the string value (two nulls count as
      // equal) and the action id all match.
      if (arguments.containsKey("backupFromUri") != that.arguments.containsKey("backupFromUri")) {
        return false;
      }
      if (getBackupFromUri() != null ? !getBackupFromUri().equals(that.getBackupFromUri()) : that.getBackupFromUri() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With a null uri the first term is 0, so the result is 31*(31*1+0)+actionId = 961+actionId.
      result = 31 * result + (getBackupFromUri() != null ? getBackupFromUri().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenSettingsBackup(actionId=" + getActionId() + "){"
          + "backupFromUri=" + getBackupFromUri()
          + "}";
    }
  }
}
