package de.garlavik.android.ui.prefs;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import common.InsertFillupEntry;
import common.InsertLogbookEntry;
import common.InsertTripEntry;

import nav.GlobalNavDirections;

/**
 * Only global actions; this screen has none of its own. Each insert method returns a new object
 * per call.
 */
public class SettingsAboutLicFragmentDirections {
  private SettingsAboutLicFragmentDirections() {
  }

  @NonNull
  public static NavDirections globalOpenSyncSettings() {
    return GlobalNavDirections.globalOpenSyncSettings();
  }

  @NonNull
  public static NavDirections globalOpenBackupGDriveSettings() {
    return GlobalNavDirections.globalOpenBackupGDriveSettings();
  }

  @NonNull
  public static NavDirections globalOpenBackupLocalSettings() {
    return GlobalNavDirections.globalOpenBackupLocalSettings();
  }

  @NonNull
  public static InsertFillupEntry insertFillupEntry() {
    return new InsertFillupEntry();
  }

  @NonNull
  public static InsertLogbookEntry insertLogbookEntry() {
    return new InsertLogbookEntry();
  }

  @NonNull
  public static InsertTripEntry insertTripEntry() {
    return new InsertTripEntry();
  }
}
