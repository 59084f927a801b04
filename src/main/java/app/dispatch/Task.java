/*
 * Runnable base that holds a mutable deadline and a LogbookHelper context for scheduled work;
 * subclasses supply run.
 */
package app.dispatch;

import app.database.query.LogbookHelper;

public abstract class Task implements Runnable {
	
	public long					deadline;
	public LogbookHelper	context;

	public Task(long deadline, LogbookHelper context)
	{
		this.deadline = deadline;
		this.context = context;
	}

}
