package app.task;

import com.google.common.util.concurrent.FutureCallback;

/**
 * The result callback of a database future (Futures.addCallback, TaskRunnable kind 0): onSuccess
 * with the value, onFailure with the cause.
 */
public interface FailureCallback extends FutureCallback<Object> {
}
