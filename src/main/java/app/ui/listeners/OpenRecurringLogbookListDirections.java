/*
 * Carries the navigation action to the recurring logbook list together with the vehicle id it
 * needs. It turns the stored id into a Bundle for the navigation component and gives value
 * equality over the id and the action.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import de.garlavik.android.R;

import java.util.HashMap;

public final class OpenRecurringLogbookListDirections implements NavDirections {

    public final HashMap arguments = new HashMap();

    public OpenRecurringLogbookListDirections(long vehicleId) {
        this.arguments.put("vehicleId", Long.valueOf(vehicleId));
    }

    /**
     * Unboxes the stored Long, so it throws NullPointerException if the key has been removed from
     * the public map.
     */
    public final long getVehicleId() {
        return (Long) this.arguments.get("vehicleId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && OpenRecurringLogbookListDirections.class == obj.getClass()) {
            OpenRecurringLogbookListDirections openRecurringLogbookListDirections = (OpenRecurringLogbookListDirections) obj;
            return this.arguments.containsKey("vehicleId") == openRecurringLogbookListDirections.arguments.containsKey("vehicleId") && getVehicleId() == openRecurringLogbookListDirections.getVehicleId();
        }
        return false;
    }

    @Override
    public final int getActionId() {
        return R.id.open_rrecurring_logbook_list;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // vehicleId is copied into the bundle only when present in the map, so a missing id yields
        // an empty bundle.
        if (hashMap.containsKey("vehicleId")) {
            bundle.putLong("vehicleId", (Long) hashMap.get("vehicleId"));
        }
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Folds the long to an int as Long.hashCode does, then mixes in the action id: vehicleId 5
        // gives (5 + 31) * 31 = 1116 plus the action id.
        return ((((int) ((getVehicleId() >>> 32) ^ getVehicleId())) + 31) * 31) + R.id.open_rrecurring_logbook_list;
    }

    @Override
    public final String toString() {
        return "OpenRrecurringLogbookList(actionId=2131296710){vehicleId=" + getVehicleId() + "}";
    }
}
