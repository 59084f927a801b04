/*
 * Runs one backup-related job in the background, chosen by the "wName" input string: a manual
 * backup to a file or folder, a disaster backup, a restore, a scheduled backup into a local folder
 * with pruning, or a scheduled Google Drive upload. Each branch records a numeric status in an
 * ImageResult: loadedFrom holds the status, bitmap holds the written Uri and source holds any
 * exception message. The two scheduled branches also store start time, success time, data version,
 * status, retry count and exception text in device preferences. After the switch, the status is
 * reduced to ok, retry or failure, a broadcast updates the error notification for the scheduled
 * jobs, and the outcome is returned to WorkManager as output data. checkRecentBackup decides
 * whether a backup may be skipped, either because the data version is unchanged or because the
 * last backup is less than a day old.
 */
package de.garlavik.android.work;

import app.database.tasks.DriveAuth;
import app.database.tasks.DriveBackup;
import app.jobs.ImageResult;
import app.repository.BackupManager;
import app.settings.PreferenceStore;
import app.cache.AppUtils;

import storage.FileStorageManager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.internal.auth.n_2;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.services.drive.Drive;

import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.R;
import de.garlavik.android.receiver.NotificationReceiver;

import dialogs.DialogClickListener;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BackupWorker extends Worker {

    public final Context             context;
    public final WorkerParameters    workerParameters;
    public final FileStorageManager  fileHelper;
    public final PreferenceStore     settings;
    public final ContentResolver     contentResolver;
    public final BackupManager repository;

    /**
     * The singletons are fetched once here so that doWork and checkRecentBackup share them. The
     * application context is cast to GarlavikApplication, so a different Application class fails
     * with ClassCastException.
     */
    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParameters = workerParams;

        fileHelper = FileStorageManager.getInstance(context);
        settings = PreferenceStore.getInstance(context);
        contentResolver = context.getContentResolver();
        repository = BackupManager.getInstance((GarlavikApplication) context.getApplicationContext());
    }

    /**
     * The status codes set in loadedFrom are: 0 for a written backup, 1 for skipped because the
     * version is unchanged, and 2 for skipped because the last backup is under a day old. The
     * error codes are -2 for an exception, -3 for a null backup result or stream, -4 for no
     * target, -10 for no Drive service, -11 for a network error and -12 for a Google auth error.
     */
    @NonNull
    @Override
    public final Result doWork() {
        WorkerParameters params = workerParameters;

        Data input = params.getInputData();
        String name = input.getString("wName");

        //do the work here!
        ImageResult result = new ImageResult();

        // When there is no name or the worker is already stopped, every branch is skipped. The
        // fresh ImageResult then goes straight to the reporting code below.
        if (name != null && !isStopped()) {
            FileStorageManager helper = fileHelper;
            BackupManager repo = repository;
            PreferenceStore prefs = settings;

            switch (name) {
                case "manualbackup_local":
                case "manualbackup_send":
                    Uri toUri = null;
                    // toTreeUri wins over toUri. With a tree URI, a file named by
                    // AppUtils.buildFileName is found or created inside that folder, and its Uri
                    // becomes the target.
                    if (input.getString("toTreeUri") != null) {
                        DocumentFile outDir = DocumentFile.fromTreeUri(context,
                                Uri.parse(input.getString("toTreeUri")));
                        if (outDir != null) {
                            String fName = AppUtils.buildFileName(context, null, false);
                            DocumentFile newFile = helper.findOrCreateFile(outDir, fName);
                            toUri = newFile.getUri();
                        }
                    } else if (input.getString("toUri") != null) {
                        toUri = Uri.parse(input.getString("toUri"));
                    }

                    result = new ImageResult();

                    // This is reached when neither input key is set, or when the tree URI could
                    // not be opened as a folder.
                    if (toUri == null) {
                        result.loadedFrom = -4;
                        result.source = "uri=null";
                    } else {
                        try {

                            // backup database to file
                            Uri tmp = repo.createBackup(toUri);
                            // A null return from createBackup counts as -3. The returned Uri is
                            // kept so that it is passed back as "outUri".
                            result.loadedFrom = (tmp != null) ? 0 : -3;
                            result.bitmap = tmp;

                        } catch (Exception e) {
                            e.printStackTrace();
                            result.loadedFrom = -2;
                            result.source = e.getMessage();
                        }
                    }
                    break;

                // The disaster backup writes straight to toUri, with no folder listing and no
                // pruning. It keeps its own time and version preferences, apart from the local and
                // Drive ones.
                case "autobackup_disaster":
                    Uri disasterUri = Uri.parse(input.getString("toUri"));

                    result = new ImageResult();

                    if (disasterUri == null) {
                        result.loadedFrom = -4;
                        result.source = "uri=null";
                    } else {
                        long lastDisasterTime = prefs.devicePrefs.getLong(prefs.resources.getString(R.string.pref_disaster_last_time), -1L);
                        // The mapping is crossed. A checkRecentBackup result of 1 (under a day)
                        // becomes loadedFrom 2, and a result of 2 (version unchanged) becomes
                        // loadedFrom 1. For example, a stored version equal to getLastUpdate()
                        // gives 2 and so loadedFrom 1.
                        int disasterStatus = checkRecentBackup(prefs.devicePrefs.getString(prefs.resources.getString(R.string.pref_disaster_last_version), "0"), lastDisasterTime);

                        if (disasterStatus == 1) {
                            result.loadedFrom = 2;
                        } else if (disasterStatus == 2) {
                            result.loadedFrom = 1;
                        } else {
                            try {
                                // create backup file
                                Uri tmp = repo.createBackup(disasterUri);
                                result.loadedFrom = (tmp != null) ? 0 : -3;
                                result.bitmap = tmp;

                            } catch (Exception e) {
                                e.printStackTrace();
                                result.loadedFrom = -2;
                                result.source = e.getMessage();
                            }
                        }
                    }
                    // The time and version are written only on status 0. A skipped or failed run
                    // therefore never moves the one-day window forward or marks the current
                    // version as saved.
                    if (result.loadedFrom == 0) {
                        // only set backuptime when ok
                        prefs.devicePrefs.edit().putLong(prefs.resources.getString(R.string.pref_disaster_last_time), Calendar.getInstance().getTimeInMillis()).apply();
                        prefs.devicePrefs.edit().putString(prefs.resources.getString(R.string.pref_disaster_last_version), String.valueOf(repo.getLastUpdate())).apply();
                    }
                    break;

                // A restore has no skip check. Any exception thrown while parsing fromUri or
                // restoring yields -2 with its message.
                case "restore":
                    String filePath = input.getString("fromUri");

                    result = new ImageResult();

                    try {
                        // restore database from backup file
                        repo.restoreBackup(Uri.parse(filePath));

                        result.loadedFrom = 0;

                    } catch (Exception e) {
                        result.loadedFrom = -2;
                        result.source = e.getMessage();
                        e.printStackTrace();
                    }
                    break;

                // The start time is stored before any check, so it records every attempt,
                // including ones that are later skipped or fail.
                case "autobackup_local":

                    // start of backup
                    prefs.devicePrefs.edit().putLong(prefs.resources.getString(R.string.pref_local_start_time), Calendar.getInstance().getTimeInMillis()).apply();

                    String treeUri = input.getString("toTreeUri");

                    String fileExt = input.getString("fileExt");
                    // At most maxFiles backups are kept in the folder; the default is 3 when the
                    // input has no value.
                    int maxFiles = input.getInt("maxFiles", 3);
                    DocumentFile dir = null;

                    result = new ImageResult();

                    if (treeUri!= null) dir = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));

                    if (dir == null) {
                        result.loadedFrom = -4;
                        result.source = "uri=null";
                    } else {
                        Uri toUri2;
                        long lastBackupTime = prefs.getLastBackupTime();
                        // The time comes from getLastBackupTime while the version comes from
                        // pref_local_last_version. Both feed the same skip rule as the disaster
                        // branch.
                        int bakStatus = checkRecentBackup(prefs.devicePrefs.getString(prefs.resources.getString(R.string.pref_local_last_version), "0"), lastBackupTime);

                        if (bakStatus == 1) {//auto-backup: not if today
                            result.loadedFrom = 2;
                        } else if (bakStatus == 2) {
                            result.loadedFrom = 1;
                        } else {
                            // auto-backup
                            try {
                                // create new backup file
                                String fName = AppUtils.buildFileName(context, null, false);
                                DocumentFile newFile = helper.findOrCreateFile(dir, fName);
                                toUri2 = newFile.getUri();
                                // create backup file
                                Uri tmp = repo.createBackup(toUri2);
                                result.loadedFrom = (tmp != null) ? 0 : -3;
                                result.bitmap = tmp;

                            } catch (Exception e) {
                                e.printStackTrace();
                                result.loadedFrom = -2;
                                result.source = e.getMessage();
                            }
                        }
                    }
                    if (result.loadedFrom == 0) {
                        // only set backuptime when ok
                        prefs.devicePrefs.edit().putLong(prefs.resources.getString(R.string.pref_local_last_success_time), Calendar.getInstance().getTimeInMillis()).apply();
                        prefs.devicePrefs.edit().putString(prefs.resources.getString(R.string.pref_local_last_version), String.valueOf(repo.getLastUpdate())).apply();
                        // Pruning runs only after a successful write, so a failed or skipped run
                        // never deletes older backups.
                        if (dir.isDirectory()) {
                            // only allow maxFiles
                            DocumentFile[] listFiles = dir.listFiles();
                            // When fileExt is given, only non-folder entries whose name ends with
                            // it are counted. When fileExt is null, every listed entry counts,
                            // folders included.
                            if (fileExt != null) {
                                List<DocumentFile> childList = new ArrayList<>();
                                for (DocumentFile file : listFiles)
                                    if (file.getName() != null && file.getName().endsWith(fileExt))
                                        if (!file.isDirectory())
                                            childList.add(file);
                                listFiles = childList.toArray(new DocumentFile[0]);
                            }
                            // Pruning runs only when more than maxFiles files are listed. It deletes
                            // the first (length - maxFiles) entries after sorting. For example,
                            // with 6 files and maxFiles 3, indices 0 to 2 are removed.
                            if (listFiles.length > maxFiles) {
                                // DialogClickListener(0) is the comparator, so the order it gives
                                // decides which entries fall into the deleted front part of the
                                // array.
                                Arrays.sort(listFiles, new DialogClickListener(0));
                                for (int i=0; i < (listFiles.length - maxFiles); i++) {
                                    listFiles[i].delete();
                                }
                            }
                        }
                    }
                    // Notification Status for Auto-backup
                    int errorLow = result.loadedFrom;
                    // The retry counter goes up only when the status is negative and the
                    // configured value is null or equals the status; otherwise it resets to 0. For
                    // example, status -2 with a null setting and a stored count of 3 stores 4, and
                    // status 0 stores 0.
                    Integer maxRetryVar = settings.getDeviceMaxCount();
                    int retry = (errorLow < 0) && ((maxRetryVar == null) || (maxRetryVar == errorLow)) ? prefs.getRetryCount() +1 : 0;
                    // A single editor writes the status, its time and the retry count together in
                    // one apply.
                    prefs.devicePrefs.edit()
                            .putInt(prefs.resources.getString(R.string.pref_local_last_status), errorLow)
                            .putLong(prefs.resources.getString(R.string.pref_local_last_status_time), Calendar.getInstance().getTimeInMillis())
                            .putInt(prefs.resources.getString(R.string.pref_local_retry_count), retry)
                            .apply();

                    // source is null on success or skip. Putting null into SharedPreferences
                    // removes the key, so the stored exception text is cleared then.
                    String errorMessage = (String) result.source;
                    prefs.devicePrefs.edit().putString(prefs.resources.getString(R.string.pref_local_last_exception), errorMessage).apply();

                    // exifRotation carries the retry count as read back from preferences. The
                    // notification step after the switch uses it.
                    result.exifRotation = prefs.getRetryCount();
                    break;

                // The backup is first written to a local temp file, which is then opened as a
                // stream, uploaded through DriveBackup, and followed by pruneBackups on Drive.
                case "autobackup_gdrive":
                    // start of backup
                    prefs.devicePrefs.edit().putLong(prefs.resources.getString(R.string.pref_gdrive_start_time), Calendar.getInstance().getTimeInMillis()).apply();
                    result = new ImageResult();

                    // check backupversion
                    long lastSyncTime = prefs.getLastSyncTime();
                    int sStatus = checkRecentBackup(prefs.devicePrefs.getString(prefs.resources.getString(R.string.pref_gdrive_last_version), "0"), lastSyncTime);

                    // The skip logic matches the other scheduled branches: 1 maps to loadedFrom 2,
                    // and 2 maps to loadedFrom 1.
                    if (sStatus != 1) {//auto-backup: not if today
                        // auto-backup
                        if (sStatus != 2) {
                            // The temp file is deleted through deleteUri after the try block,
                            // whether the upload worked or threw.
                            toUri = Uri.fromFile(helper.createTempFileIn("gdrivebackup"));
                            Drive driveService = null;
                            try {
                                // create backup file
                                Uri tmp = repo.createBackup(toUri);

                                // OpenInputStream of URI
                                InputStream is = contentResolver.openInputStream(toUri);

                                // create drive service
                                driveService = DriveAuth.createDriveService(context, DriveAuth.getSignedInAccount(context));

                                // -10 is set when createDriveService returns null for the
                                // signed-in account. No upload is tried in that case.
                                if (driveService == null) result.loadedFrom = -10;
                                else {
                                    DriveBackup backup = new DriveBackup(driveService);

                                    // create file as inputstream
                                    if (is == null) {
                                        result.loadedFrom = -3;
                                        result.source = "inputstream is null";
                                    } else {
                                        // write file to drive
                                        backup.uploadBackup(is);
                                        result.loadedFrom = 0;

                                        // keep max backupfiles
                                        backup.pruneBackups();

                                        // return result or errorstatus
                                        result.loadedFrom = (tmp != null) ? 0 : -3;
                                    }
                                }
                            }  catch (SocketException | SocketTimeoutException | UnknownHostException e) {
                                // retry
                                result.loadedFrom = -11;
                            } catch (GoogleAuthIOException e) {
                                // retry
                                result.loadedFrom = -12;
                            } catch (Exception e) {
                                // Any exception other than a network or Google auth error gives
                                // -2, with its message kept as the stored exception text.
                                String emsg = e.getMessage();

                                e.getMessage();
                                result.loadedFrom = -2;
                                result.source = emsg;
                            }
                            // delete temporary file
                            FileStorageManager.deleteUri(context, toUri);

                        } else {
                            // no backup needed
                            result.loadedFrom = 1;
                        }
                    } else {
                        result.loadedFrom = 2;
                    }

                    if (result.loadedFrom == 0) {
                        //only set backuptime when ok
                        prefs.devicePrefs.edit().putLong(prefs.resources.getString(R.string.pref_gdrive_last_success_time), Calendar.getInstance().getTimeInMillis()).apply();
                        prefs.devicePrefs.edit().putString(prefs.resources.getString(R.string.pref_gdrive_last_version), String.valueOf(repo.getLastUpdate())).apply();
                    }

                    // Notification Status for Auto-backup
                    int wfErrorLow = result.loadedFrom;
                    // This mirrors the local retry rule, but it reads getDeviceLimit and
                    // getSyncMode and writes to the Drive retry preference.
                    Integer maxDriveRetryVar = settings.getDeviceLimit();
                    int driveRetry = (wfErrorLow < 0) && ((maxDriveRetryVar == null) || (maxDriveRetryVar == wfErrorLow)) ? prefs.getSyncMode() +1 : 0;
                    prefs.devicePrefs.edit()
                            .putInt(prefs.resources.getString(R.string.pref_gdrive_last_status), wfErrorLow)
                            .putLong(prefs.resources.getString(R.string.pref_gdrive_last_status_time), Calendar.getInstance().getTimeInMillis())
                            .putInt(prefs.resources.getString(R.string.pref_gdrive_retry_count), driveRetry)
                            .apply();

                    String wfErrorMessage = (String) result.source;
                    prefs.devicePrefs.edit().putString(prefs.resources.getString(R.string.pref_gdrive_last_exception), wfErrorMessage).apply();

                    result.exifRotation = prefs.getSyncMode();
                    break;
            }}

        // The notification type is 1 for the local scheduled backup and 2 for Drive. Any other job
        // keeps -1, which sends no broadcast.
        int notificationwType = -1;

        // check if workerType is autobackup
        boolean isAutoBackup = ((name != null) && (name.equals("autobackup_gdrive") || name.equals("autobackup_local")));
        if (name != null) if (name.equals("autobackup_local")) notificationwType = 1;
            else if (name.equals("autobackup_gdrive")) notificationwType = 2;
            else notificationwType = -1;

        // Every non-negative status collapses to 0. Negative statuses become -2 for scheduled
        // jobs, which leads to Result.retry, and -1 for the other jobs, which leads to
        // Result.failure. For example, a Drive run ending in -11 gives -2 and is retried.
        int wsResult = result.loadedFrom;    // result of worker
        if (wsResult >= 0) wsResult = 0;     // ok
        else if (isAutoBackup) wsResult =-2; // retry autobackup
        else wsResult =-1;                   // error while manual backup

        int retry = result.exifRotation;   // status of retries

        // The broadcast is limited to the package returned by n_2.z().
        if (notificationwType != -1) {
            Intent myIntent = new Intent();
            final String authority = n_2.z();
            myIntent.setPackage(authority);
            // The type tells the receiver which notification (local or Drive) to show or cancel.
            myIntent.putExtra(NotificationReceiver.EXTRA_BACKUP_ERROR_TYPE, notificationwType);
            if (wsResult == 0) {
                myIntent.setAction(NotificationReceiver.ACTION_BACKUP_ERROR_CANCEL);
            } else if ((wsResult == -1) || (wsResult == -2)) {
                // show error notification
                String errorMessage = getErrorMessage(context, result.loadedFrom);
                // The error notification is shown only after more than three retries and only with
                // a non-empty message. For example, a retry count of 4 with status -2 shows "Error
                // -2", while a count of 3 cancels the notification instead.
                if ((retry > 3 ) && !TextUtils.isEmpty(errorMessage)) {
                    myIntent.setAction(NotificationReceiver.ACTION_BACKUP_ERROR_SHOW);
                    myIntent.putExtra(NotificationReceiver.EXTRA_BACKUP_ERROR_MESSAGE, errorMessage);
                } else {
                    myIntent.setAction(NotificationReceiver.ACTION_BACKUP_ERROR_CANCEL);
                }
            }
            context.sendBroadcast(myIntent);
        }

        // "tResult" keeps the raw status while "wResult" keeps the collapsed one. Result.retry()
        // carries no data, so this output reaches observers only on success or failure.
        Data.Builder builder = new Data.Builder();
        builder.putInt("wResult", wsResult);
        builder.putInt("tResult", result.loadedFrom);
        if (result.bitmap != null) builder.putString("outUri", result.bitmap.toString());
        builder.putString("taskException", (String)result.source);

        if (wsResult >= 0) return Result.success(builder.build());
        else if (wsResult == -2) return Result.retry();
        else return Result.failure(builder.build());
    }

    /**
     * Times are compared in whole seconds. A lastTime of zero or below gives a diff of -1, so the
     * one-day test can never skip the backup. A matching version is checked first and returns 2.
     * Otherwise a diff from 0 to 86399 returns 1, and anything else returns 0. For example,
     * versions that differ with a backup 3600 s ago give 1, and a last time in the future gives a
     * negative diff and so 0.
     */
    public final int checkRecentBackup(String lastOrderStatus, long lastTime) {
        long lastUpdate = (lastTime > 0 ? lastTime/1000 : 0);
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        long diff = (lastUpdate > 0) ? (now - lastUpdate) : -1;

        boolean updated = (lastOrderStatus.equals(String.valueOf(repository.getLastUpdate())));

        int returnvalue = 0; // run backup
        if (updated) returnvalue = 2; // no backup, last backup is ok
        else if ((diff >= 0) && (86400 > diff)) returnvalue = 1; // no backup, last backupfile is still newer than one day

        return returnvalue;
    }
    /**
     * A null status maps to the "enqueued" text, and 0, 1 and 2 map to the success text. Codes
     * with no case, such as -5, give an empty string, which stops the error notification from
     * showing.
     */
    public static String getErrorMessage(Context context, Integer errorStatus) {
        String errMessage;

        if (errorStatus == null)
            errMessage =  context.getResources().getString(R.string.error_enqueued);
        else
            switch (errorStatus) {
                case  0:
                case  1:
                case  2:
                    errMessage =  context.getResources().getString(R.string.error_success);
                    break;
                case -1:
                    errMessage =  context.getResources().getString(R.string.error_failure);
                    break;
                case -2:
                    // -2 and -3 share the exception text, and the appended code tells them apart.
                    errMessage =  context.getResources().getString(R.string.error_exception) + "\nError -2";
                    break;
                case -3:
                    errMessage =  context.getResources().getString(R.string.error_exception) + "\nError -3";
                    break;
                case -4:
                    errMessage =  context.getResources().getString(R.string.error_filenotfound);
                    break;
                case -10:
                case -12:
                    errMessage =  context.getResources().getString(R.string.error_cloud) + ": " + context.getResources().getString(R.string.error_signedin);
                    break;
                case -11:
                    errMessage =  context.getResources().getString(R.string.error_cloud) + ": " + context.getResources().getString(R.string.error_renewal);
                    break;
                default:
                    errMessage = "";
            }

        return errMessage;
    }

}
