/*
 * Builds the navigation directions available from the import and export settings screen as static
 * factories. Like the other directions classes it exposes the three global actions and the three
 * dashboard insert actions. In addition, openCSVExport wraps a fixed action id with no arguments,
 * and openCSVImport returns an OpenCSVImport carrying a required title and an integer catTypeId
 * that getArguments copies into the navigation bundle.
 */
package de.garlavik.android.ui.prefs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garlavik.android.R;

import navigation.GlobalNavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

import java.util.HashMap;

public class SettingsImportExportFragmentDirections {
  private SettingsImportExportFragmentDirections() {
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

  @NonNull
  public static NavDirections openCSVExport() {
    return new ActionOnlyNavDirections(R.id.open_csv_export);
  }

  /**
   * title must not be null; a null value is rejected with IllegalArgumentException before the
   * directions object exists.
   */
  @NonNull
  public static OpenCSVImport openCSVImport(@NonNull String title, int catTypeId) {
    return new OpenCSVImport(title, catTypeId);
  }

  public static class OpenCSVImport implements NavDirections {
    /**
     * The constructor puts both keys, so getTitle and getCatTypeId always find a value; catTypeId
     * is stored boxed and unboxed on read.
     */
    private final HashMap arguments = new HashMap();

    private OpenCSVImport(@NonNull String title, int catTypeId) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      this.arguments.put("catTypeId", catTypeId);
    }

    /**
     * Applies the same null check as the constructor and returns this so calls can be chained,
     * e.g. openCSVImport(t, 1).setCatTypeId(2) ends up with catTypeId 2.
     */
    @NonNull
    public OpenCSVImport setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public OpenCSVImport setCatTypeId(int catTypeId) {
      this.arguments.put("catTypeId", catTypeId);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      // The cast unboxes the stored Integer; the key check keeps a missing value from being
      // unboxed, which would throw.
      if (arguments.containsKey("catTypeId")) {
        int catTypeId = (int) arguments.get("catTypeId");
        __result.putInt("catTypeId", catTypeId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openCSVImport;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    public int getCatTypeId() {
      return (int) arguments.get("catTypeId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenCSVImport that = (OpenCSVImport) object;
      // Equality needs matching key presence and values for both arguments plus the same action
      // id; a different catTypeId alone makes two imports unequal.
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("catTypeId") != that.arguments.containsKey("catTypeId")) {
        return false;
      }
      if (getCatTypeId() != that.getCatTypeId()) {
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
      // For title "A" (hash 65), catTypeId 1 and action id x: 31*1+65 = 96, then 96*31+1 = 2977,
      // then 2977*31+x = 92287+x.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getCatTypeId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenCSVImport(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", catTypeId=" + getCatTypeId()
          + "}";
    }
  }
}
