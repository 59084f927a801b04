/*
 * Holds the navigation arguments of the recurring logbook list: a single required long, vehicleId,
 * read from a Bundle by fromBundle and kept in a map. Equality, hashing and the string form all
 * depend on that one value.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class RecurringLogbookListFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("ConstantConditions")
    public static RecurringLogbookListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RecurringLogbookListFragmentArgs __result = new RecurringLogbookListFragmentArgs();
        bundle.setClassLoader(RecurringLogbookListFragmentArgs.class.getClassLoader());
        // The argument has no default value, so a bundle without the key fails at once with
        // IllegalArgumentException.
        if (bundle.containsKey("vehicleId")) {
            long vehicleId;
            vehicleId = bundle.getLong("vehicleId");
            __result.values.put("vehicleId", vehicleId);
        } else {
            throw new IllegalArgumentException("Required argument \"vehicleId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getVehicleId() {
        // Unboxes the stored Long. On an instance not built by fromBundle the key is absent, and
        // the unboxing throws NullPointerException.
        return (long) values.get("vehicleId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RecurringLogbookListFragmentArgs that = (RecurringLogbookListFragmentArgs) object;
        // Two instances are unequal when only one of them holds the key; otherwise they are
        // compared by id.
        if (values.containsKey("vehicleId") != that.values.containsKey("vehicleId")) {
            return false;
        }
        if (getVehicleId() != that.getVehicleId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int by xoring its high and low halves. For example, id 5
        // gives 31 * 1 + 5 = 36.
        result = 31 * result + (int) (getVehicleId() ^ (getVehicleId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "RecurringLogbookListFragmentArgs{"
                + "vehicleId=" + getVehicleId()
                + "}";
    }
}
