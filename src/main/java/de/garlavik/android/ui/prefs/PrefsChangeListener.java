/*
 * Passes shared preference changes to a settings fragment's static handler, picked by kind: 0 goes
 * to SettingsBackupGDriveFragment and anything else goes to SettingsSyncFragment. The fragment
 * field is held as a PreferenceFragmentCompat and cast according to kind. It must therefore be the
 * fragment type that kind expects, or a ClassCastException follows.
 */
package de.garlavik.android.ui.prefs;

import android.content.SharedPreferences;

import androidx.preference.PreferenceFragmentCompat;

/** Forwards shared preference changes to the settings fragment selected by {@code kind}. */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceFragmentCompat fragment;
    public final int kind;

    public PrefsChangeListener(PreferenceFragmentCompat fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.kind) {
            case 0:
                SettingsBackupGDriveFragment.onDevicePrefChanged((SettingsBackupGDriveFragment) this.fragment, sharedPreferences, str);
                return;
            default:
                SettingsSyncFragment.onDevicePrefChanged((SettingsSyncFragment) this.fragment, sharedPreferences, str);
                return;
        }
    }
}
