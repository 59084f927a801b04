/*
 * Producer side of a TaskImpl. trySetResult and trySetException complete the owned task at most
 * once, returning false instead of throwing when it is already complete, and then run its queued
 * listeners.
 */
package app.tasks;

import util.Checks;

public final class TaskCompletionSource {
    public final TaskImpl task;

    public final boolean trySetException(Exception exception) {
        TaskImpl task = this.task;
        // A null exception is rejected before any lock is taken, so the task stays incomplete.
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Listeners run after task.lock is released, so those that read the task do so without
        // this lock held.
        task.listenerQueue.drainListeners(task);
        return true;
    }

    public final boolean trySetResult(Object obj) {
        TaskImpl task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = obj;
        }
        task.listenerQueue.drainListeners(task);
        return true;
    }

    public TaskCompletionSource() {
        this.task = new TaskImpl();
    }
}
