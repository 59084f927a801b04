/*
 * Queues a one-time notification refresh through WorkManager under a single unique name, so that
 * rapid repeated calls leave only one pending refresh.
 */
package app.jobs;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.garlavik.android.work.NotificationWorker;

import java.util.concurrent.TimeUnit;

public abstract class NotificationScheduler {

    /**
     * Runs a one time workitem.
     */
    public static void enqueueNotificationRefresh(Context context, boolean fastRefresh) {
        // Without the fast path, the refresh waits 7 seconds, which lets further calls within that
        // window replace it.
        long delaySec = fastRefresh ? 0 : 7L;
        OneTimeWorkRequest refreshNotificationRequest = new OneTimeWorkRequest
                .Builder(NotificationWorker.class)
                .setInitialDelay(delaySec, TimeUnit.SECONDS)
                .build();

        // REPLACE drops any pending refresh, so the last call decides when the refresh runs.
        WorkManager.getInstance(context).enqueueUniqueWork("refresh_notification", ExistingWorkPolicy.REPLACE,
                refreshNotificationRequest);
    }

}
