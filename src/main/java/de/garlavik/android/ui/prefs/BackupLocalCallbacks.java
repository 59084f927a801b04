/*
 * Adapts SettingsBackupLocalFragment's static handlers to the activity-result and preference-click
 * interfaces. The kind fixed at construction picks the handler, and the fragment is passed to it
 * as the first argument. Every switch ends in a default branch, so no kind is ignored.
 */
package de.garlavik.android.ui.prefs;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

/** Routes activity results and preference clicks to the local backup fragment, chosen by {@code kind}. */
public final class BackupLocalCallbacks implements Preference.OnPreferenceClickListener, ActivityResultCallback {
    public final SettingsBackupLocalFragment fragment;
    public final int kind;

    public BackupLocalCallbacks(SettingsBackupLocalFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only kind 0 reaches the manual-folder handler, and any other kind is treated as an
        // automatic-folder pick. The result is cast to Uri.
        switch (this.kind) {
            case 0:
                SettingsBackupLocalFragment.onManualFolderPicked(this.fragment, (Uri) obj);
                return;
            default:
                SettingsBackupLocalFragment.onAutoFolderPicked(this.fragment, (Uri) obj);
                return;
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Kinds 0, 1 and any value not listed run runAutoBackupNow. The handler's boolean is
        // returned as the click result.
        switch (this.kind) {
            case 2:
                return SettingsBackupLocalFragment.pickManualBackupFolder(this.fragment, preference);
            case 3:
                return SettingsBackupLocalFragment.startManualBackup(this.fragment, preference);
            case 4:
                return SettingsBackupLocalFragment.pickAutoBackupFolder(this.fragment, preference);
            case 5:
                return SettingsBackupLocalFragment.showBackupErrorDetails(this.fragment, preference);
            default:
                return SettingsBackupLocalFragment.runAutoBackupNow(this.fragment, preference);
        }
    }
}
