/*
 * Builds the navigation directions available from the About screen. They cover an action-only
 * direction to the licences screen, a changelog direction that carries an int argument, the shared
 * global directions and new insert-entry direction objects. OpenChangelogFromAbout keeps its
 * argument in a HashMap and copies it into a new Bundle on each getArguments call. Its equals and
 * hashCode combine that argument with the action id.
 */
package de.garlavik.android.ui.prefs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.dashboard.InsertFillupEntryDirections;
import app.dashboard.InsertLogbookEntryDirections;
import app.dashboard.InsertTripEntryDirections;

import de.garlavik.android.R;

import navigation.GlobalNavDirections;

import java.util.HashMap;

public class SettingsAboutFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private SettingsAboutFragmentDirections() {
  }

  @NonNull
  public static NavDirections openSettingsAboutLic() {
    // Carries only the action id, with no arguments.
    return new ActionOnlyNavDirections(R.id.open_settings_about_lic);
  }

  @NonNull
  public static NavDirections globalOpenSyncSettings() {
    // Returns the global direction as is; the two methods below do the same.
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
    // Each call returns a new object; the same holds for the logbook and trip factories.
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
  public static OpenChangelogFromAbout openChangelogFromAbout(
      int updatedFromRelease) {
    return new OpenChangelogFromAbout(updatedFromRelease);
  }

  public static class OpenChangelogFromAbout implements NavDirections {
    /**
     * Maps the argument name to its boxed value; the constructor always puts the key, so the
     * getters find it.
     */
    private final HashMap arguments = new HashMap();

    private OpenChangelogFromAbout(int updatedFromRelease) {
      this.arguments.put("updatedFromRelease", updatedFromRelease);
    }

    @NonNull
    public OpenChangelogFromAbout setUpdatedFromRelease(int updatedFromRelease) {
      // Overwrites the argument and returns this, so calls can be chained.
      this.arguments.put("updatedFromRelease", updatedFromRelease);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes to it do not reach this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("updatedFromRelease")) {
        // The cast unboxes the Integer stored by the constructor or the setter.
        int updatedFromRelease = (int) arguments.get("updatedFromRelease");
        __result.putInt("updatedFromRelease", updatedFromRelease);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.open_changelog_from_about;
    }

    @SuppressWarnings("unchecked")
    public int getUpdatedFromRelease() {
      return (int) arguments.get("updatedFromRelease");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenChangelogFromAbout that = (OpenChangelogFromAbout) object;
      if (arguments.containsKey("updatedFromRelease") != that.arguments.containsKey("updatedFromRelease")) {
        return false;
      }
      // Two directions are equal when the argument and action id match, e.g. updatedFromRelease 0
      // on both.
      if (getUpdatedFromRelease() != that.getUpdatedFromRelease()) {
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
      // With updatedFromRelease 0 this gives 31*1+0 = 31, and the next line gives 31*31 plus the
      // action id, so equal objects hash alike.
      result = 31 * result + getUpdatedFromRelease();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the argument, e.g. updatedFromRelease=0.
      return "OpenChangelogFromAbout(actionId=" + getActionId() + "){"
          + "updatedFromRelease=" + getUpdatedFromRelease()
          + "}";
    }
  }
}
