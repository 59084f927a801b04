/*
 * Completion callback whose onComplete only dereferences the task, so a null task throws
 * NullPointerException, and whose cancel just takes and releases its lock.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class NoOpCompletionListener implements CompletionCallback {
    public final Object lock;
    public final Executor executor;

    public NoOpCompletionListener(Executor executor, DialogClickListener listener) {
        this.lock = new Object();
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task task) {
        task.getClass();
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {}
    }
}
