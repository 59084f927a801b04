/*
 * Lets the user back up and restore the app's data from a preference screen. A local backup is
 * scheduled as unique WorkManager work, and the file it writes is then shared. A restore can start
 * from a document the user picks, from a Google Drive file downloaded to a temp file, or from a
 * URI passed in the arguments. Each of these restore paths goes through startRestore, which reads
 * the backup's metadata to show its date in a confirmation dialog before enqueuing the unique
 * "restore" work. The IDs of the work this fragment enqueued are kept in two fields that survive
 * recreation, and the WorkManager observers react only to work with a matching ID, posting
 * progress and results through the activity-scoped DashboardViewModel.
 */
package de.garlavik.android.ui.prefs;

import app.viewmodel.DashboardViewModel;
import app.viewmodel.RepositoryViewModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.internal.play_billing.i0;
import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import de.garlavik.android.R;
import de.garlavik.android.work.BackupWorker;

import app.database.tasks.DriveBackup;
import app.database.tasks.DriveAuth;
import drive.DriveListTask;
import drive.DriveDownloadTask;

import app.jobs.BackupScheduler;
import app.jobs.WorkStates;

import app.cache.AppUtils;

import util.DateFormatter;

import app.settings.PreferenceStore;

import app.repository.BackupManager;

import storage.FileStorageManager;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingsBackupFragment extends PreferenceFragmentCompat {
    private static final String TAG = "SettingsBackupFragment";
    /**
     * Argument key read in onCreate and written by newInstance; it is the same string
     * SettingsBackupFragmentArgs uses for its only argument.
     */
    public static final String EXTRA_BACKUP_URI = "backupFromUri";

    /**
     * UUID string of the manual backup request this fragment enqueued, or null when none is
     * pending. onSendBackupWorkChanged ignores work with any other ID and clears this on
     * SUCCEEDED, FAILED or CANCELLED. onSaveInstanceState keeps it across recreation.
     */
    private String mRequestedSendBackupWorkId = null;
    /**
     * Same role as the backup ID, but for restore requests, matched in onRestoreWorkChanged and
     * set by onRestoreConfirmed.
     */
    private String mRequestedRestoreWorkId = null;

    private RepositoryViewModel mViewModel;
    private PreferenceStore mPrefs;
    /**
     * Rebuilt in every onResume from the account signed in at that moment; restoreBackupFromGDrive
     * does nothing while it is still null.
     */
    private DriveBackup mGoogleDriveHelper;
    private ActivityResultLauncher<String[]> mOpenDocument;
    /**
     * URI string from the arguments, read only on a first creation; onViewCreated consumes it and
     * sets it back to null.
     */
    private String mBackupUriOnCreate;
    /**
     * Shown while Drive backups are being listed; dismissed when the listing succeeds or fails,
     * and again in onDestroy.
     */
    private ProgressDialog mProcessDialog;
    private DashboardViewModel mDashboardActivityViewModel;

    /**
     * Kept in final fields so the same observer instances are registered each time a new view is
     * created.
     */
    private final Observer<List<WorkInfo>> mLocalManualRestoreWork = this::onRestoreWorkChanged;
    private final Observer<List<WorkInfo>> mLocalSendBackupWork = this::onSendBackupWorkChanged;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addPreferencesFromResource so the inflated preferences read and write
        // the "garlavik.prefs" file instead of the default shared preferences.
        getPreferenceManager().setSharedPreferencesName("garlavik.prefs");
        // Restoring the pending IDs lets the observers registered in onViewCreated still recognise
        // work that was enqueued before recreation.
        if (savedInstanceState != null) {
            mRequestedSendBackupWorkId =
                savedInstanceState.getString("sendBackupWorkId", null);
            mRequestedRestoreWorkId = savedInstanceState.getString("restoreWorkId", null);
        }

        // initPref looks preferences up in this hierarchy, so it has to be inflated first.
        addPreferencesFromResource(R.xml.backup_prefs);
        mViewModel = new ViewModelProvider(this).get(RepositoryViewModel.class);
        // Activity-scoped, unlike mViewModel, so every caller that asks this activity's provider
        // for it gets the same instance.
        mDashboardActivityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        mPrefs = PreferenceStore.getInstance(getActivity());

        initPref();

        // registerForActivityResult has to be called before the fragment reaches STARTED, which is
        // why the launcher is created here in onCreate.
        initActivityResultLauncher();

        // After recreation the argument is not read again, so the restore confirmation is not
        // offered a second time.
        if (savedInstanceState == null && getArguments() != null) {
            mBackupUriOnCreate = getArguments().getString(EXTRA_BACKUP_URI, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The restore is offered only on the first view. Clearing the field also stops a later
        // onViewCreated with a null bundle, such as after returning from the back stack, from
        // asking again.
        if (savedInstanceState == null) {
            if (mBackupUriOnCreate != null) {
                startRestore(Uri.parse(mBackupUriOnCreate));
                mBackupUriOnCreate = null;
            }
        }

        // Both observers are bound to the view lifecycle: they detach with the view and receive
        // the latest list again when re-attached. A result that finished while the view was gone
        // is therefore still handled, as long as its ID was kept.
        if (getContext() != null) {
            WorkManager.getInstance(getContext())
                       .getWorkInfosForUniqueWorkLiveData("manualbackup_send")
                       .observe(getViewLifecycleOwner(), mLocalSendBackupWork);
            WorkManager.getInstance(getContext())
                       .getWorkInfosForUniqueWorkLiveData("restore")
                       .observe(getViewLifecycleOwner(), mLocalManualRestoreWork);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Summaries depend on settings and on sign-in state that can change while this screen is
        // stopped, so they are rebuilt on every start.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress dialog still open when the fragment is destroyed is dismissed here.
        dismissProcessDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // restoreBackupFromGDrive uses this instance, while showGoogleDriveBackups builds its own
        // helper for each listing.
        mGoogleDriveHelper = new DriveBackup(
            DriveAuth.createDriveService(getActivity(), DriveAuth.getSignedInAccount(getActivity()))
        );
    }

    private void initActivityResultLauncher() {
        // OpenDocument hands the chosen document's URI to onDocumentPicked, or null if the user
        // cancels.
        mOpenDocument = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(),
            this::onDocumentPicked
        );
    }

    private void dismissProcessDialog() {
        // Null before any Drive listing has been started.
        if (mProcessDialog != null && mProcessDialog.isShowing()) {
            mProcessDialog.dismiss();
        }
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // These two entries navigate to sub-screens instead of using click listeners; any other
        // key falls through to the superclass.
        if (preference.getKey().equals(getResources().getString(R.string.backup_receive_local_key))) {
            NavHostFragment.findNavController(this).navigate(SettingsBackupFragmentDirections.openSettingsBackupLocal());
            return true;
        } else if (preference.getKey().equals(getResources().getString(R.string.backup_sync_googledrive_key))) {
            NavHostFragment.findNavController(this).navigate(SettingsBackupFragmentDirections.openSettingsBackupGDrive());
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    private void initPref() {
        Preference pref;

        // Each listener is attached only if its preference exists in backup_prefs, so an entry
        // missing from the XML is skipped rather than causing a failure.
        pref = findPreference(getResources().getString(R.string.backup_share_local_key));
        if (pref != null) {
            pref.setOnPreferenceClickListener(this::onLocalBackupClick);
        }
        pref = findPreference(getResources().getString(R.string.backup_restore_key));
        if (pref != null) {
            pref.setOnPreferenceClickListener(this::onRestoreFileClick);
        }
        pref = findPreference(getResources().getString(R.string.backup_google_drive_key));
        if (pref != null) {
            pref.setOnPreferenceClickListener(this::onGoogleDriveClick);
        }
    }

    private void updateUI() {
        Preference pref;

        // Chosen once from the notification setting and formatted into the local backup summary
        // below.
        String notificationStateStr = getResources().getString(mPrefs.isNotificationEnabled() ? R.string.backup_infobox_manual_notification_active : R.string.backup_infobox_manual_notification_not_active);

        pref = findPreference(getResources().getString(R.string.backup_receive_local_key));
        if (pref != null) {
            pref.setSummary(String.format(getResources().getString(R.string.backup_infobox_manual_automatic_backups), notificationStateStr));
        }

        // The Drive entry reads as active only when sync is enabled and a Google account is signed
        // in; if either is missing, the not-active text is shown.
        pref = findPreference(getResources().getString(R.string.backup_sync_googledrive_key));
        if (pref != null) {
            String summaryFormat = getResources().getString(R.string.backup_infobox_local_automatic_backups);
            int googleDriveStateRes = R.string.backup_infobox_manual_notification_not_active;
            if (mPrefs.isSyncEnabled()) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
                if (account != null) {
                    googleDriveStateRes = R.string.backup_infobox_manual_notification_active;
                }
            }
            pref.setSummary(String.format(summaryFormat, getResources().getString(googleDriveStateRes)));
        }
    }

    private boolean onLocalBackupClick(Preference preference) {
        // Returning true marks the click as handled even when nothing else is done.
        if (getContext() == null) {
            return true;
        }
        // getCacheDir can return null when internal storage is unavailable; in that case the user
        // only sees a toast.
        if (getContext().getCacheDir() == null) {
            Toast.makeText(
                preference.getContext(),
                preference.getContext().getResources().getString(R.string.no_internal_storage_error),
                Toast.LENGTH_LONG
            ).show();
        } else {
            FileStorageManager storageManager = FileStorageManager.getInstance(getContext());

            q0_2.n(storageManager.getShareDir(), true);
            // The share directory is recreated if absent before a file URI inside it is built.
            if (!storageManager.getShareDir().exists()) {
                storageManager.getShareDir().mkdirs();
            }

            // The URI names a new backup file in the share directory and is passed to the
            // scheduled work as a string.
            startBackupShareWith(FileStorageManager.getInstance(getContext())
                                               .getShareUri(getContext(), AppUtils.buildFileName(getContext(), null, false)));
        }

        return true;
    }

    private boolean onRestoreFileClick(Preference preference) {
        mOpenDocument.launch(new String[] {
            "*/*"
        });

        return true;
    }

    private boolean onGoogleDriveClick(Preference googleDrivePref) {
        // With no last signed-in account the user is only told so; no sign-in flow is started
        // here.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (account != null) {
            showGoogleDriveBackups();
        } else {
            mDashboardActivityViewModel.showAction(getResources().getString(R.string.drive_google_no_google_account), 0, null, null);
        }

        return true;
    }

    private void onDocumentPicked(Uri result) {
        // A null result means the picker was cancelled.
        if (result != null) {
            startRestore(result);
        }
    }

    private void onRestoreWorkChanged(List<WorkInfo> workInfos) {
        // Updates are ignored unless this fragment has a restore request of its own pending.
        if (workInfos != null && workInfos.size() > 0) {
            if (mRequestedRestoreWorkId == null) {
                return;
            }

            WorkInfo workInfo = null;
            // The unique work name can list earlier finished or replaced requests, so the entry is
            // picked by ID; if several match, the last one wins.
            for (WorkInfo wi : workInfos) {
                if (wi.getId().toString().equals(mRequestedRestoreWorkId)) {
                    workInfo = wi;
                }
            }
            if (workInfo == null) {
                return;
            }
            int titleRes = 0;
            String exc = null;
            WorkInfo.State state = workInfo.getState();
            // ENQUEUED and BLOCKED leave titleRes at 0, so nothing is shown for them. Clearing the
            // ID on a terminal state makes later deliveries of the same list return early, so the
            // message is not repeated.
            switch (state) {
                case RUNNING:
                    titleRes = R.string.work_restore_running;
                    break;

                case SUCCEEDED:
                    mRequestedRestoreWorkId = null;
                    titleRes = R.string.work_restore_succeeded;
                    break;

                case FAILED:
                    titleRes = R.string.work_restore_failed;
                    // The worker's failure text, if it wrote one, is read from its output data
                    // under "taskException".
                    exc = workInfo.getOutputData().getString("taskException");
                    mRequestedRestoreWorkId = null;
                    break;

                case CANCELLED:
                    mRequestedRestoreWorkId = null;
                    break;
            }

            if (getContext() != null && titleRes != 0) {
                // Example: a failed restore with taskException "x" shows the failed title, then a
                // blank line, then "Error:x".
                mDashboardActivityViewModel.showAction(getContext().getResources().getString(titleRes) + (exc != null ? ("\n\nError:" + exc) : ""), 0, null, null);
            }
        }
    }

    private void onSendBackupWorkChanged(List<WorkInfo> workInfos) {
        if (workInfos != null && workInfos.size() > 0) {
            if (mRequestedSendBackupWorkId == null) {
                return;
            }
            WorkInfo workInfo = null;
            for (WorkInfo wi : workInfos) {
                if (wi.getId().toString().equals(mRequestedSendBackupWorkId)) {
                    workInfo = wi;
                }
            }
            if (workInfo == null) {
                return;
            }

            int titleRes = 0;
            String exc = null;

            Data outputData = workInfo.getOutputData();

            WorkInfo.State state = workInfo.getState();
            switch (state) {
                case RUNNING:
                    titleRes = R.string.work_backup_background_running;
                    break;

                case SUCCEEDED:
                    // On success no message is posted. The output URI written by the worker is
                    // opened in a share intent whose subject is the backup file name followed by
                    // the current formatted date.
                    if (outputData != Data.EMPTY) {
                        String outUri = outputData.getString("outUri");
                        startActivity(AppUtils.createShareIntent(
                            Uri.parse(outUri),
                            null,
                            getResources().getString(R.string.backup_share_local),
                            getResources().getString(R.string.backup_file_name) + " " + DateFormatter.format(2)
                        ));
                    }
                    mRequestedSendBackupWorkId = null;
                    break;

                case FAILED:
                    titleRes = R.string.work_backup_background_failed;
                    // The failure text comes from the same "taskException" output key that the
                    // restore work uses.
                    exc = outputData.getString("taskException");
                    mRequestedSendBackupWorkId = null;
                    break;

                case CANCELLED:
                    mRequestedSendBackupWorkId = null;
                    break;
            }

            if (getContext() != null && titleRes != 0) {
                // Shown only for RUNNING and FAILED, since those are the only states that set
                // titleRes.
                mDashboardActivityViewModel.showAction(getContext().getResources().getString(titleRes) + (exc != null ? "\n\nError:" + exc : ""), 0, null, null);
            }
        }
    }

    static void onProcessDialogCancelled(DialogInterface dialogInterface) {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// Google Drive
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void restoreBackupFromGDrive(String fileId) {
        // Nothing happens before onResume has built the helper, or once the fragment has lost its
        // activity.
        if (mGoogleDriveHelper == null || getActivity() == null) {
            return;
        }

        FileStorageManager fsm = FileStorageManager.getInstance(getActivity());
        // The download target is a temp file; after the download it reaches startRestore through a
        // file URI.
        File localFileToDownload = fsm.createTempFileIn("gdriverestore");

        mDashboardActivityViewModel.showMessageRes(R.string.drive_google_download_backup, 0);

        DriveBackup driveHelper = mGoogleDriveHelper;
        // DriveDownloadTask runs on the helper's executor, off the main thread, and Tasks.call
        // completes the returned Task with its result.
        Task<Void> downloadTask = Tasks.call(driveHelper.executor, new DriveDownloadTask(driveHelper, fileId, 0, localFileToDownload));

        // success and failure listeners on the main thread, removed again when the activity stops
        downloadTask.addOnSuccessListener(getActivity(), (Void downloadedFile) -> onGDriveFileDownloaded(localFileToDownload, downloadedFile));
        downloadTask.addOnFailureListener(getActivity(), this::onGDriveRestoreError);
    }

    private void onGDriveFileDownloaded(File file, Void q) {
        // A downloaded file goes through the same metadata check and confirmation as a picked
        // document.
        startRestore(Uri.fromFile(file));
    }

    private void onGDriveRestoreError(Exception e) {
        FragmentActivity ac = getActivity();
        if (ac != null) {
            // Only the exception's localized message is shown, and only while an activity is
            // attached.
            Toast.makeText(ac, "Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void showGDriveFilesAlertDialog(List<com.google.api.services.drive.model.File> fileList) {
        if (getActivity() == null || fileList == null) {
            return;
        }

        // The display array keeps the same order as fileList, which onGDriveFileSelected relies
        // on. replaceAll treats the prefix string as a regular expression and removes every
        // occurrence, not only a leading one.
        CharSequence[] res = new CharSequence[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            res[i] = fileList.get(i).getName().replaceAll(getResources().getString(R.string.drive_google_backup_prefix), "");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.drive_google_backup_list_title);
        builder.setNegativeButton(android.R.string.cancel, null);
        // Tapping an item closes the dialog, and its position selects the Drive file whose ID is
        // then downloaded.
        builder.setItems(res, (dialogInterface, position) -> onGDriveFileSelected(fileList, dialogInterface, position));
        builder.create().show();
    }

    private void onGDriveFileSelected(List<com.google.api.services.drive.model.File> fileList, DialogInterface dialogInterface, int position) {
        restoreBackupFromGDrive(fileList.get(position).getId());
    }

    private void onGoogleDriveBackupsError(Exception e) {
        // The progress dialog is closed first, so the error text is not hidden behind it.
        dismissProcessDialog();

        // These authorization exceptions get the auth-required message; any other exception is
        // shown with its toString text.
        if (
            e instanceof GoogleAuthIOException
                || e instanceof UserRecoverableAuthIOException
                || e instanceof UserRecoverableAuthException
        ) {

            mDashboardActivityViewModel.showMessageRes(R.string.drive_google_auth_required, 0);

        } else {
            mDashboardActivityViewModel.showAction("Error: " + e, 0, null, null);
        }
    }

    private void showGoogleDriveBackups() {
        GoogleSignInAccount signInAccount = DriveAuth.getSignedInAccount(getActivity());
        // If no account is returned, the user is told and no listing is started.
        if (signInAccount == null) {
            mDashboardActivityViewModel.showAction(getResources().getString(R.string.drive_google_no_google_account), 0, null, null);
            return;
        }

        // A fresh helper is built from this account for the listing instead of reusing
        // mGoogleDriveHelper.
        final DriveBackup driveHelper = new DriveBackup(
            DriveAuth.createDriveService(getActivity(), signInAccount)
        );

        showProcessDialog(getResources().getString(R.string.drive_google_list_action));

        // The listing runs on the helper's executor, while both listeners run on the main thread,
        // as the dialog calls they make require.
        Task<List<com.google.api.services.drive.model.File>> listTask = Tasks.call(driveHelper.executor, new DriveListTask(driveHelper, 0));
        listTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, this::onGoogleDriveBackupsLoaded);
        listTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, this::onGoogleDriveBackupsError);
    }

    private void showProcessDialog(String message) {
        // Indeterminate and cancelable, so the user can close it with back.
        mProcessDialog = ProgressDialog.show(getActivity(), "", message, true, true);
        mProcessDialog.setOnCancelListener(SettingsBackupFragment::onProcessDialogCancelled);
    }

    private void onGoogleDriveBackupsLoaded(List<com.google.api.services.drive.model.File> data) {
        dismissProcessDialog();

        // A null or empty list shows a "no backups" message instead of an empty dialog.
        if (data != null && data.size() > 0) {
            showGDriveFilesAlertDialog(data);
        } else {
            mDashboardActivityViewModel.showMessageRes(R.string.drive_google_no_backups_found, 0);
        }
    }

    private void startBackupShareWith(Uri shareUri) {
        if (getContext() == null) {
            return;
        }

        // A new backup is scheduled only when WorkStates does not report the last requested one as
        // running. Repeated taps therefore keep the existing request, and otherwise the stored ID
        // is replaced by the new one.
        if (!WorkStates.isWorkRunningById(getContext(), mRequestedSendBackupWorkId)) {
            mRequestedSendBackupWorkId = BackupScheduler.scheduleBackup(
                                                            getContext(),
                                                            "manualbackup_send",
                                                            true,
                                                            shareUri.toString()
                                                        );
        }
    }

    private void startRestore(Uri fromUri) {
        if (getContext() == null) {
            return;
        }

        String dateStr;
        // Any failure while copying or reading the backup ends in the restore-failed message, so
        // an unreadable file never reaches the confirmation dialog.
        try {
            BackupManager backupManager = mViewModel.repository;
            File tempFile = backupManager.storage.getSubDirectory("restore", true);
            i0 backupInfo;
            try {
                // copy the backup to a temporary file to read its creation date
                q0_2.O(tempFile, backupManager.contentResolver.openInputStream(fromUri));
                backupInfo = BackupManager.readMetadata(tempFile);
            } finally {
                q0_2.n(tempFile, true);
            }
            // The metadata value is treated as milliseconds since the epoch and shown in the short
            // date and time format of the default locale.
            dateStr = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(backupInfo.c));
        } catch (Exception e) {
            mDashboardActivityViewModel.showAction(getResources().getString(R.string.work_restore_failed) + "\nError: " + e.getMessage(), 0, null, null);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.backup_restore_title);
        // The formatted date fills the confirmation text, so the user sees which backup is about
        // to be restored.
        builder.setMessage(getResources().getString(R.string.backup_confirm_restore, dateStr));
        builder.setPositiveButton(android.R.string.yes, (dialogInterface, position) -> onRestoreConfirmed(fromUri, dialogInterface, position));
        builder.setNegativeButton(android.R.string.no, null);
        builder.create().show();
    }

    private void onRestoreConfirmed(Uri fromUri, DialogInterface dialogInterface, int position) {
        // Confirming again while the previously requested restore is still running does nothing.
        if (WorkStates.isWorkRunningById(getContext(), mRequestedRestoreWorkId)) {
            return;
        }

        Context context = getContext();
        String fromUriStr = fromUri.toString();
        String workId;
        // If some other restore work is running, no request is made and the stored ID becomes
        // null, so the observer reports nothing for it.
        if (WorkStates.isRunning(context, "restore")) {
            workId = null;
        } else {
            Data.Builder inputData = new Data.Builder();
            inputData.putString("wName", "restore");
            if (fromUriStr != null) {
                inputData.putString("fromUri", fromUriStr);
            }
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackupWorker.class)
                .setInputData(inputData.build())
                .setInitialDelay(0L, TimeUnit.SECONDS)
                .build();
            // REPLACE cancels any pending restore under the same unique name. That request then
            // reports CANCELLED, which the observer ignores because its ID no longer matches.
            WorkManager.getInstance(context).enqueueUniqueWork("restore", ExistingWorkPolicy.REPLACE, request);
            // Storing this ID lets onRestoreWorkChanged pick this request out of the unique-work
            // list.
            workId = request.getId().toString();
        }
        mRequestedRestoreWorkId = workId;
    }

    public static SettingsBackupFragment newInstance() {
        // Delegates with no URI, which produces an empty arguments bundle.
        return newInstance(null);
    }

    public static SettingsBackupFragment newInstance(String fromBackupUri) {
        SettingsBackupFragment fragment = new SettingsBackupFragment();
        Bundle args = new Bundle();
        // For null the key is left out entirely, and onCreate then reads null through getString's
        // default.
        if (fromBackupUri != null) {
            args.putString(EXTRA_BACKUP_URI, fromBackupUri);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null IDs are saved as well and come back as null in onCreate.
        outState.putString("sendBackupWorkId", mRequestedSendBackupWorkId);
        outState.putString("restoreWorkId", mRequestedRestoreWorkId);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    // Entry points of BackupCallbackListener, BackupObserver and DialogDispatchListener (kinds 1, 2).

    static void onGoogleDriveBackupsLoaded(SettingsBackupFragment fragment, List<com.google.api.services.drive.model.File> data) {
        // Forwards to the instance method of the same name without adding logic; each static
        // method below does the same for its counterpart.
        fragment.onGoogleDriveBackupsLoaded(data);
    }

    static void onGoogleDriveBackupsError(SettingsBackupFragment fragment, Exception e) {
        fragment.onGoogleDriveBackupsError(e);
    }

    static void onGDriveRestoreError(SettingsBackupFragment fragment, Exception e) {
        fragment.onGDriveRestoreError(e);
    }

    static void onDocumentPicked(SettingsBackupFragment fragment, Uri result) {
        fragment.onDocumentPicked(result);
    }

    static boolean onLocalBackupClick(SettingsBackupFragment fragment, Preference preference) {
        return fragment.onLocalBackupClick(preference);
    }

    static boolean onRestoreFileClick(SettingsBackupFragment fragment, Preference preference) {
        return fragment.onRestoreFileClick(preference);
    }

    static boolean onGoogleDriveClick(SettingsBackupFragment fragment, Preference googleDrivePref) {
        return fragment.onGoogleDriveClick(googleDrivePref);
    }

    static void onRestoreWorkChanged(SettingsBackupFragment fragment, List<WorkInfo> workInfos) {
        // Same plain forwarding for the WorkManager observer handlers.
        fragment.onRestoreWorkChanged(workInfos);
    }

    static void onSendBackupWorkChanged(SettingsBackupFragment fragment, List<WorkInfo> workInfos) {
        fragment.onSendBackupWorkChanged(workInfos);
    }

    static void onRestoreConfirmed(SettingsBackupFragment fragment, Uri fromUri, DialogInterface dialogInterface, int position) {
        // The fromUri is passed through unchanged to the instance method, which enqueues the
        // restore.
        fragment.onRestoreConfirmed(fromUri, dialogInterface, position);
    }

    static void onGDriveFileSelected(SettingsBackupFragment fragment, List<com.google.api.services.drive.model.File> fileList, DialogInterface dialogInterface, int position) {
        fragment.onGDriveFileSelected(fileList, dialogInterface, position);
    }
}
