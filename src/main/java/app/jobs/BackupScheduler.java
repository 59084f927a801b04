/*
 * Decides which backup jobs run through WorkManager, each identified by a unique work name.
 * scheduleAutoBackup reads the preferences and sign-in state to enable or cancel the local and
 * Google Drive auto backups. When neither is active, it falls back to a daily disaster backup.
 * scheduleBackup picks the target, constraints and periodicity for a work name and records request
 * timestamps in the device preferences. It then hands off to enqueuePeriodicBackup or to a
 * one-time request. buildInputData packs the name and target into the worker's input, which both
 * paths share.
 */
package app.jobs;

import de.garlavik.android.R;
import app.cache.AppUtils;
import app.settings.PreferenceStore;
import storage.FileStorageManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import de.garlavik.android.work.BackupWorker;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class BackupScheduler {

    /**
     * Enqueues the enabled auto backups, cancels the disabled ones and schedules the disaster backup
     * only when no auto backup is active.
     */
    public static void scheduleAutoBackup(Context context, @Nullable String limitScheduling) {
        PreferenceStore prefStore = PreferenceStore.getInstance(context);
        boolean stopDisaster = false;
        // A null limitScheduling handles every auto backup, while a work name restricts this call
        // to that one backup.
        if (limitScheduling == null || "autobackup_local".equals(limitScheduling)) {
            if (prefStore.isNotificationEnabled()) {
                // The local backup is re-enqueued only when no unfinished work exists under that
                // name, or when the device max count is null or negative. Otherwise the queued
                // periodic work is kept as is.
                if (WorkStates.isFinished(context, "autobackup_local") ||
                        prefStore.getDeviceMaxCount() == null || prefStore.getDeviceMaxCount() < 0) {
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    SharedPreferences.Editor editor = prefStore.devicePrefs.edit();
                    editor.putLong(prefStore.resources.getString(R.string.pref_local_auto_backup_device_trace_scheduled), timeInMillis);
                    editor.apply();
                    BackupScheduler.scheduleBackup(context, "autobackup_local", true,
                            null);
                }
                // The local backup counts as active whether or not it was re-enqueued just now, so
                // the disaster backup is not needed.
                stopDisaster = true;
            } else {
                WorkStates.cancelUniqueWork2(context, "autobackup_local");
            }
        }
        if (limitScheduling == null || "autobackup_gdrive".equals(limitScheduling)) {
            // check and enqueue autobackup GDrive.
            if (prefStore.isSyncEnabled()) {
                // Returns null when no Google account is signed in, in which case the Drive backup
                // is cancelled even though sync is enabled.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
                if (account != null) {
                    // Unlike the local branch, only the work state decides here, so running or
                    // enqueued Drive work is left untouched.
                    if (WorkStates.isFinished(context, "autobackup_gdrive")) {
                        long timeInMillis = Calendar.getInstance().getTimeInMillis();
                        SharedPreferences.Editor editor = prefStore.devicePrefs.edit();
                        editor.putLong(prefStore.resources.getString(R.string.work_schedule_preference_key), timeInMillis);
                        editor.apply();
                        BackupScheduler.scheduleBackup(context, "autobackup_gdrive", true, null);
                    }
                    stopDisaster = true;
                } else {
                    WorkStates.cancelUniqueWork2(context, "autobackup_gdrive");
                }
            } else {
                WorkStates.cancelUniqueWork2(context, "autobackup_gdrive");
            }
        }
        // An auto backup that this call leaves alone still counts as active.
        if (limitScheduling != null && !"autobackup_local".equals(limitScheduling) && prefStore.isNotificationEnabled()) {
            // Example: with limitScheduling "autobackup_gdrive" and sync off, the Drive branch
            // cancels its work, but an enabled local backup still sets stopDisaster here.
            stopDisaster = true;
        }
        if (limitScheduling != null && !"autobackup_gdrive".equals(limitScheduling) && prefStore.isSyncEnabled()
                && GoogleSignIn.getLastSignedInAccount(context) != null) {
            stopDisaster = true;
        }
        if (stopDisaster) {
            // An auto backup is active, so the disaster emergency backup is not needed.
            WorkStates.cancelUniqueWork2(context, "autobackup_disaster");
        } else {
            // persist is false, so scheduleBackup cancels the disaster work instead of enqueuing
            // it when no backup directory is available.
            BackupScheduler.scheduleBackup(context, "autobackup_disaster", false, null);
        }

    }


    /**
     * @param persist Here true: scheduleBackup even if auto backups are disabled.
     * @return the id of the enqueued work request, or null if nothing was enqueued.
     */
    public static String scheduleBackup(Context context, String workName, boolean persist, @Nullable String backupToFolderUri) {
        PreferenceStore prefStore = PreferenceStore.getInstance(context);
        // Stays true only for the disaster case with a directory. The local and Drive cases
        // overwrite it from their settings, and the default case sets it to false.
        boolean periodic = true;
        // Used as the repeat interval in hours of the periodic request, 8 by default and 24 for
        // the disaster backup.
        int flexTimeM = 8;

        Constraints.Builder constraintBuilder = new Constraints.Builder();
        String backupFolderUri;
        // A null extension makes buildInputData store the target as "toUri" instead of
        // "toTreeUri".
        String fileExt = null; // null default.
        switch (workName) {
            case "autobackup_local": {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                SharedPreferences.Editor editor = prefStore.devicePrefs.edit();
                editor.putLong(prefStore.resources.getString(R.string.pref_local_auto_backup_device_trace_request), timeInMillis);
                editor.apply();
                backupFolderUri = prefStore.getDefaultFolderUri(context);
                // The local backup repeats only if the setting is on and a default folder exists.
                // Example: with no folder and persist true, it runs once as a one-time request.
                periodic = prefStore.isNotificationEnabled() && backupFolderUri != null;
                fileExt = context.getResources().getString(R.string.garlavik_files_extension);
                break;
            }
            case "autobackup_gdrive": {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                SharedPreferences devicePrefs = prefStore.devicePrefs;
                SharedPreferences.Editor editor = devicePrefs.edit();
                Resources resources = prefStore.resources;
                editor.putLong(resources.getString(R.string.work_request_preference_key), timeInMillis);
                editor.apply();
                periodic = prefStore.isSyncEnabled();
                // Requires an unmetered network when the battery-settings preference is true,
                // which is also its default, and any connection otherwise.
                constraintBuilder.setRequiredNetworkType
                        (devicePrefs.getBoolean(resources.getString(R.string.battery_settings_preference_key),
                                true) ? NetworkType.UNMETERED : NetworkType.CONNECTED);
                // The Drive backup uses the caller's target, which may be null, so no target key
                // is written into the input data.
                backupFolderUri = backupToFolderUri;
                break;
            }
            case "autobackup_disaster":
                // Make sure the directory exists.
                File dir = (File) FileStorageManager.getInstance(context).backupDir;
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                if (dir != null) {
                    // once a day. Max disaster recovery period is 1 day.
                    flexTimeM = 24;
                    // The disaster backup writes to a single file in the backup directory, passed
                    // to the worker as a file Uri string.
                    File file = new File(dir, AppUtils.buildFileName(context, "garlavik-backup", true));
                    backupFolderUri = Uri.fromFile(file).toString();
                    break;
                }
                // Without a backup directory it is handled like any other work name.
            default:
                // Reached for unknown work names and for the disaster case without a directory.
                // Work here never repeats, so it either runs once or is cancelled.
                backupFolderUri = backupToFolderUri;
                periodic = false;
        }

        // Work that neither repeats nor was requested explicitly is cancelled and nothing is
        // enqueued, which lets a disabled backup be switched off through this method.
        if (!persist && !periodic) {
            WorkStates.cancelUniqueWork2(context, workName);
            return null;
        }
        // Work that is running is never replaced, so null is returned and the current run
        // finishes.
        if (WorkStates.isRunning(context, workName)) {
            return null;
        }
        if (periodic) {
            if (persist) {
                // An explicit request starts at once, and it replaces any pending periodic work of
                // the same name.
                return enqueuePeriodicBackup(context, workName, constraintBuilder.build(), flexTimeM, 0,
                        backupFolderUri, fileExt);
            } else {
                // Delay the first run by two minutes.

                return enqueuePeriodicBackup(context, workName, constraintBuilder.build(), flexTimeM, 120, backupFolderUri, fileExt);
            }
        }
        String uuid = null;
        // Checked again because the running state may change after the earlier check.
        if (!WorkStates.isRunning(context, workName)) {
            OneTimeWorkRequest backupRequest = new OneTimeWorkRequest.Builder(BackupWorker.class)
                    .setInputData(buildInputData(workName, backupFolderUri, fileExt))
                    .setInitialDelay(0L, TimeUnit.SECONDS)
                    .build();
            // REPLACE cancels a pending request with the same name, so only the newest one-time
            // backup stays queued.
            WorkManager.getInstance(context).enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, backupRequest);
            uuid = backupRequest.getId().toString();
        }
        return uuid;
    }


    /**
     * Start periodic work, replace an existing one.
     */
    public static String enqueuePeriodicBackup(Context context, String id, Constraints
            constraints, int flexTimeM, int initialDelaySeconds, @Nullable String backupFolderUri, @Nullable String fileExt) {
        // The repeat interval comes from flexTimeM in hours. Example: the disaster backup repeats
        // every 24 hours, with its first run 120 seconds after enqueuing.
        PeriodicWorkRequest backupRequest = new PeriodicWorkRequest.Builder(
                BackupWorker.class, flexTimeM, TimeUnit.HOURS)
                .setInputData(buildInputData(id, backupFolderUri, fileExt))
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                .setInitialDelay(initialDelaySeconds, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build();
        // REPLACE cancels the existing periodic work of this name, including its schedule, and
        // restarts the schedule from now.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(id,
                ExistingPeriodicWorkPolicy.REPLACE, backupRequest);
        return backupRequest.getId().toString();
    }

    public static Data buildInputData(String workName, String backupFolderUri, String fileExt) {
        Data.Builder builder = new Data.Builder();
        builder.putString("wName", workName);
        // A folder together with an extension, which only the local backup supplies, is passed as
        // a tree Uri. A folder alone, as with the disaster file, is passed as a plain Uri.
        if (backupFolderUri != null && fileExt != null) {
            builder.putString("toTreeUri", backupFolderUri);
        } else if (backupFolderUri != null) {
            builder.putString("toUri", backupFolderUri);
        }
        if (fileExt != null) {
            builder.putString("fileExt", fileExt);
        }
        return builder.build();
    }
}
