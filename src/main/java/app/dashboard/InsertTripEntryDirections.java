/*
 * Navigation directions for the trip insert action, with optional arguments kept in an untyped map
 * keyed by argument name. getArguments builds a Bundle from the map and fills every unset key with
 * a default, while the getters, equals, hashCode and toString look at the raw map and so keep set
 * and unset keys apart. Values must be stored as the boxed types the code casts to: Integer for
 * catTypeId, String for uri and action, and Long for id and vehId.
 */
package app.dashboard;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import contracts.LogbookContract;
import de.garlavik.android.R;

import java.util.HashMap;

public final class InsertTripEntryDirections implements NavDirections {

  /**
   * Holds only the arguments a caller set; absent keys take defaults in getArguments but stay
   * absent for equality and hashing.
   */
  public final HashMap values = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (values.containsKey("catTypeId")) {
      int catTypeId = (Integer) values.get("catTypeId");
      __outBundle.putInt("catTypeId", catTypeId);
    } else {
      // Unset catTypeId defaults to 2 here, where the fill-up directions use 1 and the logbook
      // directions use -1.
      __outBundle.putInt("catTypeId", 2);
    }
    if (values.containsKey("uri")) {
      String uri = (String) values.get("uri");
      __outBundle.putString("uri", uri);
    } else {
      // An unset uri becomes the string form of the logbook contract's content URI.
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
      // Both id and vehId fall back to -1 when unset.
      __outBundle.putLong("id", -1L);
    }
    if (values.containsKey("vehId")) {
      long vehId = (Long) values.get("vehId");
      __outBundle.putLong("vehId", vehId);
    } else {
      __outBundle.putLong("vehId", -1L);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_insert_trip_entry;
  }

  @SuppressWarnings("unchecked")
  public int getCatTypeId() {
    // Unboxes the stored value, so call it only when catTypeId is set; equals and hashCode guard
    // every call with containsKey.
    return (int) values.get("catTypeId");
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
    return (long) values.get("id");
  }

  @SuppressWarnings("unchecked")
  public long getVehId() {
    return (long) values.get("vehId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InsertTripEntryDirections that = (InsertTripEntryDirections) object;
    // A key counts as equal only when it is set in both maps or in neither, so catTypeId set to 2
    // differs from catTypeId unset, although both produce 2 in the bundle.
    if (values.containsKey("catTypeId") != that.values.containsKey("catTypeId")) {
      return false;
    }
    if (values.containsKey("catTypeId") && getCatTypeId() != that.getCatTypeId()) {
      return false;
    }
    if (values.containsKey("uri") != that.values.containsKey("uri")) {
      return false;
    }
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
    return true;
  }

  @Override
  public int hashCode() {
    // Unset primitive keys count as 0; the action id is folded in last.
    int result = 1;
    result = 31 * result + (values.containsKey("catTypeId") ? getCatTypeId() : 0);
    result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
    result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
    result = 31 * result + (values.containsKey("id") ? (int) (getId() ^ (getId() >>> 32)) : 0);
    result = 31 * result + (values.containsKey("vehId") ? (int) (getVehId() ^ (getVehId() >>> 32)) : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "InsertTripEntry(actionId=" + getActionId() + "){"
        + "catTypeId=" + values.get("catTypeId")
        + ", uri=" + getUri()
        + ", action=" + getAction()
        + ", id=" + values.get("id")
        + ", vehId=" + values.get("vehId")
        + "}";
  }
}
