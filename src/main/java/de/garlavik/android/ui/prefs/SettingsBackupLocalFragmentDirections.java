/*
 * Supplies navigation actions from the local backup settings screen: three entry-insertion
 * destinations are built directly, and three global settings destinations come from
 * GlobalNavDirections.
 */
package de.garlavik.android.ui.prefs;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;
import navigation.GlobalNavDirections;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

public class SettingsBackupLocalFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private SettingsBackupLocalFragmentDirections() {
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
}
