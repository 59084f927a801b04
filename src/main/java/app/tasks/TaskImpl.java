/*
 * Holds a task's state under one lock: a completion flag plus either a result or an exception.
 * Completing calls drainListeners on an AuthInterceptor used as a listener queue. A listener added
 * after completion is drained at once through dispatchIfComplete, so it runs whether it was added
 * before or after completion.
 */
package app.tasks;

import exceptions.TaskFailedException;
import util.Checks;

import java.util.concurrent.Executor;

/**
 * Default implementation of a {@link Task}.
 */
public final class TaskImpl extends Task {
    public final Object lock;
    /**
     * Set to true once; a non-null exception then means failure, and otherwise result holds the
     * outcome.
     */
    public boolean complete;
    public Exception exception;
    public Object result;
    public final AuthInterceptor listenerQueue;

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (this.lock) {
            Checks.checkState(this.complete, "Task is not yet complete");
            Exception exception = this.exception;
            if (exception != null) {
                // A failed task rethrows its cause wrapped, so callers cannot mistake a null
                // result for success.
                throw new TaskFailedException(exception);
            }
            return this.result;
        }
    }

    @Override
    public final boolean isSuccessful() {
        boolean retVal = false;
        int successFlag;
        synchronized (this.lock) {
            successFlag = (this.complete && this.exception == null) ? 1 : 0;
        }
        if (successFlag != 0) retVal = true;
        return retVal;
    }

    /**
     * Uses Tasks.callbackRegistry as the executor when the caller gives none.
     */
    public final TaskImpl addOnCompleteListener(OnFailureListener listener) {
        this.addOnCompleteListener(Tasks.callbackRegistry, listener);
        return this;
    }

    public final TaskImpl addOnCompleteListener(Executor executor, OnFailureListener listener) {
        ListenerDispatcher dispatcher = new ListenerDispatcher(executor, listener);

        this.listenerQueue.addListener((CompletionCallback)dispatcher);
        // For a task that completed earlier, the new dispatcher runs now instead of waiting for a
        // completion that will not come.
        this.dispatchIfComplete();
        return this;
    }

    public final TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        ListenerDispatcher dispatcher = new ListenerDispatcher(executor, listener);

        this.listenerQueue.addListener((CompletionCallback)dispatcher);
        this.dispatchIfComplete();
        return this;
    }

    /**
     * Unlike TaskCompletionSource, completing twice here throws rather than returning false.
     */
    public final void trySetException(Exception exception) {
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.drainListeners(this);
    }

    public final void trySetResult(Object obj) {
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = obj;
        }
        this.listenerQueue.drainListeners(this);
    }

    /**
     * Builds the message from the earlier outcome. A task completed with result 5 gives "Complete
     * with: result 5" and a null cause; a failed task gives "Complete with: failure" with its
     * exception as the cause. It runs inside the lock held by its callers, and taking that lock
     * again here works because Java monitors are reentrant.
     */
    public final void checkNotComplete() {
        if (this.complete) {
            int errorCode = DuplicateTaskCompletionException.ERROR_CODE;
            boolean complete;
            IllegalStateException exc;

            synchronized (this.lock) {
                complete = this.complete;
            }
            if (complete) {
                String msg;
                Exception cause = this.getException();
                if (cause != null) {
                    msg = "failure";
                } else {
                    if (this.isSuccessful()) {
                        msg = "result ".concat(String.valueOf(this.getResult()));
                    } else {
                        msg = "unknown issue";
                    }

                }
                exc = new DuplicateTaskCompletionException(
                        "Complete with: ".concat(msg), cause);
                
              } else {
                  exc = new IllegalStateException(
                      "DuplicateTaskCompletionException can only be created from completed Task.");
                }
            throw exc;
        }
    }

    public final void dispatchIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listenerQueue.drainListeners(this);
    }

    public TaskImpl() {
        this.lock = new Object();
        AuthInterceptor queue = new AuthInterceptor();
        // This plain Object becomes the queue's lock.
        queue.queue = new Object();
        this.listenerQueue = queue;
    }
}
