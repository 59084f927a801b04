/*
 * Builds the navigation directions reachable from the backup settings screen. Three global actions
 * delegate to GlobalNavDirections, and three entry-insert actions each return a new direction
 * object. Two local actions wrap a fixed action id with no arguments.
 */
package de.garlavik.android.ui.prefs;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garlavik.android.R;

import navigation.GlobalNavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

public class SettingsBackupFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factories.
   */
  private SettingsBackupFragmentDirections() {
  }

  @NonNull
  public static NavDirections globalOpenBackupGDriveSettings() {
    // The global actions are not built here; each returns whatever GlobalNavDirections gives for
    // the same action.
    return GlobalNavDirections.openBackupGDriveSettings();
  }

  @NonNull
  public static NavDirections globalOpenBackupLocalSettings() {
    return GlobalNavDirections.openBackupLocalSettings();
  }

  @NonNull
  public static NavDirections globalOpenSyncSettings() {
    return GlobalNavDirections.openSyncSettings();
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

  @NonNull
  public static NavDirections openSettingsBackupGDrive() {
    // ActionOnlyNavDirections carries only the action id, so the destination gets no arguments.
    return new ActionOnlyNavDirections(R.id.open_settings_backup_g_drive);
  }

  @NonNull
  public static NavDirections openSettingsBackupLocal() {
    return new ActionOnlyNavDirections(R.id.open_settings_backup_local);
  }
}
