package de.garlavik.android.ui.prefs;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * {@link Observer} which also has a kind part.
 * Used to propagate changes in live-data to particular receivers.
 *
 * @see #fragment
 * @see #kind
 */
public final class BackupObserver implements Observer
{
    public final int kind;
    public final SettingsBackupFragment fragment;


    /**
     * @param _fragment target for the call
     * @param kind integer to point at the desired call target.
     */
    public BackupObserver(SettingsBackupFragment _fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = _fragment;
    }


    /**
     * Passes the changed data to the fragment method selected by kind.
     *
     * @param _workInfo changed list
     */
    @Override
    public final void onChanged(Object _workInfo) {

        // Kind 0 handles restore work and any other value handles send-backup work. A null value
        // is passed on as null.
        switch (this.kind) {

        case 0:
            SettingsBackupFragment.onRestoreWorkChanged(this.fragment, (List)_workInfo);
            return;

        default:
            SettingsBackupFragment.onSendBackupWorkChanged(this.fragment, (List)_workInfo);
            return;
        }
    }
}
