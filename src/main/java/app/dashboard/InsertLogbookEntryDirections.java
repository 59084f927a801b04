/*
 * Navigation directions for the logbook insert action, keeping optional arguments in an untyped
 * map keyed by argument name. getArguments copies the map into a Bundle and supplies a default for
 * each unset key, while the getters, equals, hashCode and toString read the raw map and so
 * distinguish set keys from unset ones. Stored values must be the boxed types the code casts to:
 * String for uri and action, Long for id and vehId, and Integer for catTypeId.
 */
package app.dashboard;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import contracts.LogbookContract;
import de.garlavik.android.R;

import java.util.HashMap;

public final class InsertLogbookEntryDirections implements NavDirections {

  /**
   * Holds only the arguments a caller set; missing keys get defaults in getArguments but remain
   * missing for equals and hashCode.
   */
  public final HashMap values = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (values.containsKey("uri")) {
      String uri = (String) values.get("uri");
      __outBundle.putString("uri", uri);
    } else {
      // Without a uri the bundle carries the string form of the logbook contract's content URI.
      __outBundle.putString("uri", LogbookContract.contentUri.toString());
    }
    if (values.containsKey("action")) {
      String action = (String) values.get("action");
      __outBundle.putString("action", action);
    } else {
      __outBundle.putString("action", "de.garlavik.android.intent.action.INSERT");
    }
    if (values.containsKey("id")) {
      long id = (Long) values.get("id");
      __outBundle.putLong("id", id);
    } else {
      __outBundle.putLong("id", -1L);
    }
    if (values.containsKey("vehId")) {
      long vehId = (Long) values.get("vehId");
      __outBundle.putLong("vehId", vehId);
    } else {
      __outBundle.putLong("vehId", -1L);
    }
    // Unset catTypeId defaults to -1 here, unlike the fill-up directions with 1 and the trip
    // directions with 2.
    if (values.containsKey("catTypeId")) {
      int catTypeId = (Integer) values.get("catTypeId");
      __outBundle.putInt("catTypeId", catTypeId);
    } else {
      __outBundle.putInt("catTypeId", -1);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_insert_logbook_entry;
  }

  @SuppressWarnings("unchecked")
  public String getUri() {
    return (String) values.get("uri");
  }

  @SuppressWarnings("unchecked")
  public String getAction() {
    return (String) values.get("action");
  }

  @SuppressWarnings("unchecked")
  public long getId() {
    // Unboxes directly, so call it only when id is set; the same holds for getVehId and
    // getCatTypeId.
    return (long) values.get("id");
  }

  @SuppressWarnings("unchecked")
  public long getVehId() {
    return (long) values.get("vehId");
  }

  @SuppressWarnings("unchecked")
  public int getCatTypeId() {
    return (int) values.get("catTypeId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InsertLogbookEntryDirections that = (InsertLogbookEntryDirections) object;
    // Each key must be present in both maps or absent from both before its value counts, so an
    // explicit value equal to the default, such as id set to -1, still differs from an unset id.
    if (values.containsKey("uri") != that.values.containsKey("uri")) {
      return false;
    }
    // After the presence check, a uri stored as null equals only another stored null, since an
    // unset key also reads as null but has already failed the check above.
    if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
      return false;
    }
    if (values.containsKey("action") != that.values.containsKey("action")) {
      return false;
    }
    if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
      return false;
    }
    if (values.containsKey("id") != that.values.containsKey("id")) {
      return false;
    }
    if (values.containsKey("id") && getId() != that.getId()) {
      return false;
    }
    if (values.containsKey("vehId") != that.values.containsKey("vehId")) {
      return false;
    }
    if (values.containsKey("vehId") && getVehId() != that.getVehId()) {
      return false;
    }
    if (values.containsKey("catTypeId") != that.values.containsKey("catTypeId")) {
      return false;
    }
    if (values.containsKey("catTypeId") && getCatTypeId() != that.getCatTypeId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Unset id, vehId and catTypeId contribute 0 here, and toString prints them as null.
    int result = 1;
    result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
    result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
    result = 31 * result + (values.containsKey("id") ? (int) (getId() ^ (getId() >>> 32)) : 0);
    result = 31 * result + (values.containsKey("vehId") ? (int) (getVehId() ^ (getVehId() >>> 32)) : 0);
    result = 31 * result + (values.containsKey("catTypeId") ? getCatTypeId() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "InsertLogbookEntry(actionId=" + getActionId() + "){"
        + "uri=" + getUri()
        + ", action=" + getAction()
        + ", id=" + values.get("id")
        + ", vehId=" + values.get("vehId")
        + ", catTypeId=" + values.get("catTypeId")
        + "}";
  }
}
