package de.garlavik.android.ui.prefs;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Task, activity result and preference click callbacks which delegate
 * to particular methods of the Google Drive backup fragment.
 */
public final class GDriveBackupCallback
    implements com.google.android.gms.tasks.OnCompleteListener,
        Preference.OnPreferenceClickListener,
        ActivityResultCallback,
        com.google.android.gms.tasks.OnSuccessListener,
        com.google.android.gms.tasks.OnFailureListener
{
    /**
     * kind is checked only in onPreferenceClick. onSuccess, onFailure, onComplete and onActivityResult each always call one
     * fixed target.
     */
    public final int kind;
    public final SettingsBackupGDriveFragment fragment;


    /**
     * @see #kind
     * @see #fragment
     *
     * @param kind type of callback
     * @param _fragment target for the callbacks
     */
    public GDriveBackupCallback(SettingsBackupGDriveFragment _fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = _fragment;
    }


    /**
     * success callback with the signed in account.
     *
     * @param _param_0 signed in account
     */
    @Override
    public void onSuccess(Object _param_0) {
        // The success result must be a GoogleSignInAccount, or the cast throws.
        SettingsBackupGDriveFragment.onSignInAccountSuccess(fragment, (GoogleSignInAccount)_param_0);
    }

    /**
     * failure callback.
     *
     * @param _param_0 exception of the failed task
     */
    @Override
    public void onFailure(Exception _param_0) {
        SettingsBackupGDriveFragment.onSignInFailure(fragment, _param_0);
    }


    /**
     * completion callback.
     *
     * @param _param_0 completed task
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task _param_0) {
        SettingsBackupGDriveFragment.onSignInTaskComplete(fragment, _param_0);
    }


    /**
     *
     * @param _param_0 activity result
     *
     * @see ActivityResultCallback#onActivityResult(Object)
     */
    @Override
    public void onActivityResult(Object _param_0) {

        // The result must be an ActivityResult, or the cast throws.
        SettingsBackupGDriveFragment.onSignInActivityResult(fragment, (ActivityResult)_param_0);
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

        // Kinds 1, 2, 6, 7 and 8 are explicit; any other value, such as 0 or 3, runs the debug
        // action.
        case 1:
            return SettingsBackupGDriveFragment.onErrorDetailsClick(fragment, _preference);
        case 2:
            return SettingsBackupGDriveFragment.onRunBackupClick(fragment, _preference);
        case 7:
            return SettingsBackupGDriveFragment.onBatteryOptimizationClick(fragment, _preference);
        case 8:
            return SettingsBackupGDriveFragment.onBatterySettingsClick(fragment, _preference);
        case 6:
            return SettingsBackupGDriveFragment.onDriveSwitchClick(fragment, _preference);
        default:
            return SettingsBackupGDriveFragment.onDebugRunClick(fragment, _preference);
        }
    }
}
