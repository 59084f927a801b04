/*
 * Process-wide default dispatcher with a single instance. Its scheduler is built once from the
 * DispatcherConfig pool sizes, keep-alive and name, and it cannot be closed.
 */
package app.dispatch;

import coroutines.Dispatcher;
import internal.Parallelism;

/**
 * The default {@link Dispatcher}, backed by a {@link CoroutineScheduler}
 * sized from {@link DispatcherConfig}.
 */
public final class DefaultDispatcher extends DispatcherBase {

	public static final DefaultDispatcher INSTANCE;

	static
    {
		DefaultDispatcher dispatcher = new DefaultDispatcher();
		dispatcher.backend = new CoroutineScheduler(
    			DispatcherConfig.corePoolSize,
    			DispatcherConfig.maxPoolSize,
    			DispatcherConfig.idleKeepAliveNs,
    			DispatcherConfig.schedulerName
    		);
		INSTANCE = dispatcher;
	}


	@Override
	public final Dispatcher limitedParallelism(int parallelism)
    {
		Parallelism.check(parallelism);
		// At or above the core pool size the shared instance itself is returned. For example, with
		// a core size of 4, limitedParallelism(8) returns this, while limitedParallelism(2) gets a
		// limited view from the superclass.
		if(parallelism >= DispatcherConfig.corePoolSize)
			return this;
		else
			return super.limitedParallelism(parallelism);
	}

	@Override
	public final String toString()
    {
		return "Dispatchers.Default";
	}

	@Override
	public final void close()
    {
		// Always throws, so the shared instance stays usable for every caller.
		throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
	}
}
