/*
 * Holds an ActionRunnable built from a required Action and an optional listener, plus a reference
 * count that starts at one and an offset/length range.
 */
package app.http.stream;

import transport.Action;
import transport.ActionListener;
import transport.ActionRunnable;

public final class StreamState {
	public final ActionRunnable buffer;
	public int refCount = 1;
	public long offset, length;
	
	public StreamState(Action s, ActionListener f)
	{
		s.getClass();
		if(null == f)
			buffer = new ActionRunnable(s, null);
		else
			buffer = new ActionRunnable(s, f);
	}
	
}
