/*
 * Singleton dispatcher for blocking work that has no scheduler of its own. Both of its dispatch
 * methods hand blocks to DefaultDispatcher's backend under the blocking task context, so using it
 * first initialises DefaultDispatcher.
 */
package app.dispatch;

import continuation.ExecutionContext;
import coroutines.Dispatcher;
import internal.Parallelism;

public final class IoDispatcher extends Dispatcher {

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        // Runs on the default dispatcher's shared scheduler as blocking work; only the yield flag
        // differs from dispatchYield.
        DefaultDispatcher.INSTANCE.backend.dispatch(block, DispatcherConfig.blockingTaskContext, false);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        DefaultDispatcher.INSTANCE.backend.dispatch(block, DispatcherConfig.blockingTaskContext, true);
    }

    @Override
    public final Dispatcher limitedParallelism(int parallelism) {
        Parallelism.check(parallelism);
        // Unlike the default dispatcher, the threshold here is maxPoolSize. Any request at or
        // above it returns this, and smaller ones get a limited view.
        if (parallelism>= DispatcherConfig.maxPoolSize) return this;
        return super.limitedParallelism(parallelism);
    }
}
