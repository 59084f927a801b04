/*
 * Provides the navigation directions available from the licences screen: the shared global
 * directions and new insert-entry direction objects, with no action of its own.
 */
package de.garlavik.android.ui.prefs;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

import navigation.GlobalNavDirections;

public class SettingsAboutLicFragmentDirections {
  /**
   * Private, so only the static factories are used.
   */
  private SettingsAboutLicFragmentDirections() {
  }

  @NonNull
  public static NavDirections globalOpenSyncSettings() {
    // Returns the global direction as is; each insert factory below returns a new object.
    return GlobalNavDirections.openSyncSettings();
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
