/*
 * Passes dialog button clicks to SettingsSyncFragment along with the sync folder id captured at
 * construction. Kind 0 reaches onCopyDetailsClick and any other kind reaches
 * onDeleteSyncFolderConfirmed. The dialog and the pressed button's which value are forwarded
 * unchanged, so the handler decides what each button means.
 */
package de.garlavik.android.ui.prefs;

import android.content.DialogInterface;

/** Forwards dialog button clicks to the sync fragment, chosen by {@code kind}. */
public final class SyncDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsSyncFragment fragment;
    public final int kind;
    public final String syncFolderId;

    public SyncDialogClickListener(int kind, SettingsSyncFragment fragment, String syncFolderId) {
        this.kind = kind;
        this.fragment = fragment;
        this.syncFolderId = syncFolderId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                SettingsSyncFragment.onCopyDetailsClick(this.fragment, this.syncFolderId, dialog, which);
                return;
            default:
                SettingsSyncFragment.onDeleteSyncFolderConfirmed(this.fragment, this.syncFolderId, dialog, which);
                return;
        }
    }
}
