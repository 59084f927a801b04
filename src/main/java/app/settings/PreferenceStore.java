/*
 * Reads and writes settings in two preference files: prefs (garlavik.prefs) for general settings
 * and devicePrefs (garlavik_device.prefs) for per-device state, with every key taken from string
 * resources. Sync values are stored per service under keys formatted with the service name.
 * resolveAccountName maps the "none" resource value to null, and then the keyed getters return
 * their defaults without reading. Folder URIs are returned only after validateTreeUri confirms a
 * writable directory.
 */
package app.settings;

import de.garlavik.android.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

public final class PreferenceStore {

    public static PreferenceStore instance;

    /**
     * The first context passed decides the instance; later contexts are ignored.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    /** Returns the given tree URI only if it points to a writable directory. */
    public static String validateTreeUri(Context context, String uriString) {
        // A null string, an exception while parsing or looking up, a non-directory or a read-only
        // tree all give null.
        if (uriString != null) {
            try {
                DocumentFile doc = DocumentFile.fromTreeUri(context, Uri.parse(uriString));
                if (doc != null && doc.isDirectory() && doc.canWrite()) {
                    return uriString;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    public final SharedPreferences prefs;
    public final SharedPreferences devicePrefs;
    public final Resources resources;
    /** The settings (garlavik.prefs), read under this name by the app's start. */
    public final SharedPreferences defaultPrefs;
    /** The device's own state (garlavik_device.prefs): the installed release. */
    public final SharedPreferences internalPrefs;

    /**
     * Uses the application context so the kept Resources and preferences do not tie the instance
     * to an Activity.
     */
    public PreferenceStore(Context context) {
        resources = context.getApplicationContext().getResources();
        prefs = context.getApplicationContext().getSharedPreferences(
            "garlavik.prefs",
            Context.MODE_PRIVATE
        );
        devicePrefs = context.getApplicationContext().getSharedPreferences(
            "garlavik_device.prefs",
            Context.MODE_PRIVATE
        );
        // defaultPrefs and internalPrefs are the same objects as prefs and devicePrefs, so a write
        // through either name is seen through the other.
        defaultPrefs = prefs;
        internalPrefs = devicePrefs;
    }

    public boolean isSyncEnabled() {
        String key = resources.getString(R.string.sync_useless_state_preference_key);
        return devicePrefs.getBoolean(key, false);
    }

    public int getSyncMode() {
        String key = resources.getString(R.string.pref_gdrive_retry_count);
        return devicePrefs.getInt(key, 0);
    }

    /**
     * Returns null when the key was never written, so a missing value differs from a stored -1.
     */
    public Integer getDeviceLimit() {
        String key = resources.getString(R.string.pref_gdrive_last_status);
        if (!devicePrefs.contains(key)) return null;
        return devicePrefs.getInt(key, -1);
    }

    public long getLastSyncTime() {
        String key = resources.getString(R.string.pref_gdrive_last_success_time);
        // -1 means no time was stored.
        return devicePrefs.getLong(key, -1);
    }

    public boolean isNotificationEnabled() {
        String key = resources.getString(R.string.pref_local_auto_backup);
        return devicePrefs.getBoolean(key, false);
    }

    public int getRetryCount() {
        String key = resources.getString(R.string.pref_local_retry_count);
        return devicePrefs.getInt(key, 0);
    }

    public Integer getDeviceMaxCount() {
        String key = resources.getString(R.string.pref_local_last_status);
        // As with the other optional counts, null marks a key that was never written.
        if (!devicePrefs.contains(key)) return null;
        return devicePrefs.getInt(key, -1);
    }

    public long getLastBackupTime() {
        String key = resources.getString(R.string.pref_local_last_success_time);
        return devicePrefs.getLong(key, -1);
    }

    /**
     * Reads from devicePrefs, unlike the backup and restore folders, which come from prefs; a
     * folder that is no longer writable yields null.
     */
    public String getDefaultFolderUri(Context context) {
        String key = resources.getString(R.string.pref_local_auto_backup_local);
        String uriString = devicePrefs.getString(key, null);
        return validateTreeUri(context, uriString);
    }

    public int getFileVersion(String queryId) {
        // The key is the prefix resource followed by queryId, so each id has its own counter,
        // which is 0 when unset.
        int version = prefs.getInt(resources.getString(R.string.pref_key_prefix_journal_export) + queryId, 0);
        return version;
    }
    public String getBackupFolderUri(Context context) {
        String key = resources.getString(R.string.pref_local_backup_folder);
        String uriString = prefs.getString(key, null);
        return PreferenceStore.validateTreeUri(context, uriString);
    }
    public String getRestoreFolderUri(Context context) {
        String key = resources.getString(R.string.pref_local_restore_local);
        String uriString = prefs.getString(key, null);
        return PreferenceStore.validateTreeUri(context, uriString);
    }

    /** Falls back to the stored account name; the "not set" value maps to null. */
    public String resolveAccountName(String accountName) {
        if (accountName == null) {
            accountName = getStoredAccountName();
        }
        String defaultAccount = resources.getString(R.string.pref_name_none);
        // E.g. a name equal to the pref_name_none string resolves to null, and any other name is
        // returned unchanged; since getStoredAccountName defaults to that string, nothing stored
        // also gives null.
        String resolved = accountName.equals(defaultAccount) ? null : accountName;
        return resolved;
    }

    public String getStoredAccountName() {
        String key = resources.getString(R.string.pref_key_drive_sync_service);
        String defaultValue = resources.getString(R.string.pref_name_none);
        return devicePrefs.getString(key, defaultValue);
    }

    public void saveTheme(String theme) {
        // Writes the theme setting (setting_DayMode, "pref_theme") to the general prefs file.
        String key = resources.getString(R.string.setting_DayMode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, theme);
        editor.apply();
    }

    /** Whether automatic sync is on for the chosen sync service; false when none is chosen. */
    public boolean showFolderChangedMessage() {
        String accountName = resolveAccountName(null);
        if (accountName == null) return false;
        // The key is the pref_key_auto_sync format string filled with the resolved name.
        return devicePrefs.getBoolean(resources.getString(R.string.pref_key_auto_sync, accountName), false);
    }

    /** The stored sync state of the service, for the log. */
    public String getSyncDebugInfo(String accountName) {
        // With no name given and none stored this yields "sync null: auto=false result=null
        // errors=0 success=-1 run=-1", since each keyed getter returns its default.
        return "sync " + resolveAccountName(accountName) + ": auto=" + showFolderChangedMessage()
                + " result=" + getKeyedOptionalInt(accountName) + " errors=" + getKeyedInt(accountName)
                + " success=" + getKeyedLong(accountName) + " run=" + getKeyedTimestamp(accountName);
    }

    public String getLanguageLabel() {
        String lang = resolveAccountName(getStoredAccountName());
        String[] values = resources.getStringArray(R.array.sync_provider_values);
        String[] labels = resources.getStringArray(R.array.sync_provider_labels);
        // values and labels are parallel arrays, so labels needs at least as many entries as
        // values; a null name matches nothing and gives the unknown label.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(lang)) return labels[i];
        }
        return resources.getString(R.string.pref_name_sync_provider_unknown);
    }

    /**
     * Each keyed getter resolves the name first; with no service it returns the same fallback it
     * uses for a missing key.
     */
    public String getKeyedString(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return null;
        String key = resources.getString(R.string.pref_key_sync_folder_id, accountName);
        return devicePrefs.getString(key, null);
    }
    public int getKeyedInt(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return 0;
        String key = resources.getString(R.string.pref_key_sync_error_count, accountName);
        return devicePrefs.getInt(key, 0);
    }
    public Integer getKeyedOptionalInt(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return null;
        String key = resources.getString(R.string.pref_key_last_error_sync_failure, accountName);
        // contains is checked first so a missing key returns null instead of -1.
        return devicePrefs.contains(key) ? devicePrefs.getInt(key, -1) : null;
    }
    public long getKeyedLong(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return -1;
        String key = resources.getString(R.string.pref_key_last_time_sync_success, accountName);
        return devicePrefs.getLong(key, -1);
    }
    public long getKeyedTimestamp(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return -1;
        String key = resources.getString(R.string.pref_key_sync_task_run, accountName);
        return devicePrefs.getLong(key, -1);
    }

}
