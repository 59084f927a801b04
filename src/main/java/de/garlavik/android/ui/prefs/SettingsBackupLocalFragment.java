/*
 * Runs the local backup settings screen. The user picks one folder for manual backups and one for
 * automatic backups through the system folder-tree picker, starts a manual backup, and views the
 * automatic backup's status. A picked folder keeps persistent URI access and is stored in one of
 * the two preference stores held by PreferenceStore. Change listeners on those stores then refresh
 * the summaries and reschedule the automatic backup. A manual backup runs as unique work
 * "manualbackup_local", and its id is kept so that WorkManager updates can be reported as
 * snackbars through the shared DashboardViewModel. onCreate must run first, because it sets
 * mPrefs, the listeners and the launchers.
 */
package de.garlavik.android.ui.prefs;

import app.cache.AppUtils;
import app.jobs.BackupScheduler;
import app.jobs.WorkStates;
import app.settings.PreferenceStore;
import util.DateFormatter;
import text.StringJoiner;
import app.viewmodel.DashboardViewModel;
import storage.FileStorageManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.internal.auth.n_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import de.garlavik.android.R;
import de.garlavik.android.work.BackupWorker;

import java.util.List;

public class SettingsBackupLocalFragment extends PreferenceFragmentCompat
{
    /**
     * Holds both preference stores (prefs and devicePrefs) and the resources used to look up keys;
     * set in onCreate and read by most methods, so nothing may touch it earlier.
     */
    private PreferenceStore         mPrefs;
    /**
     * View model scoped to the host activity; this fragment uses it only to show snackbar messages
     * through showAction.
     */
    private DashboardViewModel      mDashboardActivityViewModel;
    /**
     * Id of the manual backup work this fragment last scheduled, or null when none is outstanding;
     * cleared on CANCELLED, SUCCEEDED or FAILED and restored from the "workId" state entry, it
     * both blocks a second concurrent manual backup and filters work updates.
     */
    private String                  mRequestedLocalBackupWorkId  = null;
    /**
     * Launcher whose result goes to onManualFolderPicked.
     */
    private ActivityResultLauncher<Uri> mManualBackupOpenDocumentTree;
    /**
     * Launcher whose result goes to onAutoFolderPicked.
     */
    private ActivityResultLauncher<Uri> mAutoBackupOpenDocumentTree;

