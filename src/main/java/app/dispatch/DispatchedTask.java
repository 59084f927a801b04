/*
 * Task that wraps a Runnable together with a deadline and a LogbookHelper context. Running it runs
 * the wrapped block.
 */
package app.dispatch;

import app.database.query.LogbookHelper;
import kotlinx.coroutines.DebugStringsKt;

public final class DispatchedTask extends Task {

	public final Runnable task;
	
	public DispatchedTask(Runnable task, long deadline, LogbookHelper context)
	{
		super(deadline, context);
		
		this.task = task;
	}

	@Override
	public final void run()
	{
		try
		{
			task.run();
		} finally
		{
			// Throws NullPointerException after the block when context is null, and that exception
			// replaces any exception the block threw.
			context.getClass();
		}
	}

	@Override
	public final String toString()
	{
		return "Task["
		+ task.getClass().getSimpleName()
		+ "@" + DebugStringsKt.getHexAddress(task)
		+ ", " + deadline
		+ ", " + context 
		+ "]"
		;
	}

}
