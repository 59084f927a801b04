/*
 * Runs one Google Drive sync pass and reports its outcome to WorkManager, to device preferences
 * and by broadcast. It records a start time for the current account, builds a Drive service and a
 * SyncTask, checks folder access, syncs, and saves the sync state. The task's result code is then
 * mapped to a work code: 0 success, -2 retry, -1 failure. That code is stored for the account and
 * drives a show or cancel sync-error broadcast. The syncTask field is shared with onStopped so a
 * stop request can flag the running task.
 */
package de.garlavik.android.work;

import app.database.tasks.DriveRepository;
import app.database.tasks.DriveAuth;

import app.settings.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.internal.auth.n_2;
import com.google.api.services.drive.Drive;

import de.garlavik.android.R;
import de.garlavik.android.receiver.NotificationReceiver;

import sync.SyncResult;
import sync.SyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;

import drive.DriveClientAdapter;

import format.DateFormatter;

import storage.FileStorageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.concurrent.TimeoutException;

public class SyncWorker extends Worker {
    public final Context context;
    public final WorkerParameters workerParameters;
    /**
     * Holds the running task only while doWork is syncing, so onStopped can reach it.
     */
    public SyncTask syncTask = null;

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParameters = workerParams;
    }

    @Override
    @NonNull
    public Result doWork() {
        Context context = this.context;
        PreferenceStore pStore = PreferenceStore.getInstance(context);
        // With no account name the start time is not recorded, but the sync still runs.
        String accountName = pStore.resolveAccountName(null);
        Resources resources = pStore.resources;
        SharedPreferences devicePrefs = pStore.devicePrefs;
        if (accountName != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            SharedPreferences.Editor editor = devicePrefs.edit();
            // The preference key is formatted with the account name, so each account keeps its own
            // start time.
            editor.putLong(resources.getString(R.string.pref_key_sync_work_started, accountName), currentTimeMillis);
            editor.apply();
        }
        WorkerParameters workerParams = this.workerParameters;
        Data input = workerParams.getInputData();
        // Retry is allowed unless the input data sets sRetryIfFailed to false.
        boolean allowRetry = input.getBoolean("sRetryIfFailed", true);

        isStopped();
        SyncTask syncTask = new SyncTask(context, FileStorageManager.getInstance(context).getSubDirectory("gdrivesync", true));
        this.syncTask = syncTask;

        SyncTask.log("00", "----------------",null);
        SyncTask.log("00", "task | GDriveSyncTask v=1",null);
        SyncTask.log("00", "time | " + DateFormatter.format(1, System.currentTimeMillis()),null);
        Drive service = DriveAuth.createDriveService(context, DriveAuth.getSignedInAccount(context));
        int resultCode;
        String tInfo;
        // With no service, resultCode -10 is above -11, so it is never retried.
        if (service == null) {
            SyncTask.log("01", "setup remote service","failed");
            resultCode = -10;
        } else {
            syncTask.dTable = new DriveRepository();
            syncTask.dTable.driveApi = new DriveClientAdapter(service);
            tInfo = "ok";
            SyncTask.log("01", "setup remote service", tInfo);

            // Starts at -12, so an auth exception, which does not set resultCode, ends as a
            // retryable -12.
            resultCode = -12;
            int mStatus = -1;
            String tReference = null;
            String errorInfo = null;
            // the final log entry is only written once the access rights were confirmed
            boolean accessChecked = true;
            try {
                if (syncTask.hasFolderCapabilities()) {
                    tInfo = "ok";
                    SyncTask.log("01", "check remote access rights", tInfo);
                    SyncResult syncResult = syncTask.sync();
                    mStatus = syncResult.status;
                    String remoteChecksum = syncTask.getRemoteChecksum();
                    String dataHash =  String.valueOf(syncResult.dataHash);
                    if (remoteChecksum != null && dataHash != null) {
                        // The reference joins the remote checksum and the data hash, and is only
                        // set when the checksum is non-null.
                        tReference = remoteChecksum + "_" + dataHash;
                    }
                    resultCode = mStatus;
                } else {
                    tInfo = "failed";
                    SyncTask.log("01", "check remote access rights", tInfo);
                    // -13 is at most -11, so denied access is retried when retry is allowed.
                    resultCode = -13;
                    accessChecked = false;
                }
            } catch (SocketException ex) {
                // Network failures end as -11, the retryable range.
                mStatus = -11;
                SyncTask.log("00", "Exception", "SocketException");
                resultCode = -11;
            } catch (TimeoutException ex) {
                mStatus = -11;
                resultCode = -11;
                SyncTask.log("00", "Exception", "TimeoutException");
            } catch (SocketTimeoutException | UnknownHostException ex) {
                mStatus = -11;
                SyncTask.log("00", "Exception", "SocketTimeoutException | UnknownHostException");
                resultCode = -11;
            } catch (GoogleAuthIOException ex) {
                mStatus = -12;
                SyncTask.log("00", "Exception", "GoogleAuthIOException");
            } catch (GoogleAuthException ex) {
                mStatus = -12;
                SyncTask.log("00", "Exception", "GoogleAuthException");
            } catch (Exception ex) {
                // Any other exception is logged with its stack trace, saved as error info, and
                // given -2, which is not retried.
                mStatus = -2;
                SyncTask.log("99", "Exception", null);
                StringWriter errors = new StringWriter();
                ex.printStackTrace(new PrintWriter(errors));
                SyncTask.log("99", errors.toString(), null);
                errorInfo = errors.toString();
                resultCode = -2;
            } finally {
                // State is saved on every outcome; the success flag is true only for status 0 or
                // 1, and status stays -1 when access was denied.
                syncTask.saveSyncState(tReference, errorInfo, mStatus == 0 || mStatus == 1, mStatus);
            }
            if (accessChecked) {
                SyncTask.log("99", "Sync finished", "Result=" + resultCode);
            }
        }
        // Cleared so a stop arriving after the sync no longer touches the task.
        this.syncTask = null;

        // Example: resultCode 1 becomes 0; -11 becomes -2 with retry allowed and -1 without; -10
        // and -2 become -1.
        int resultCodeWork = -1;
        if (resultCode >= 0) {
            resultCodeWork = 0;
        } else if (resultCode <= -11 && allowRetry) {
            resultCodeWork = -2;
        }

        // The account is resolved again after the sync, and the result is stored only if an
        // account is present.
        accountName = pStore.resolveAccountName(null);
        if (accountName != null) {
            SharedPreferences.Editor editor = devicePrefs.edit();
            editor.putInt(resources.getString(R.string.pref_key_sync_work_result, accountName), resultCodeWork);
            editor.apply();
        }
        int failedCount = pStore.getKeyedInt(null);

        Intent intent = new Intent();
        intent.setPackage(n_2.z());
        // resultCodeWork is only ever 0, -1 or -2, so every path sets an action.
        if (resultCodeWork == 0) {
            intent.setAction(NotificationReceiver.ACTION_SYNC_ERROR_CANCEL);
        } else if (resultCodeWork == -1 || resultCodeWork == -2) {
            String aString = SyncTask.getErrorMessage(context, resultCode);
            // An error is shown only when the count read above exceeds 3 and a message exists for
            // resultCode; otherwise any shown error is cancelled.
            if (failedCount > 3 && !TextUtils.isEmpty(aString)) {
                intent.setAction(NotificationReceiver.ACTION_SYNC_ERROR_SHOW);
                intent.putExtra(NotificationReceiver.EXTRA_SYNC_ERROR_MESSAGE, aString);
            } else {
                intent.setAction(NotificationReceiver.ACTION_SYNC_ERROR_CANCEL);
            }
        }
        context.sendBroadcast(intent);

        // Both the work code and the raw task code are returned; retry returns no output data.
        Data.Builder outputData = new Data.Builder();
        outputData.putInt("wResult", resultCodeWork);
        outputData.putInt("tResult", resultCode);

        if (resultCodeWork >= 0) {
            return Result.success(outputData.build());
        } else if (resultCodeWork == -2) {
            return Result.retry();
        }
        return Result.failure(outputData.build());
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Only sets the running task's cancelled field; how the sync reacts to it is up to
        // SyncTask.
        if (syncTask!=null) {
            syncTask.cancelled = true;
        }
    }
}
