package app.jobs;

import de.garlavik.android.R;
import app.database.tasks.DriveAuth;

import util.DateFormatter;

import app.settings.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.garlavik.android.work.SyncWorker;

import java.util.Calendar;

/**
 * Enqueues and cancels the Google Drive sync work.
 */
public abstract class SyncScheduler {

    /**
     * Cancels the sync work.
     *
     * @see #enqueueSync
     */
    public static void cancelSync(Context context) {
        PreferenceStore prefStore = PreferenceStore.getInstance(context);
        // With automatic sync on, a sync is started instead.
        if (prefStore.showFolderChangedMessage()) {
            enqueueSync(context, false);
            return;
        }
        WorkStates.cancelUniqueWork2(context, "sync_gdrive");
    }

    /**
     * Applies the current sign-in and automatic-sync state: starts a sync when automatic sync is on, else cancels.
     */
    public static void scheduleSync(Context context) {
        cancelSync(context);
    }

    /**
     * (Re)starts the sync work unless it is already running.
     *
     * @param force The sync is only enqueued if this is true or automatic sync is on, and the drive scope is granted, otherwise it is cancelled.
     */
    public static void enqueueSync(Context context, boolean force) {
        PreferenceStore prefStore = PreferenceStore.getInstance(context);
        boolean hasDriveScope = DriveAuth.hasDriveScope(context);
        boolean autoSync = prefStore.showFolderChangedMessage();
        // Logged on every call, including calls that end up doing nothing.
        DateFormatter.log(Log.DEBUG, prefStore.getSyncDebugInfo(null));
        // restart, if not already running.
        if (!WorkStates.isRunning(context, "sync_gdrive")) {
            if (hasDriveScope && (force || autoSync)) {
                String previousAccountName = prefStore.resolveAccountName(null);
                // The timestamp is written only when an account name resolves. The sync is
                // enqueued either way.
                if (previousAccountName != null) {
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    SharedPreferences.Editor editor = prefStore.devicePrefs.edit();
                    // The key is formatted with the account name, so each account keeps its own
                    // request timestamp.
                    editor.putLong(prefStore.resources.getString(R.string.pref_key_sync_work_requested, previousAccountName), timeInMillis);
                    editor.apply();

                }
                // enqueue a one time sync work item, replacing a pending one.
                OneTimeWorkRequest syncRequest = new OneTimeWorkRequest
                        .Builder(SyncWorker.class)
                        .setInputData(new Data.Builder().putBoolean("sRetryIfFailed", false).build())
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .build();
                // Waits for any connected network. REPLACE swaps out a request that is still
                // pending, never a running one.
                WorkManager.getInstance(context).enqueueUniqueWork("sync_gdrive", ExistingWorkPolicy.REPLACE, syncRequest);
            } else {
                // Without force or automatic sync, or without the drive scope, a pending sync is removed.
                WorkStates.cancelUniqueWork2(context, "sync_gdrive");
            }
        }
    }


}
