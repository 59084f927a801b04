package de.garlavik.android.ui.prefs;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.preference.PreferenceFragmentCompat;

import java.util.List;

/**
 * {@link DialogInterface.OnClickListener} which dispatches click-callbacks to methods in various
 * receiving fragments, chosen by {@code kind}.
 *
 * @see #onClick(DialogInterface, int)
 */
public final class DialogDispatchListener
    implements DialogInterface.OnClickListener
{
    /**
     * kind selects the target and fixes the expected runtime types of fragment and value. A
     * mismatch throws ClassCastException only when the button is clicked.
     */
    public final int kind;
    public final PreferenceFragmentCompat fragment;
    public final Object value;


    /**
     * @param fragment fragment on which the callback is done directly
     * @param value parameter passed to the fragment callback
     * @param kind type of the callback
     *
     * @see #fragment
     * @see #value
     * @see #kind
     */
    public DialogDispatchListener(PreferenceFragmentCompat fragment, Object value, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.value = value;
    }

    /**
     * method to dispatch and perform the click-callback.
     * @param dialog the dialog that was clicked
     * @param button button id
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int button) {

        // calls the fragment method selected by kind with the stored value
        switch (kind)
        {
        // Kinds 0 to 4 each expect a specific fragment class; value is a String, Uri, List, String
        // or String in that order.
        case 0:
            SettingsAboutFragment.copyDataPath(
                (SettingsAboutFragment)fragment, (String)value, dialog, button);
            return;

        case 1:
            SettingsBackupFragment.onRestoreConfirmed(
                (SettingsBackupFragment)fragment, (Uri)value, dialog, button);
            return;

        case 2:
            SettingsBackupFragment.onGDriveFileSelected(
                (SettingsBackupFragment)fragment, (List)value, dialog, button);
            return;

        case 3:
            SettingsBackupGDriveFragment.onCopyErrorClick(
                (SettingsBackupGDriveFragment)fragment, (String)value, dialog, button);
            return;

        case 4:
            SettingsBackupLocalFragment.copyToClipboard(
                (SettingsBackupLocalFragment)fragment, (String)value, dialog, button);
            return;

        // Every kind other than 0 to 4 lands here, so an unexpected value is sent to the sync
        // fragment instead of being ignored.
        default:
            SettingsSyncFragment.onPermissionDeleteItemSelected(
                (SettingsSyncFragment)fragment, (List)value, dialog, button);
            return;
        }
    }
}
