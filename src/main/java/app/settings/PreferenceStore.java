package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * Reads settings from two private preference files, a general one and a device one. Every key is
 * looked up from a string resource.
 */
public final class PreferenceStore {

    public static PreferenceStore instance;

    /**
     * The store is created once per process from the first caller's context, and contexts passed
     * later are ignored.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    /** Returns the given tree URI only if it points to a writable directory. */
    public static String validateTreeUri(Context context, String uriString) {
        // A null, unparsable, non-directory or unwritable URI yields null, and any exception from
        // the lookup is swallowed.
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
        defaultPrefs = prefs;
        internalPrefs = devicePrefs;
    }

    public boolean isSyncEnabled() {
        String key = resources.getString(2131886850);
        return devicePrefs.getBoolean(key, false);
    }

    public int getSyncMode() {
        String key = resources.getString(2131886854);
        return devicePrefs.getInt(key, 0);
    }

    /**
     * Null means the key was never stored, so a missing value can be told apart from any stored
     * int, including -1.
     */
    public Integer getDeviceLimit() {
        String key = resources.getString(2131886856);
        if (!devicePrefs.contains(key)) return null;
        return devicePrefs.getInt(key, -1);
    }

    /**
     * -1 means no value has been stored.
     */
    public long getLastSyncTime() {
        String key = resources.getString(2131886858);
        return devicePrefs.getLong(key, -1);
    }

    public boolean isNotificationEnabled() {
        String key = resources.getString(2131886862);
        return devicePrefs.getBoolean(key, false);
    }

    public int getRetryCount() {
        String key = resources.getString(2131886865);
        return devicePrefs.getInt(key, 0);
    }

    public Integer getDeviceMaxCount() {
        String key = resources.getString(2131886867);
        if (!devicePrefs.contains(key)) return null;
        return devicePrefs.getInt(key, -1);
    }

    public long getLastBackupTime() {
        String key = resources.getString(2131886869);
        return devicePrefs.getLong(key, -1);
    }

    public String getDefaultFolderUri(Context context) {
        String key = resources.getString(2131886870);
        String uriString = devicePrefs.getString(key, null);
        return validateTreeUri(context, uriString);
    }

    public int getFileVersion(String queryId) {
        // The key is a resource prefix followed by queryId, so each id keeps its own counter,
        // which starts at 0.
        int version = prefs.getInt(resources.getString(2131886846) + queryId, 0);
        return version;
    }
    public String getBackupFolderUri(Context context) {
        String key = resources.getString(2131886838);
        String uriString = prefs.getString(key, null);
        return PreferenceStore.validateTreeUri(context, uriString);
    }
    public String getRestoreFolderUri(Context context) {
        String key = resources.getString(2131886837);
        String uriString = prefs.getString(key, null);
        return PreferenceStore.validateTreeUri(context, uriString);
    }

    /** Falls back to the stored account name; the "not set" value maps to null. */
    public String resolveAccountName(String accountName) {
        // A null name falls back to the stored one, and an unset stored name comes back as the
        // resource default, which then maps to null.
        if (accountName == null) {
            accountName = getStoredAccountName();
        }
        String defaultAccount = resources.getString(2131887230);
        String resolved = accountName.equals(defaultAccount) ? null : accountName;
        return resolved;
    }

    public String getStoredAccountName() {
        String key = resources.getString(2131886876);
        String defaultValue = resources.getString(2131887230);
        return devicePrefs.getString(key, defaultValue);
    }

    public void saveTheme(String theme) {
        // Writes the theme setting (setting_DayMode, "pref_theme") to the general prefs file.
        String key = resources.getString(2131886842);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, theme);
        editor.apply();
    }

    /** Whether automatic sync is on for the chosen sync service; false when none is chosen. */
    public boolean showFolderChangedMessage() {
        String accountName = resolveAccountName(null);
        // Nothing happens when no account name is set.
        if (accountName == null) return false;
        return devicePrefs.getBoolean(resources.getString(2131886878, accountName), false);
    }

    /** The stored sync state of the service, for the log. */
    public String getSyncDebugInfo(String accountName) {
        return "sync " + resolveAccountName(accountName) + ": auto=" + showFolderChangedMessage()
                + " result=" + getKeyedOptionalInt(accountName) + " errors=" + getKeyedInt(accountName)
                + " success=" + getKeyedLong(accountName) + " run=" + getKeyedTimestamp(accountName);
    }

    public String getLanguageLabel() {
        String lang = resolveAccountName(getStoredAccountName());
        String[] values = resources.getStringArray(2130903122);
        String[] labels = resources.getStringArray(2130903121);
        // Values and labels are paired by index. An unmatched or null name gets the fallback
        // label.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(lang)) return labels[i];
        }
        return resources.getString(2131887229);
    }

    /**
     * Each keyed getter returns its default (null, 0 or -1) without reading preferences when no
     * account name resolves.
     */
    public String getKeyedString(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return null;
        // The key is a format string filled with the account name, so each account gets its own
        // entry.
        String key = resources.getString(2131886880, accountName);
        return devicePrefs.getString(key, null);
    }
    public int getKeyedInt(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return 0;
        String key = resources.getString(2131886882, accountName);
        return devicePrefs.getInt(key, 0);
    }
    public Integer getKeyedOptionalInt(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return null;
        String key = resources.getString(2131886883, accountName);
        return devicePrefs.contains(key) ? devicePrefs.getInt(key, -1) : null;
    }
    public long getKeyedLong(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return -1;
        String key = resources.getString(2131886884, accountName);
        return devicePrefs.getLong(key, -1);
    }
    public long getKeyedTimestamp(String accountName) {
        accountName = resolveAccountName(accountName);
        if (accountName == null) return -1;
        String key = resources.getString(2131886885, accountName);
        return devicePrefs.getLong(key, -1);
    }

}
