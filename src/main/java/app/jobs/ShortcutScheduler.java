/*
 * Queues a one-time shortcut refresh through WorkManager under a single unique name, so that a
 * later call replaces a pending one.
 */
package app.jobs;

import android.content.ContextWrapper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.garlavik.android.work.ShortcutWorker;

import java.util.concurrent.TimeUnit;

public abstract class ShortcutScheduler {

    /**
     * Runs a one time workitem.
     */
    public static void enqueueShortcutRefresh(ContextWrapper context, boolean fastRefresh) {
        // Without the fast path, the refresh waits 2 seconds so that quick successive calls merge
        // into one.
        long delaySec = fastRefresh ? 0 : 2L;
        OneTimeWorkRequest refreshShortcutWork = new OneTimeWorkRequest
                .Builder(ShortcutWorker.class)
                .setInitialDelay(delaySec, TimeUnit.SECONDS)
                .build();
        // REPLACE cancels the pending refresh, so only the newest request runs.
        WorkManager.getInstance(context).enqueueUniqueWork("refresh_shortcut", ExistingWorkPolicy.REPLACE, refreshShortcutWork);
    }
}
