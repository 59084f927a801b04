package de.garlavik.android.ui.prefs;

import android.content.DialogInterface;

/**
 * {@link DialogInterface.OnCancelListener} which is just an proxy into fragment methods.
 *
 * Target call is chosen by kind member.
 *
 * @see #kind
 */
public final class DialogCancelListener
    implements DialogInterface.OnCancelListener
{
    public final int kind;


    /**
     * @param kind type of the callback
     *
     * @see #kind
     */
    public DialogCancelListener(int kind) {
        // No fragment is held because both targets are static methods that receive only the
        // dialog.
        super();
        this.kind = kind;
    }

    /**
     * method to call the cancel callback method of the process dialog.
     * @param dialog the cancelled dialog
     *
     * @see DialogInterface.OnCancelListener#onCancel(DialogInterface)
     */
    @Override
    public final void onCancel(DialogInterface dialog) {

        // calls the fragment method selected by kind
        switch (kind)
        {
        // Kind 0 goes to the backup fragment; any other value goes to the sync fragment.
        case 0:
            SettingsBackupFragment.onProcessDialogCancelled(dialog);
            return;

        default:
            SettingsSyncFragment.onProcessDialogCancel(dialog);
            return;
        }
    }
}
