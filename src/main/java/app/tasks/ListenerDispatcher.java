/*
 * Wraps one listener and an executor for a task's listener queue. onComplete takes the branch
 * fixed by mode and skips it when the task outcome does not match or the listener has been
 * cancelled. Otherwise it posts a TaskRunnable carrying this dispatcher and the task to the
 * executor. cancel clears the listener under the lock so later completions skip it.
 */
package app.tasks;

import app.task.TaskRunnable;

import java.util.concurrent.Executor;

/**
 * mode is fixed by the constructor. 0 runs an OnCompleteListener on every completion, 1 runs a
 * OnFailureListener only on failure, and 2 runs an OnSuccessListener only on success.
 */
public final class ListenerDispatcher implements CompletionCallback {
    public final int mode;
    public final Object lock;
    public final Executor executor;
    /**
     * Non-final because cancel sets it to null; after construction it is read and written only
     * under lock.
     */
    public Object listener;

    public ListenerDispatcher(Executor executor, OnCompleteListener listener) {
        this.mode = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }
                // Only the presence check holds the lock; the executor is called after the lock is
                // released, so a direct executor running the listener does not keep it.
                this.executor.execute(new TaskRunnable(this, task, 3, false));
                return;

            case 1:
                if (!task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new TaskRunnable(this, task, 4, false));
                    return;
                }
                // A failure dispatcher ignores successful tasks.
                return;
            // Covers mode 2: runs only when the task succeeded.
            default:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new TaskRunnable(this, task, 5, false));
                }
        }
    }

    @Override
    public final void cancel() {
        // Every mode clears the listener the same way.
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    this.listener = null;
                }
                return;
            case 1:
                synchronized (this.lock) {
                    this.listener = null;
                }
                return;
            default:
                synchronized (this.lock) {
                    this.listener = null;
                }
        }
    }

    public ListenerDispatcher(Executor executor, OnFailureListener listener) {
        this.mode = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerDispatcher(Executor executor, OnSuccessListener listener) {
        this.mode = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }
}
