/*
 * Base for executor-backed dispatchers that forwards every block to the backend scheduler and
 * ignores the passed context.
 */
package app.dispatch;

import continuation.ExecutionContext;
import coroutines.ExecutorDispatcher;

public abstract class DispatcherBase extends ExecutorDispatcher {
	/** Scheduler that runs the dispatched blocks */
	public CoroutineScheduler backend;

	@Override
	public final void dispatch(ExecutionContext context, Runnable block)
    {
		// backend must be set before dispatching. A yielding dispatch passes true and 2 instead.
		CoroutineScheduler.dispatchWithDefaults(backend, block, false, 6);
	}

	@Override
	public final void dispatchYield(ExecutionContext context, Runnable block)
    {
		CoroutineScheduler.dispatchWithDefaults(backend, block, true, 2);
	}


}
