/*
 * Passes LiveData changes of backup work lists to SettingsBackupLocalFragment. Kind 0 goes to the
 * manual-backup handler and every other kind goes to the automatic one. The value is cast to List,
 * so each observed LiveData must hold a list.
 */
package de.garlavik.android.ui.prefs;

import androidx.lifecycle.Observer;

import java.util.List;

/** Observes backup work lists for the local backup fragment, chosen by {@code kind}. */
public final class BackupLocalObserver implements Observer {
    public final SettingsBackupLocalFragment fragment;
    public final int kind;

    public BackupLocalObserver(SettingsBackupLocalFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SettingsBackupLocalFragment.onManualBackupWorkChanged(this.fragment, (List) obj);
                return;
            default:
                SettingsBackupLocalFragment.onAutoBackupWorkChanged(this.fragment, (List) obj);
                return;
        }
    }
}
