/*
 * Reads the arguments of the vehicle screen from a navigation Bundle into a map, then exposes them
 * through typed getters with value equality. fromBundle fills the map: it requires vehicleId and a
 * non-null title and defaults view to 1. An instance built with the implicit constructor starts
 * with an empty map.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class VehicleFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    @NonNull
    public static VehicleFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VehicleFragmentArgs vehicleFragmentArgs = new VehicleFragmentArgs();
        // Setting the class loader first lets the bundle unparcel values of this app's classes
        // when it is read.
        bundle.setClassLoader(VehicleFragmentArgs.class.getClassLoader());

        if (!bundle.containsKey("vehicleId")) {
            throw new IllegalArgumentException("Required argument \"vehicleId\" is missing and does not have an android:defaultValue");
        }

        long vehicleId = bundle.getLong("vehicleId");
        HashMap hashMap = vehicleFragmentArgs.arguments;
        hashMap.put("vehicleId", Long.valueOf(vehicleId));

        // vehicleId is already in the map when a missing title throws, but the half-filled object
        // is never returned.
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }

        String title = bundle.getString("title");
        // A title key that is present but holds null is rejected separately from an absent key.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        hashMap.put("title", title);

        if (bundle.containsKey("view")) {
            int view = bundle.getInt("view");
            hashMap.put("view", view);
        } else {
            hashMap.put("view", 1);
        }
        return vehicleFragmentArgs;
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    public final long getVehicleId() {
        // Unboxing throws NullPointerException when the map lacks the key, as in an instance not
        // built by fromBundle; getView behaves the same way.
        return (Long) this.arguments.get("vehicleId");
    }

    public final int getView() {
        return (Integer) this.arguments.get("view");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && VehicleFragmentArgs.class == obj.getClass()) {
            VehicleFragmentArgs vehicleFragmentArgs = (VehicleFragmentArgs) obj;
            HashMap hashMap = this.arguments;
            boolean containsKey = hashMap.containsKey("vehicleId");
            HashMap hashMap2 = vehicleFragmentArgs.arguments;
            if (containsKey != hashMap2.containsKey("vehicleId") || getVehicleId() != vehicleFragmentArgs.getVehicleId() || hashMap.containsKey("title") != hashMap2.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(vehicleFragmentArgs.getTitle()) : vehicleFragmentArgs.getTitle() != null) {
                return false;
            }
            return hashMap.containsKey("view") == hashMap2.containsKey("view") && getView() == vehicleFragmentArgs.getView();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, vehicleId 5, a null title and view 1 give ((5 + 31) * 31 + 0) * 31 + 1 =
        // 34597.
        return ((((((int) ((getVehicleId() >>> 32) ^ getVehicleId())) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + getView();
    }

    @Override
    public final String toString() {
        return "VehicleFragmentArgs{vehicleId=" + getVehicleId() + ", title=" + getTitle() + ", view=" + getView() + "}";
    }
}
