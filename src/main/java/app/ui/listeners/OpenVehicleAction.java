/*
 * Navigation directions for the open_vehicle action. The vehicle id, the title and an optional
 * view number are held in a key map and copied into the Bundle that the navigation library reads.
 * equals, hashCode and toString all read through the getters, so two actions match when the same
 * keys are present with equal values.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import de.garlavik.android.R;

import java.util.HashMap;

public final class OpenVehicleAction implements NavDirections {
    /**
     * Keys match the Bundle keys written by getArguments; the constructor puts vehicleId and title
     * but never view.
     */
    public final HashMap arguments = new HashMap();

    public OpenVehicleAction(String title, long vehicleId) {
        this.arguments.put("vehicleId", vehicleId);
        // A null title is rejected with IllegalArgumentException, so an action built here never
        // holds a null title.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("title", title);
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    public final long getVehicleId() {
        // Unboxes the stored Long, which the constructor always puts.
        return (Long) this.arguments.get("vehicleId");
    }

    public final int getView() {
        // Falls back to 1 when no view entry exists, the same default that getArguments writes.
        return this.arguments.containsKey("view") ? (Integer) this.arguments.get("view") : 1;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OpenVehicleAction thisArgs = this;
        OpenVehicleAction openVehicleAction = (OpenVehicleAction) object;
        if (thisArgs.arguments.containsKey("vehicleId") != openVehicleAction.arguments.containsKey("vehicleId")) {
            return false;
        }
        if (getVehicleId() != openVehicleAction.getVehicleId()) {
            return false;
        }
        if (thisArgs.arguments.containsKey("title") != openVehicleAction.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null) {
            if (!getTitle().equals(openVehicleAction.getTitle())) {
                return false;
            }
        } else if (openVehicleAction.getTitle() != null) {
            return false;
        }
        if (thisArgs.arguments.containsKey("view") != openVehicleAction.arguments.containsKey("view")) {
            return false;
        }
        return getView() == openVehicleAction.getView();
    }

    @Override
    public final int getActionId() {
        return R.id.open_vehicle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("vehicleId")) {
            __result.putLong("vehicleId", (Long) this.arguments.get("vehicleId"));
        }
        if (this.arguments.containsKey("title")) {
            __result.putString("title", (String) this.arguments.get("title"));
        }
        if (this.arguments.containsKey("view")) {
            __result.putInt("view", (Integer) this.arguments.get("view"));
        }
        else {
            // Writes the default so the destination always receives a view argument.
            __result.putInt("view", 1);
        }
        return __result;
    }

    @Override
    public final int hashCode() {
        int __result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves. Example: vehicleId 5,
        // title null and view 1 give 36, then 1116, then 34597, and finally 1072507 plus the
        // action id.
        __result = 31 * __result + (int)(getVehicleId() ^ (getVehicleId() >>> 32));
        __result = 31 * __result + (getTitle() != null ? getTitle().hashCode() : 0);
        __result = 31 * __result + getView();
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public final String toString() {
        return "OpenVehicle(actionId=" + getActionId() + "){"
                + "vehicleId=" + getVehicleId()
                + ", title=" + getTitle()
                + ", view=" + getView()
                + "}";
    }
}
