package app.jobs;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Utility class to handle WorkManager and WorkRequests with unique String identifer.
 */
public abstract class WorkStates {

    /**
     * Cancels the unique work with the given name.
     */
    public static void cancelUniqueWork2(Context context, String uniqueWorkReferenceName) {
        WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkReferenceName);
    }

    /**
     * Returns true if the unique work is currently running.
     */
    public static boolean isRunning(Context context, String uniqueWorkReferenceName) {
        WorkInfo.State state = getWorkState(context, uniqueWorkReferenceName);
        // null means no work with that name exists.
        return state != null && state == WorkInfo.State.RUNNING;
    }

    /**
     * Returns true if there is no such work or it was cancelled, failed or succeeded.
     */
    public static boolean isFinished(Context context, String uniqueWorkReferenceName) {
        WorkInfo.State state = getWorkState(context, uniqueWorkReferenceName);
        // ENQUEUED, RUNNING and BLOCKED count as unfinished. A missing record counts as finished,
        // so callers schedule when nothing is queued.
        boolean isFinished = state == null || state.equals(WorkInfo.State.CANCELLED) || state.equals(WorkInfo.State.FAILED) ||
                state.equals(WorkInfo.State.SUCCEEDED);

        if (isFinished && state != null) {
            state.name();
        }
        return isFinished;
    }


    /**
     * Checks whether the work with the given id is running.
     */
    public static boolean isWorkRunningById(Context context, String uuid) {
        if (uuid == null) {
            return false;
        }
        // A malformed id makes UUID.fromString throw IllegalArgumentException, which is not caught
        // here.
        Future<WorkInfo> infoListenableFutureTask = WorkManager.getInstance(context).getWorkInfoById(UUID.fromString(uuid));
        try {
            WorkInfo workInfo = infoListenableFutureTask.get();
            // An unknown id yields a null WorkInfo and so false. get() blocks until WorkManager
            // answers.
            return workInfo == null ? false : workInfo.getState().equals(WorkInfo.State.RUNNING);
        } catch (ExecutionException | InterruptedException e) {
            // Ignore
            return false;
        }
    }

    public static WorkInfo.State getWorkState(Context context, String uniqueWorkReferenceName) {
        // Blocks until the work infos are available.
        Future<List<WorkInfo>> workInfosById = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(uniqueWorkReferenceName);
        WorkInfo.State result = null;
        try {
            // Only the first entry's state is used. An interrupted or failed lookup returns null,
            // which isFinished treats as finished.
            result = workInfosById.get().size() > 0 ? workInfosById.get().get(0).getState() : null;
        } catch (ExecutionException | InterruptedException e) {
            // ignore
        }
        return result;
    }
}