    /**
     * Registers both folder pickers; they differ only in which handler gets the picked tree URI.
     */
    private void
    initActivityResultLauncher()
    {
        mManualBackupOpenDocumentTree = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree() {
                @NonNull @Override
                public Intent
                createIntent(@NonNull Context context, @Nullable Uri input)
                {
                    Intent intent = super.createIntent(context, input);
                    // EXTRA_LOCAL_ONLY asks the picker to offer only data stored on the device.
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    return intent;
                }
            },
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    // The URI is null when the user cancels the picker; the handler then does
                    // nothing.
                    onManualFolderPicked(uri);
                }
            });

        mAutoBackupOpenDocumentTree = registerForActivityResult(
                new ActivityResultContracts.OpenDocumentTree() {
                    @NonNull @Override
                    public Intent
                    createIntent(@NonNull Context context, @Nullable Uri input)
                    {
                        Intent intent = super.createIntent(context, input);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        return intent;
                    }
                },
                new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        onAutoFolderPicked(uri);
                    }
                });
    }


    /**
     * Attaches a click handler to each preference found by its key; a key missing from the XML is
     * skipped. Needs mPrefs already set, because the auto folder summary is read from it.
     */
    private void
    initPref()
    {
        Preference pref;

        if ((pref = findPreference(getResources().getString(R.string.pref_local_restore_local))) != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean
                onPreferenceClick(Preference preference) {
                    return pickManualBackupFolder(preference);
                }
            });
        }

        if ((pref = findPreference(getResources().getString(R.string.pref_local_restore))) != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean
                onPreferenceClick(Preference preference) {
                    return startManualBackup(preference);
                }
            });
        }

        if ((pref = findPreference(getResources().getString(R.string.pref_local_auto_backup_local))) != null) {
            // Starts as the raw stored URI string; updateUI in onStart replaces it with the
            // display path.
            pref.setSummary(mPrefs.getDefaultFolderUri(getContext()));
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean
                onPreferenceClick(Preference preference) {
                    return pickAutoBackupFolder(preference);
                }
            });
        }

        if ((pref = findPreference(getResources().getString(R.string.pref_local_last_backup_status))) != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean
                onPreferenceClick(Preference preference) {
                    return showBackupErrorDetails(preference);
                }
            });
        }
        if ((pref = findPreference(getResources().getString(R.string.pref_local_auto_backup_now))) != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean
                onPreferenceClick(Preference preference) {
                    return runAutoBackupNow(preference);
                }
            });
        }
    }


    /**
     * Opens the picker at the stored restore folder, or at the picker's own default when none is
     * stored; returning true marks the click as handled.
     */
    private boolean
    pickManualBackupFolder(Preference preference)
    {
        String uriString = mPrefs.getRestoreFolderUri(getContext());
        Uri uri = null;

        if (uriString != null) {
            uri = Uri.parse(uriString);
        }
        mManualBackupOpenDocumentTree.launch(uri);

        return true;
    }


    /**
     * Checks the stored restore folder, then schedules a manual backup into a file inside it. The
     * checks run in order: an unresolvable folder gives "invalid path", a non-directory gives "not
     * a directory", and a directory without write access gives "not writable". The first error
     * found is shown as a short snackbar and nothing is scheduled.
     */
    private boolean
    startManualBackup(Preference preference)
    {
        String errorMsg = null;
        DocumentFile targetDir = null;

        try {
            if (getContext() != null) {
                targetDir = DocumentFile.fromTreeUri(getContext(), Uri.parse(mPrefs.getRestoreFolderUri(getContext())));
            }
        } catch (Exception ignored) {}

        if (targetDir != null) {
            if (targetDir.isDirectory()) {
                if (!targetDir.canWrite()) {
                    errorMsg = getResources().getString(R.string.pref_local_backup_not_writable_error);
                }
            } else {
                errorMsg = getResources().getString(R.string.pref_local_backup_path_not_directory);
            }
        } else {
            errorMsg = getResources().getString(R.string.pref_local_backup_path_invalid_error);
        }

        if (errorMsg != null) {
            mDashboardActivityViewModel.showAction(errorMsg, Snackbar.LENGTH_SHORT, null, null);
            return true;
        }

        if (getContext() != null) {
            // While the previously requested manual backup is still running, another tap schedules
            // nothing, so backups do not run in parallel.
            if (!WorkStates.isWorkRunningById(getContext(), mRequestedLocalBackupWorkId)) {
                Context context = getContext();
                FileStorageManager fileManager = FileStorageManager.getInstance(getContext());
                String outputFileName = AppUtils.buildFileName(getContext(), null, false);

                // Reuses a file of that name in the folder when one exists, otherwise creates it;
                // its URI becomes the backup target.
                DocumentFile doc = fileManager.findOrCreateFile(targetDir, outputFileName);
                // The returned id is kept so onManualBackupWorkChanged can match updates to this
                // request.
                mRequestedLocalBackupWorkId = BackupScheduler.scheduleBackup(context, "manualbackup_local", true, doc.getUri().toString());
            }
        }

        return true;
    }


    /**
     * Opens the picker at the stored automatic backup folder, or at the picker's default when none
     * is stored.
     */
    private boolean
    pickAutoBackupFolder(Preference preference)
    {
        String uriString = mPrefs.getDefaultFolderUri(getContext());
        Uri uri = null;

        if (uriString != null) {
            uri = Uri.parse(uriString);
        }
        mAutoBackupOpenDocumentTree.launch(uri);

        return true;
    }


    /**
     * Schedules "autobackup_local" at once without a target URI; updateDebugUI removes this
     * preference whenever it finds it in its category.
     */
    private boolean
    runAutoBackupNow(Preference preference)
    {
        BackupScheduler.scheduleBackup(getContext(), "autobackup_local", true, null);

        return true;
    }

    /**
     * dialog and which are unused; they only match the dialog button listener's parameters.
     */
    private void
    copyToClipboard(CharSequence dialogMessage, DialogInterface dialog, int which)
    {
        AppUtils.copyToClipboard(getContext(), dialogMessage.toString());
    }

    /**
     * Builds the automatic backup status line: a time prefix followed by the message BackupWorker
     * maps from the stored result code. The run time is used when it is positive and the code is
     * non-null and at least 0. Otherwise the last backup time is used if positive, else there is
     * no prefix. Example: with backupRun 0 and backupTime positive, the prefix comes from
     * backupTime; with both at or below 0, the prefix is "".
     */
    private String
    getAutoBackupLastBackupStatusDisplayed()
    {
        String errorMessage;

        Integer errorCode = mPrefs.getDeviceMaxCount();
        // -1 is the default and means no time was ever recorded.
        long backupTime = mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_last_backup_time), -1L);
        long backupRun = mPrefs.getLastBackupTime();

        errorMessage = BackupWorker.getErrorMessage(getContext(), errorCode);

        StringBuilder sb = new StringBuilder();

        String message = "";
        if (backupRun > 0 && errorCode != null && errorCode >= 0) {
            message = DateFormatter.format(3, backupRun) + ": ";
        } else {
            if (backupTime > 0) {
                message = DateFormatter.format(3, backupTime) + ": ";
            }
        }
        // The prefix and the message are combined through StringJoiner using the fresh builder.
        errorMessage = StringJoiner.join(sb, message, errorMessage);

        return errorMessage;
    }


    /**
     * Shows a dialog holding the status line plus raw trace values from devicePrefs and the
     * current WorkManager state; any stored timestamp equal to -1 is shown as "null".
     */
    private boolean
    showBackupErrorDetails(Preference preference)
    {
        if (getContext() != null) {
            String  errorMessage = getAutoBackupLastBackupStatusDisplayed();
            // Null when no "autobackup_local" work is known; it is printed as "null" below.
            WorkInfo.State workState = WorkStates.getWorkState(getContext(), "autobackup_local");

            StringBuilder sb = new StringBuilder();

            sb.append(errorMessage).append("\n\n")
                    .append("Error analysis details:").append("\n\n")
                    .append("Work State=").append(workState != null ? workState.name() : "null").append("\n")
                    .append("Work Scheduled=").append(mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_trace_scheduled), -1L) == -1L ? "null" : DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_trace_scheduled), -1L))).append("\n")
                    .append("Work Requested=").append(mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_trace_request), -1L) == -1L ? "null" : DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_trace_request), -1L))).append("\n")
                    .append("Work Started=").append(mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_trace_started), -1L) == -1L ? "null" : DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_trace_started), -1L))).append("\n")
                    .append("Task Finished=").append(mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_last_backup_time), -1L) == -1L ? "null" : DateFormatter.format(3, mPrefs.devicePrefs.getLong(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_last_backup_time), -1L))).append("\n")
                    .append("Task Result=").append(mPrefs.getDeviceMaxCount()).append("\n")
                    .append("Task Run=").append(mPrefs.getLastBackupTime() == -1 ? "null" : DateFormatter.format(3, mPrefs.getLastBackupTime())).append("\n")
                    .append("Task Error Count=").append(mPrefs.getRetryCount()).append("\n")
                    .append("Task Error=").append(mPrefs.devicePrefs.getString(mPrefs.resources.getString(R.string.pref_local_auto_backup_device_last_backup_error_msg), null));

            errorMessage = sb.toString();

            final String dialogMessage = errorMessage;

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
            builder.setTitle(R.string.pref_autobackup_status);
            builder.setMessage(dialogMessage);
            builder.setNegativeButton(R.string.dlg_btn_negative_cancel, null);
            // The positive button copies the full dialog text to the clipboard.
            builder.setPositiveButton(R.string.dlg_btn_positive_email, new DialogInterface.OnClickListener() {
                @Override
                public void
                onClick(DialogInterface dialog, int which)
                {
                    copyToClipboard(dialogMessage, dialog, which);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // Reports the click as not handled.
        return false;
    }


    /**
     * Handles a picked automatic backup folder. Access to the tree is made persistent, then the
     * URI is stored in devicePrefs, whose listener refreshes the summary and reschedules the
     * backup. A cancelled pick or a detached fragment changes nothing.
     */
    private void
    onAutoFolderPicked(Uri uri)
    {
        if (getActivity() != null) {
            if (uri != null) {
                getActivity().grantUriPermission(getActivity().getPackageName(), uri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Keeps read and write access to the tree across restarts, so the stored URI
                // remains usable for later backups.
                getActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                SharedPreferences.Editor editor = mPrefs.devicePrefs.edit();
                editor.putString(mPrefs.resources.getString(R.string.pref_local_auto_backup_local), uri.toString());
                editor.apply();
            }
        }
    }

    /**
     * Same steps as onAutoFolderPicked, but the URI goes into the app prefs, where
     * appPrefChangeListener refreshes the manual folder summary.
     */
    private void
    onManualFolderPicked(Uri uri)
    {
        if (getActivity() != null) {
            if (uri != null) {
                getActivity().grantUriPermission(getActivity().getPackageName(), uri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                SharedPreferences.Editor editor = mPrefs.prefs.edit();
                editor.putString(mPrefs.resources.getString(R.string.pref_local_restore_local), uri.toString());
                editor.apply();
            }
        }
    }

    /**
     * Returns display text for a tree URI via n_2.A. When the fragment is detached, the string is
     * null or fromTreeUri gives null, it returns the no-selection text wrapped in angle brackets.
     */
    private String
    getTreeUriPathDisplayed(String uriString)
    {
        String pathDisplayed = "<" + getResources().getString(R.string.backup_noselection) + ">";

        if (getContext() != null) {
            if (uriString != null) {
                DocumentFile dirDoc = DocumentFile.fromTreeUri(getContext(), Uri.parse(uriString));
                if (dirDoc != null) {
                    pathDisplayed = n_2.A(getContext(), dirDoc.getUri());
                }
            }
        }
        return pathDisplayed;
    }


    private void
    setAutoBackupLocalPathDisplayed(String localPath)
    {
        // getResources needs an attached fragment, so a detached one leaves the summary unchanged.
        if (getContext() == null) {
            return;
        }

        String pathDisplayed;

        Preference pref = findPreference(getResources().getString(R.string.pref_local_auto_backup_local));
        if (pref != null) {
            pathDisplayed = getTreeUriPathDisplayed(localPath);
            pref.setSummary(pathDisplayed);
        }
    }


    private void
    setManualBackupLocalPathDisplayed(String localPath)
    {
        // getResources needs an attached fragment, so a detached one leaves the summary unchanged.
        if (getContext() == null) {
            return;
        }

        Preference pref = findPreference(getResources().getString(R.string.pref_local_restore_local));
        if (pref != null) {
            pref.setSummary(getTreeUriPathDisplayed(localPath));
        }
    }


    /**
     * A null status recomputes the line from stored values; a non-null status, such as the running
     * text, is shown as given.
     */
    private void
    setAutoBackupLocalStatusDisplayed(String status)
    {
        Preference pref = findPreference(getResources().getString(R.string.pref_local_last_backup_status));
        if (pref != null) {
            pref.setSummary(status == null ? getAutoBackupLastBackupStatusDisplayed() : status);
        }
    }


    /**
     * Removes the run-now preference from the scheduling category whenever both are found.
     */
    private void
    updateDebugUI()
    {
        PreferenceCategory category = findPreference(getResources().getString(R.string.pref_category_local_scheduling));
        if (category != null) {
            Preference pref = findPreference(getResources().getString(R.string.pref_local_auto_backup_now));
            if (pref != null) {
                category.removePreference(pref);
            }
        }
    }

    /**
     * Refreshes both folder summaries and the status from stored values; it runs on every onStart,
     * so changes made while the screen was away are shown.
     */
    private void
    updateUI()
    {
        updateDebugUI();
        setManualBackupLocalPathDisplayed(mPrefs.getRestoreFolderUri(getContext()));
        setAutoBackupLocalPathDisplayed(mPrefs.getDefaultFolderUri(getContext()));
        setAutoBackupLocalStatusDisplayed(null);
    }


    /**
     * Looks only at the first entry of the unique work: RUNNING shows the running text, any other
     * state recomputes the stored status, and a null or empty list leaves the summary unchanged.
     */
    private void
    onAutoBackupWorkChanged(List<WorkInfo> wi)
    {
        if (wi != null && wi.size() > 0) {
            if (wi.get(0).getState().compareTo(WorkInfo.State.RUNNING) == 0) {
                setAutoBackupLocalStatusDisplayed(getResources().getString(R.string.tracer_status_running));
            } else {
                setAutoBackupLocalStatusDisplayed(null);
            }
        }
    }


    /**
     * Reports progress of the manual backup this fragment requested. Updates are ignored when no
     * request is outstanding or the list holds no work with the stored id.
     */
    private void
    onManualBackupWorkChanged(List<WorkInfo> wi)
    {
        if (wi != null && wi.size() > 0) {

            if (mRequestedLocalBackupWorkId == null) {
                return;
            }

            WorkInfo workInfo = null;

            for (WorkInfo nextWorkInfo : wi) {
                if (nextWorkInfo.getId().toString().equals(mRequestedLocalBackupWorkId)) {
                    workInfo = nextWorkInfo;
                }
            }

            if (workInfo == null) {
                return;
            }

            Data outputData = workInfo.getOutputData();
            int messageResId = 0;
            String outUri = null;
            String errorMessage = null;
            // ENQUEUED and BLOCKED have no case, so messageResId stays 0 and no snackbar is shown;
            // CANCELLED clears the id without a message.
            switch (workInfo.getState()) {
                case CANCELLED: {
                    mRequestedLocalBackupWorkId = null;
                    break;
                }
                case RUNNING: {
                    messageResId = R.string.event_backup_event_working;
                    break;
                }
                case SUCCEEDED: {
                    // Read by key from the work's output; a missing key gives null and that part
                    // is left out of the message.
                    outUri = outputData.getString("outUri");
                    mRequestedLocalBackupWorkId = null;
                    messageResId = R.string.event_backup_event_success;
                    break;
                }
                case FAILED: {
                    errorMessage = workInfo.getOutputData().getString("taskException");
                    mRequestedLocalBackupWorkId = null;
                    messageResId = R.string.event_backup_event_failed;
                    break;
                }
            }

            if (getContext() != null && messageResId != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                String dlgMsg;

                // Example: FAILED with taskException "X" gives the failed text followed by
                // "\n\nError:X"; SUCCEEDED with an outUri adds a blank line and that URI's display
                // text.
                dlgMsg = stringBuilder
                        .append(getContext().getResources().getString(messageResId))
                        .append(errorMessage != null ? "\n\nError:".concat(errorMessage) : "")
                        .append(outUri != null ? "\n\n" + n_2.A(getContext(), Uri.parse(outUri)) : "")
                        .toString();

                mDashboardActivityViewModel.showAction(dlgMsg, Snackbar.LENGTH_LONG, null, null);
            }
        }
    }

    /**
     * Passes updates of unique work "manualbackup_local", observed in onViewCreated, to
     * onManualBackupWorkChanged.
     */
    private final Observer<List<WorkInfo>> mLocalManualBackupWork = new Observer<List<WorkInfo>>()
    {
        @Override
        public void onChanged(List<WorkInfo> workInfos)
        {
            onManualBackupWorkChanged(workInfos);
        }
    };

    /**
     * Passes updates of unique work "autobackup_local", observed in onViewCreated, to
     * onAutoBackupWorkChanged.
     */
    private final Observer<List<WorkInfo>> mLocalAutoBackupWork = new Observer<List<WorkInfo>>()
    {
        @Override
        public void onChanged(List<WorkInfo> workInfos)
        {
            onAutoBackupWorkChanged(workInfos);
        }
    };

    /**
     * Listens on devicePrefs. A change to either status key recomputes the status summary. A
     * change to the automatic folder key writes the value back under the same key, refreshes the
     * folder summary and reschedules "autobackup_local".
     */
    SharedPreferences.OnSharedPreferenceChangeListener devicePrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
    {
        @Override
        public void
        onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            if (getContext() == null) {
                return;
            }

            if (key.equals(getResources().getString(R.string.pref_local_auto_backup_device_last_backup_status))
                    || key.equals(getResources().getString(R.string.pref_local_auto_backup_device_last_error_message))) {
                setAutoBackupLocalStatusDisplayed(null);
            } else {
                if (key.equals(getResources().getString(R.string.pref_local_auto_backup_local))) {
                    String uriPath = sharedPreferences.getString(key, null);

                    // Store the chosen folder in the device preferences and reschedule the auto backup
                    SharedPreferences.Editor editor = mPrefs.devicePrefs.edit();
                    editor.putString(mPrefs.resources.getString(R.string.pref_local_auto_backup_local), uriPath);
                    editor.apply();
                    setAutoBackupLocalPathDisplayed(mPrefs.getDefaultFolderUri(getContext()));
                    BackupScheduler.scheduleAutoBackup(getContext(), "autobackup_local");
                }
            }
        }
    };

    /**
     * Listens on the app prefs. The two key checks are independent: the restore folder key
     * refreshes the manual folder summary. The auto-backup switch is copied into devicePrefs under
     * the same key, and the automatic backup is then rescheduled.
     */
    SharedPreferences.OnSharedPreferenceChangeListener appPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
    {
        @Override
        public void
        onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            if (getContext() == null) {
                return;
            }

            if (key.equals(getResources().getString(R.string.pref_local_restore_local))) {
                setManualBackupLocalPathDisplayed(mPrefs.getRestoreFolderUri(getContext()));
            }
            if (key.equals(getResources().getString(R.string.pref_local_auto_backup))) {
                // A missing value counts as off.
                boolean checked = sharedPreferences.getBoolean(key, false);
                SharedPreferences.Editor editor = mPrefs.devicePrefs.edit();
                editor.putBoolean(mPrefs.resources.getString(R.string.pref_local_auto_backup), checked);
                editor.apply();
                BackupScheduler.scheduleAutoBackup(getContext(), "autobackup_local");
            }
        }
    };


    public SettingsBackupLocalFragment()
    {
        // Required empty public constructor
    }

    /**
     * Returns a fresh fragment with no arguments.
     */
    public static SettingsBackupLocalFragment
    newInstance()
    {
        return new SettingsBackupLocalFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before the XML is inflated, so the preferences read and write the "garlavik.prefs"
        // file.
        getPreferenceManager().setSharedPreferencesName("garlavik.prefs");
        addPreferencesFromResource(R.xml.settings_backup_local_preferences);
        mDashboardActivityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);

        if (savedInstanceState != null) {
            // Restores the outstanding work id, so updates arriving after recreation still match
            // the earlier request.
            mRequestedLocalBackupWorkId = savedInstanceState.getString("workId", null);
        }

        mPrefs =  PreferenceStore.getInstance(getContext());
        mPrefs.devicePrefs.registerOnSharedPreferenceChangeListener(devicePrefChangeListener);
        // Both listeners are removed in onDestroy; the stores hold them until then.
        mPrefs.prefs.registerOnSharedPreferenceChangeListener(appPrefChangeListener);

        initPref();
        // Called from onCreate, before the fragment starts, which registerForActivityResult
        // requires.
        initActivityResultLauncher();
    }


    @Override
    public void
    onDestroy()
    {
        super.onDestroy();

        // Balances the registrations made in onCreate, so the listeners stop firing once the
        // fragment is destroyed.
        mPrefs.devicePrefs.unregisterOnSharedPreferenceChangeListener(devicePrefChangeListener);
        mPrefs.prefs.unregisterOnSharedPreferenceChangeListener(appPrefChangeListener);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saves the outstanding id, or null, for onCreate to restore.
        outState.putString("workId", mRequestedLocalBackupWorkId);
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // Runs each time the screen becomes visible, not only on first creation.
        updateUI();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() != null) {
            // Tied to the view lifecycle, so each newly created view observes again, and LiveData
            // delivers the latest value on observe; a manual backup that ended while the screen
            // was away is still reported if its id remains stored.
            WorkManager.getInstance(getContext()).getWorkInfosForUniqueWorkLiveData("autobackup_local").observe(getViewLifecycleOwner(), mLocalAutoBackupWork);
            WorkManager.getInstance(getContext()).getWorkInfosForUniqueWorkLiveData("manualbackup_local").observe(getViewLifecycleOwner(), mLocalManualBackupWork);
        }
    }


    /**
     * Preferences are inflated in onCreate, not here.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Do nothing
    }

    // Entry points of BackupLocalCallbacks, BackupLocalObserver and DialogDispatchListener (kind 4).

    static void
    onManualFolderPicked(SettingsBackupLocalFragment fragment, Uri uri)
    {
        // Each static method below calls the instance method of the same name on the given
        // fragment and adds no checks of its own.
        fragment.onManualFolderPicked(uri);
    }

    static void
    onAutoFolderPicked(SettingsBackupLocalFragment fragment, Uri uri)
    {
        fragment.onAutoFolderPicked(uri);
    }

    static boolean
    pickManualBackupFolder(SettingsBackupLocalFragment fragment, Preference preference)
    {
        return fragment.pickManualBackupFolder(preference);
    }

    static boolean
    startManualBackup(SettingsBackupLocalFragment fragment, Preference preference)
    {
        return fragment.startManualBackup(preference);
    }

    static boolean
    pickAutoBackupFolder(SettingsBackupLocalFragment fragment, Preference preference)
    {
        return fragment.pickAutoBackupFolder(preference);
    }

    static boolean
    showBackupErrorDetails(SettingsBackupLocalFragment fragment, Preference preference)
    {
        return fragment.showBackupErrorDetails(preference);
    }

    static boolean
    runAutoBackupNow(SettingsBackupLocalFragment fragment, Preference preference)
    {
        return fragment.runAutoBackupNow(preference);
    }

    static void
    onManualBackupWorkChanged(SettingsBackupLocalFragment fragment, List<WorkInfo> wi)
    {
        fragment.onManualBackupWorkChanged(wi);
    }

    static void
    onAutoBackupWorkChanged(SettingsBackupLocalFragment fragment, List<WorkInfo> wi)
    {
        fragment.onAutoBackupWorkChanged(wi);
    }

    static void
    copyToClipboard(SettingsBackupLocalFragment fragment, CharSequence dialogMessage, DialogInterface dialog, int which)
    {
        fragment.copyToClipboard(dialogMessage, dialog, which);
    }
}
