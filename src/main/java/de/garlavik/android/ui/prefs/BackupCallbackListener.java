package de.garlavik.android.ui.prefs;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import java.util.List;

/**
 * {@link androidx.activity.result.ActivityResultCallback}, {@link Preference.OnPreferenceClickListener}
 * and task success and failure listener which delegate the callbacks
 * to particular methods of the backup fragment.
 *
 * @see #kind
 * @see #fragment
 *
 * @see #onPreferenceClick(Preference)
 * @see #onSuccess(Object)
 * @see #onFailure(Exception)
 * @see #onActivityResult(Object)
 */
public final class BackupCallbackListener
    implements ActivityResultCallback,
        Preference.OnPreferenceClickListener,
        com.google.android.gms.tasks.OnSuccessListener,
        com.google.android.gms.tasks.OnFailureListener
{
    /**
     * One kind serves several interfaces. onPreferenceClick checks 1 and 2 and onFailure checks 5, while
     * onSuccess and onActivityResult ignore it.
     */
    public final int kind;
    public final SettingsBackupFragment fragment;


    /**
     * @see #kind
     * @see #fragment
     *
     * @param kind type of callback
     * @param _fragment target for the callbacks
     */
    public BackupCallbackListener(SettingsBackupFragment _fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = _fragment;
    }


    /**
     * success callback, passes the loaded list to the fragment.
     *
     * @param _param_0 list result of the task
     */
    @Override
    public void onSuccess(Object _param_0) {
        // The success result must be a List. It always goes to the same target, whatever kind is
        // set.
        SettingsBackupFragment.onGoogleDriveBackupsLoaded(fragment, (List)_param_0);
    }

    /**
     * failure callback, passes the exception to the fragment method selected by kind.
     *
     * @param _param_0 exception of the failed task
     */
    @Override
    public void onFailure(Exception _param_0) {

        switch (kind)
        {
        // Only kind 5 is reported as a list loading error; every other kind is reported as a
        // restore error.
        case 5:
            SettingsBackupFragment.onGoogleDriveBackupsError(fragment, _param_0);
            return;
        default:
            SettingsBackupFragment.onGDriveRestoreError(fragment, _param_0);
            return;
        }
    }

    /**
     * callback to handle selected backup file.
     * @param _param_0 file Uri
     *
     * @see #fragment
     *
     * @see ActivityResultCallback#onActivityResult(Object)
     */
    @Override
    public void onActivityResult(Object _param_0) {

        // The picked Uri is passed on without a null check.
        SettingsBackupFragment.onDocumentPicked(fragment, (Uri)_param_0);
    }


    /**
     * Callback which performs the task associated with the click on a some preference item.
     *
     * @param _preference Preference which was clicked with that callback
     *
     * @return result of the fragment method
     *
     * @see Preference.OnPreferenceClickListener#onPreferenceClick(Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference _preference) {

        // method which just calls the corresponding method in the fragment
        switch (kind) {

        case 1:
            return SettingsBackupFragment.onLocalBackupClick(fragment, _preference);
        case 2:
            return SettingsBackupFragment.onRestoreFileClick(fragment, _preference);
        // Every kind other than 1 and 2, including 5, is treated as the Google Drive click.
        default:
            return SettingsBackupFragment.onGoogleDriveClick(fragment, _preference);
        }
    }
}
