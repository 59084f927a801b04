/*
 * Runs the Google Drive backup settings screen. It inflates the preference XML against the device
 * prefs file, attaches click handlers to preferences found by resource key, and keeps their
 * summaries in step with sign-in state and backup work status. The status text is built from
 * values stored in PreferenceStore.devicePrefs. It is refreshed from three places: onStart, a
 * SharedPreferences listener watching the task result and run keys, and a LiveData observer on the
 * unique work "autobackup_gdrive". Sign-in goes through an activity-result launcher whose result
 * also schedules the auto backup, and sign-out starts from the Drive switch.
 */
package de.garlavik.android.ui.prefs;

import app.viewmodel.DashboardViewModel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.garlavik.android.R;
import de.garlavik.android.work.BackupWorker;

import util.DateFormatter;
import app.database.tasks.DriveAuth;
import app.jobs.BackupScheduler;
import app.jobs.WorkStates;
import app.settings.PreferenceStore;
import app.cache.AppUtils;

import java.util.List;

/**
 * Also serves as the Observer registered in onViewCreated, so onChanged runs on each update of the
 * unique work's info list.
 */
public class SettingsBackupGDriveFragment
        extends PreferenceFragmentCompat
        implements Observer<List<WorkInfo>> {
    private static final String TAG = "SettingsBackupGDriveFragment";
    /**
     * Set in onCreate and read by almost every handler and status update, so these assume onCreate
     * has already run.
     */
    private PreferenceStore mPrefs;
    /**
     * Activity-scoped view model, used only to show the sign-in success and failure messages.
     */
    private DashboardViewModel mDashboardActivityViewModel;
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the fragment
     * is started.
     */
    private ActivityResultLauncher<Intent> mGoogleSignIn;

    public static SettingsBackupGDriveFragment newInstance() {
        return new SettingsBackupGDriveFragment();
    }

    private void initActivityResultLauncher() {
        mGoogleSignIn = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSignInActivityResult);
    }

    /**
     * Returns title unchanged when it is non-null. Otherwise it builds "<time>: <message>", where
     * the message comes from BackupWorker.getErrorMessage for the stored result.
     */
    private String getBackupStatusDisplayed(String title) {
        Integer taskresult = mPrefs.getDeviceLimit();
        String taskfinished_preference_key = mPrefs.resources.getString(R.string.taskfinished_preference_key);
        // The -1 default for a missing key fails the > 0 test below, so it counts as "no time".
        long taskfinished = mPrefs.devicePrefs.getLong(taskfinished_preference_key, -1);
        long taskrun = mPrefs.getLastSyncTime();

        String error = BackupWorker.getErrorMessage(getActivity(), taskresult);

        if (title == null) {
            String prefix = "";

            // The run time is used only if it is positive and the result is non-null and at least
            // 0. Otherwise the finish time is used if positive, and failing both there is no
            // prefix. Example: result -3 with both times positive skips the run time and stamps
            // the finish time.
            if ((taskrun > 0) && (taskresult != null && taskresult >= 0)) {
                prefix = DateFormatter.format(3, taskrun) + ": ";
            } else if (taskfinished > 0) {
                prefix = DateFormatter.format(3, taskfinished) + ": ";
            }
            title = prefix + error;
        }

        return title;
    }

    /**
     * Hides the debug switch first, then mirrors the Drive account on the switch. With an account,
     * it shows the email through the format string and is checked. Without one, it shows the
     * sign-in text and is unchecked.
     */
    private void updateUIGoogleSignIn() {
        updateDebugUI();
        Context context = getContext();
        // Returns early when detached, since getResources needs an attached context.
        if (context == null)
            return;
        Resources res = getResources();
        String gdrive_switch_preference_key = res.getString(R.string.gdrive_switch_preference_key);
        SwitchPreferenceCompat switchPreference = findPreference(gdrive_switch_preference_key);

        GoogleSignInAccount account = DriveAuth.getSignedInAccount(getContext());

        if (switchPreference != null) {
            if (account != null) {
                switchPreference.setSummary(String.format(getResources()
                        .getString(R.string.signed_in_gdrive_preference_fmt), account.getEmail()));
                switchPreference.setChecked(true);
            } else {
                switchPreference.setSummary(R.string.sign_in_gdrive_preference_text);
                switchPreference.setChecked(false);
            }
        }
    }

    /**
     * Removes the debug switch from its category whenever both are found. Once the switch is
     * removed, findPreference no longer finds it and later calls do nothing.
     */
    private void updateDebugUI() {
        if (getContext() == null) return;
        Resources res = getResources();
        String backup_debug_category_preference_key =
                res.getString(R.string.backup_debug_category_preference_key);
        String backup_debug_switch_preference_key =
                res.getString(R.string.backup_debug_switch_preference_key);

        PreferenceCategory debug_category =
                findPreference(backup_debug_category_preference_key);

        if (debug_category == null)
            return;

        Preference debug_switch =
                findPreference(backup_debug_switch_preference_key);

        if (debug_switch != null)
            debug_category.removePreference(debug_switch);
    }

    /**
     * Turns the sign-in result intent into a task whose listeners only post a success or failure
     * message. The switch itself is refreshed by the caller.
     */
    private void handleSignInResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, this::onSignInAccountSuccess);
        task.addOnFailureListener(this::onSignInFailure);
    }

    private void onSignInFailure(Exception e) {
        mDashboardActivityViewModel.showMessageRes(R.string.backup_gdrive_login_fail, 0);
    }

    private void onSignInAccountSuccess(GoogleSignInAccount account) {
        mDashboardActivityViewModel.showMessageRes(R.string.backup_gdrive_login_success, 0);
    }

    /**
     * Runs for every sign-in result. The switch is refreshed from DriveAuth's current account
     * right after the listeners are attached, and the auto backup is scheduled whatever the
     * sign-in outcome.
     */
    private void onSignInActivityResult(ActivityResult result) {
        handleSignInResult(result.getData());
        updateUIGoogleSignIn();
        BackupScheduler.scheduleAutoBackup(requireContext(), "autobackup_gdrive");
    }

    /**
     * Refreshes the switch once sign-out completes, whether it succeeded or failed.
     */
    private void onSignInTaskComplete(Task<Void> task) {
        updateUIGoogleSignIn();
    }

    /**
     * Toggles sign-in. With a last signed-in account, it starts sign-out and unchecks the
     * sync_useless_state switch both on screen and in devicePrefs. With no account, it launches
     * the sign-in intent. Returning false leaves the click unconsumed by this listener.
     */
    private boolean onDriveSwitchClick(Preference preference) {
        Context context = getActivity();
        if (context != null) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            if (account != null) {
                Task<Void> task = DriveAuth.getSignInClient(getActivity()).signOut();
                task.addOnCompleteListener(getActivity(), this::onSignInTaskComplete);
                String autobackup_preference_key = getResources().getString(R.string.sync_useless_state_preference_key);
                SwitchPreferenceCompat switchPreference = findPreference(autobackup_preference_key);
                if (switchPreference != null)
                    switchPreference.setChecked(false);
                // Writing the key directly keeps the stored value false even when that switch is
                // not on the screen.
                SharedPreferences.Editor editor = mPrefs.devicePrefs.edit();
                editor.putBoolean(mPrefs.resources.getString(R.string.sync_useless_state_preference_key), false);
                editor.apply();
            } else {
                mGoogleSignIn.launch(DriveAuth.getSignInIntent(getActivity()));
            }
        }
        return false;
    }

    /**
     * Schedules the auto backup and re-evaluates whether the battery optimization item should
     * show. Returning true marks the click as handled.
     */
    private boolean onBatteryOptimizationClick(Preference preference) {
        BackupScheduler.scheduleAutoBackup(requireContext(), "autobackup_gdrive");
        updateUIBattaryOptimizationStatus();
        return true;
    }

    private boolean onBatterySettingsClick(Preference preference) {
        // getContext may be null here if the fragment has been detached.
        BattOptimizationHelper.showDialogIfNeeded(getContext());
        return true;
    }

    private boolean onDebugRunClick(Preference preference) {
        BackupScheduler.scheduleAutoBackup(requireContext(), "autobackup_gdrive");
        return true;
    }

    private boolean onRunBackupClick(Preference preference) {
        // Uses the same unique work name as the auto backup, with a true flag and a null last
        // argument.
        BackupScheduler.scheduleBackup(requireContext(), "autobackup_gdrive", true, null);
        return true;
    }

    /**
     * Copies the whole details text; the dialog and button index are not used.
     */
    private void onCopyErrorClick(CharSequence text, DialogInterface dialog, int which) {
        Context context = getContext();
        AppUtils.copyToClipboard(context, text.toString());
    }

    /**
     * Builds a report and shows it in a dialog whose positive button copies it. The report holds
     * the status line, the work state, four stored timestamps, the result, the run time, the value
     * of getSyncMode labelled as error count, and the stored error text.
     */
    private boolean onErrorDetailsClick(Preference preference) {

        Context context = getContext();
        if (context != null) {
            String dialog_message = getBackupStatusDisplayed(null) + "\n";
            dialog_message += "\nError analysis details:\n";
            // Reads the state of the same unique work observed in onViewCreated; a null state
            // prints as "null".
            WorkInfo.State workState = WorkStates.getWorkState(getContext(), "autobackup_gdrive");
            // Each timestamp prints "null" when its key holds the -1 default, and otherwise is
            // formatted with code 3. Example: a missing work_request key gives "Work
            // Requested=null".
            dialog_message +=
                    "\nWork State=" +
                            ((workState != null) ? workState.name() : "null") +
                            "\nWork Scheduled=" +
                            ((mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.work_schedule_preference_key), -1) == -1) ? "null" :
                                    DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.work_schedule_preference_key), -1))) +
                            "\nWork Requested=" +
                            ((mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.work_request_preference_key), -1) == -1) ? "null" :
                                    DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.work_request_preference_key), -1))) +
                            "\nWork Started=" +
                            ((mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.work_started_preference_key), -1) == -1) ? "null" :
                                    DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.work_started_preference_key), -1))) +
                            "\nTask Finished=" +
                            ((mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.taskfinished_preference_key), -1) == -1) ? "null" :
                                    DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.taskfinished_preference_key), -1))) +
                            "\nTask Result=" + mPrefs.getDeviceLimit() +
                            "\nTask Run=" +
                            ((mPrefs.getLastSyncTime() == -1) ? "null" :
                                    DateFormatter.format(3, mPrefs.getLastSyncTime())) +
                            "\nTask Error Count=" + mPrefs.getSyncMode() +
                            "\nTask Error=" + mPrefs.devicePrefs.getString(mPrefs.resources.getString(R.string.taskerror_preference_key), null)
            ;
            // A final copy lets the positive-button lambda capture the text.
            final String details = dialog_message;

            MaterialAlertDialogBuilder
                    alertDialogBuilder = new MaterialAlertDialogBuilder(context);
            alertDialogBuilder.setTitle(R.string.dialog_title_error_details);
            alertDialogBuilder.setMessage(details);
            alertDialogBuilder.setNegativeButton(R.string.cancel, null);
            alertDialogBuilder.setPositiveButton(R.string.copy,
                    (dialog, which) -> onCopyErrorClick(details, dialog, which));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        return true;
    }

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy. SharedPreferences
     * holds listeners only weakly, so the field also keeps this one alive.
     */
    SharedPreferences.OnSharedPreferenceChangeListener devicePrefChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences preferences, String key) {
                    // Skips updates after detachment, since getResources below needs an attached
                    // context.
                    if (getActivity() == null) return;
                    // Only the result and run keys refresh the status; changes to any other device
                    // pref are ignored.
                    if (key.equals(getResources().getString(R.string.taskresult_preference_key)) ||
                            key.equals(getResources().getString(R.string.taskrun_preference_key))) {
                        setBackupStatusDisplayed(null);
                    }
                }
            };


    /**
     * Attaches handlers by resource key and skips any preference missing from the XML. The battery
     * settings key is wired to onDebugRunClick, and the debug switch key to onRunBackupClick.
     */
    private void initPref() {
        String vendor_preference_key = getResources().getString(R.string.gdrive_switch_preference_key);
        Preference switchPreference = findPreference(vendor_preference_key);
        if (switchPreference != null)
            switchPreference.setOnPreferenceClickListener(this::onDriveSwitchClick);
        String uselessState_preference_key = getResources().getString(R.string.sync_useless_state_preference_key);
        SwitchPreferenceCompat useless_switchPreference = findPreference(uselessState_preference_key);
        if (useless_switchPreference != null)
            useless_switchPreference.setOnPreferenceClickListener(this::onBatteryOptimizationClick);
        String battOptimization_preference_key = getResources().getString(R.string.battery_optimization_preference_key);
        Preference battoptim_Preference = findPreference(battOptimization_preference_key);
        if (battoptim_Preference != null) {
            // Starts hidden; only updateUIBattaryOptimizationStatus can make it visible again.
            battoptim_Preference.setVisible(false);
            battoptim_Preference.setIcon(q0_2.z(getContext(),
                    R.drawable.ic_outline_battery_32, R.attr.colorOnBackground));
            battoptim_Preference.setOnPreferenceClickListener(this::onBatterySettingsClick);
        }
        String battsettings_preference_key = getResources().getString(R.string.battery_settings_preference_key);
        Preference battsettings_Preference = findPreference(battsettings_preference_key);
        if (battsettings_Preference != null) {
            battsettings_Preference.setOnPreferenceClickListener(this::onDebugRunClick);
        }
        String errordetails_preference_key = getResources().getString(R.string.error_details_preference_key);
        Preference errordetails_Preference = findPreference(errordetails_preference_key);
        if (errordetails_Preference != null) {
            errordetails_Preference.setOnPreferenceClickListener(this::onErrorDetailsClick);
        }
        String debug_switch_preference_key = getResources().getString(R.string.backup_debug_switch_preference_key);
        Preference debug_switch_Preference = findPreference(debug_switch_preference_key);
        if (debug_switch_Preference != null) {
            debug_switch_Preference.setOnPreferenceClickListener(this::onRunBackupClick);
        }
    }

    /**
     * The prefs file name must be set before addPreferencesFromResource, so the inflated
     * preferences read and write "garlavik_device.prefs". The listener registered here is removed
     * in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("garlavik_device.prefs");
        addPreferencesFromResource(R.xml.preferences_settings_backup_gdrive);
        // Assigned before the listener is registered and before any status update, since both read
        // it.
        mPrefs = PreferenceStore.getInstance(getActivity());
        mPrefs.devicePrefs.registerOnSharedPreferenceChangeListener(devicePrefChangeListener);
        initPref();
        mDashboardActivityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        initActivityResultLauncher();
    }

    /**
     * Left empty because the preferences are inflated in onCreate, after the prefs file name is
     * set.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceStore pref = mPrefs;
        // mPrefs is non-null here because onCreate always assigns it before registering.
        pref.devicePrefs
                .unregisterOnSharedPreferenceChangeListener(devicePrefChangeListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the switch and the status line each time the screen starts, which picks up
        // changes made while it was stopped.
        updateUIGoogleSignIn();
        setBackupStatusDisplayed(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            // Observing with the view lifecycle owner ends when the view is destroyed and starts
            // again with each new view.
            WorkManager.getInstance(getContext())
                    .getWorkInfosForUniqueWorkLiveData(
                            "autobackup_gdrive"
                    ).observe(getViewLifecycleOwner(), this);
        }
    }

    @Override
    public void onChanged(List<WorkInfo> workInfo) {
        // Looks only at the first WorkInfo of the unique work. A null or empty list leaves the
        // summary unchanged.
        if ((workInfo != null) && (workInfo.size() > 0)) {
            // RUNNING shows the running text; any other state rebuilds the status from the stored
            // values.
            if (workInfo.get(0).getState().compareTo(WorkInfo.State.RUNNING) == 0) {
                setBackupStatusDisplayed(getResources().getString(R.string.backup_status_displayed_running));
            } else {
                setBackupStatusDisplayed(null);
            }
        }
    }

    /**
     * A non-null status is shown as given, and null rebuilds it through getBackupStatusDisplayed.
     * Battery optimization visibility is refreshed on every call, even when the error details item
     * is missing.
     */
    private void setBackupStatusDisplayed(String status) {
        String vendor_category_preference_key = getResources().getString(R.string.error_details_preference_key);
        Preference errordetails_Preference = findPreference(vendor_category_preference_key);
        updateUIBattaryOptimizationStatus();
        if (errordetails_Preference != null)
            errordetails_Preference.setSummary(getBackupStatusDisplayed(status));
    }

    /**
     * Shows the battery optimization item only when sync is enabled, the stored result equals -11,
     * and AppUtils.isBatterySaverOff returns true. Example: with sync on and a result of -11, the
     * item appears only if that check is true; a null result always hides it.
     */
    private void updateUIBattaryOptimizationStatus() {
        Integer taskresult = mPrefs.getDeviceLimit();
        boolean restricted = (taskresult != null) && (taskresult == -11);
        boolean battery_saver_off = AppUtils.isBatterySaverOff(getContext());
        boolean sync_enabled = mPrefs.isSyncEnabled();
        Preference battoptim_Preference = findPreference(getResources().getString(R.string.battery_optimization_preference_key));
        if (battoptim_Preference != null) {
            battoptim_Preference.setVisible(sync_enabled && restricted && battery_saver_off);
        }
    }

    // Entry points of GDriveBackupCallback, DialogDispatchListener (kind 3) and PrefsChangeListener (kind 0).

    static void onSignInAccountSuccess(SettingsBackupGDriveFragment fragment, GoogleSignInAccount account) {
        fragment.onSignInAccountSuccess(account);
    }

    static void onSignInFailure(SettingsBackupGDriveFragment fragment, Exception e) {
        fragment.onSignInFailure(e);
    }

    static void onSignInTaskComplete(SettingsBackupGDriveFragment fragment, Task<Void> task) {
        fragment.onSignInTaskComplete(task);
    }

    static void onSignInActivityResult(SettingsBackupGDriveFragment fragment, ActivityResult result) {
        fragment.onSignInActivityResult(result);
    }

    static boolean onErrorDetailsClick(SettingsBackupGDriveFragment fragment, Preference preference) {
        return fragment.onErrorDetailsClick(preference);
    }

    static boolean onRunBackupClick(SettingsBackupGDriveFragment fragment, Preference preference) {
        return fragment.onRunBackupClick(preference);
    }

    static boolean onBatteryOptimizationClick(SettingsBackupGDriveFragment fragment, Preference preference) {
        return fragment.onBatteryOptimizationClick(preference);
    }

    static boolean onBatterySettingsClick(SettingsBackupGDriveFragment fragment, Preference preference) {
        return fragment.onBatterySettingsClick(preference);
    }

    static boolean onDriveSwitchClick(SettingsBackupGDriveFragment fragment, Preference preference) {
        return fragment.onDriveSwitchClick(preference);
    }

    static boolean onDebugRunClick(SettingsBackupGDriveFragment fragment, Preference preference) {
        return fragment.onDebugRunClick(preference);
    }

    static void onCopyErrorClick(SettingsBackupGDriveFragment fragment, CharSequence text, DialogInterface dialog, int which) {
        fragment.onCopyErrorClick(text, dialog, which);
    }

    static void onDevicePrefChanged(SettingsBackupGDriveFragment fragment, SharedPreferences preferences, String key) {
        // Calls the field listener directly, so the same detached check and key filter apply as
        // for real preference changes.
        fragment.devicePrefChangeListener.onSharedPreferenceChanged(preferences, key);
    }
}
