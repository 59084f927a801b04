/*
 * Holds the fragment's single navigation argument, the backup URI string under "backupFromUri", in
 * a map, and converts it to and from a Bundle or SavedStateHandle. Reading from either source
 * requires the key to be present, though its value may be null, while writing copies the value
 * only when the map contains the key. The Builder starts from an existing instance or from a URI
 * and builds a new instance that holds its own copy of the map.
 */
package de.garlavik.android.ui.prefs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SettingsBackupFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; only "backupFromUri" is ever put in it, and a present key
     * holding null is treated differently from an absent key.
     */
    private final HashMap arguments = new HashMap();

    private SettingsBackupFragmentArgs() {
    }

    private SettingsBackupFragmentArgs(HashMap map) {
        // Copies the builder's map, so later builder changes do not affect the built instance.
        arguments.putAll(map);
    }

    
    @NonNull
    public static SettingsBackupFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsBackupFragmentArgs __result = new SettingsBackupFragmentArgs();
        // The class loader is set before reading so that values in the bundle can be unmarshalled
        // with this app's classes.
        bundle.setClassLoader(SettingsBackupFragmentArgs.class.getClassLoader());
        // A missing key throws, but a key that is present with a null value is accepted and stored
        // as null.
        if (bundle.containsKey("backupFromUri")) {
            String backupFromUri;
            backupFromUri = bundle.getString("backupFromUri");
            __result.arguments.put("backupFromUri", backupFromUri);
        } else {
            throw new IllegalArgumentException("Required argument \"backupFromUri\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    
    @NonNull
    public static SettingsBackupFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        SettingsBackupFragmentArgs __result = new SettingsBackupFragmentArgs();
        // Same presence rule as fromBundle, applied to a SavedStateHandle.
        if (savedStateHandle.contains("backupFromUri")) {
            String backupFromUri;
            backupFromUri = savedStateHandle.get("backupFromUri");
            __result.arguments.put("backupFromUri", backupFromUri);
        } else {
            throw new IllegalArgumentException("Required argument \"backupFromUri\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    
    @Nullable
    public String getBackupFromUri() {
        // Returns null both when the key is absent and when it holds null.
        return (String) arguments.get("backupFromUri");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // An absent key is left out of the bundle, so fromBundle on the result would throw; a
        // stored null is written as a null string.
        if (arguments.containsKey("backupFromUri")) {
            String backupFromUri = (String) arguments.get("backupFromUri");
            __result.putString("backupFromUri", backupFromUri);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("backupFromUri")) {
            String backupFromUri = (String) arguments.get("backupFromUri");
            __result.set("backupFromUri", backupFromUri);
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SettingsBackupFragmentArgs that = (SettingsBackupFragmentArgs) object;
        // Key presence is compared first, so an absent key and a stored null are unequal even
        // though both getters return null.
        if (arguments.containsKey("backupFromUri") != that.arguments.containsKey("backupFromUri")) {
            return false;
        }
        if (getBackupFromUri() != null ? !getBackupFromUri().equals(that.getBackupFromUri()) : that.getBackupFromUri() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses only the value, so both null cases hash to 31 * 1 + 0 = 31; objects that are equal
        // still get equal hashes.
        result = 31 * result + (getBackupFromUri() != null ? getBackupFromUri().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsBackupFragmentArgs{"
            + "backupFromUri=" + getBackupFromUri()
            + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's map, so changes made through the builder never alter the original.
         */
        public Builder(@NonNull SettingsBackupFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@Nullable String backupFromUri) {
            // This constructor always stores the key, even for null, so the built instance
            // survives toBundle followed by fromBundle.
            this.arguments.put("backupFromUri", backupFromUri);
        }

        @NonNull
        public SettingsBackupFragmentArgs build() {
            SettingsBackupFragmentArgs result = new SettingsBackupFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setBackupFromUri(@Nullable String backupFromUri) {
            this.arguments.put("backupFromUri", backupFromUri);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getBackupFromUri() {
            return (String) arguments.get("backupFromUri");
        }
    }
}
