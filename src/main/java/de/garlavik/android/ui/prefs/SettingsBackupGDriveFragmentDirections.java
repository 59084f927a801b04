/*
 * Supplies the navigation directions reachable from the Drive backup settings screen. The three
 * global settings actions come from GlobalNavDirections, and the three entry-insert actions each
 * return a new direction object. It defines no local actions.
 */
package de.garlavik.android.ui.prefs;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import navigation.GlobalNavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

public class SettingsBackupGDriveFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factories.
   */
  private SettingsBackupGDriveFragmentDirections() {
  }

  @NonNull
  public static NavDirections globalOpenBackupGDriveSettings() {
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
}
