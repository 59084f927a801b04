/*
 * Provides the navigation directions for the sync settings screen, which has no actions of its
 * own: each factory either delegates to a GlobalNavDirections method for the sync, local backup or
 * GDrive backup settings, or constructs a new dashboard insert directions object for fillup,
 * logbook or trip entries. The private constructor keeps the class to static use only.
 */
package de.garlavik.android.ui.prefs;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import navigation.GlobalNavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

public class SettingsSyncFragmentDirections {
  private SettingsSyncFragmentDirections() {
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
}
