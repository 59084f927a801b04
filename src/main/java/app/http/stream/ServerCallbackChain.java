/*
 * Links ServerCallback objects into a request's progress-callback chain. Each new link keeps the
 * request's previous tail as parent and its previous head as next, then becomes both.
 * handleResponse walks forward through next, and invokeCallback walks back through the parents.
 * Each fires its own callback when the walk reports an error. IOExceptions from the callback are
 * logged, not propagated.
 */
package app.http.stream;

import static java.util.Objects.requireNonNull;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import transport.CountContinuation;
import transport.HttpRequest;
import transport.ProgressCallback;

public final class ServerCallbackChain implements ProgressCallback {
	public static final Logger LOGGER = Logger.getLogger(ServerCallbackChain.class.getName());

	public final ServerCallback callback;
	public final ServerCallbackChain parent;
	public final ProgressCallback next;

	public ServerCallbackChain(ServerCallback cb, HttpRequest request)
	{
		callback = requireNonNull(cb);
		parent = request.tailCallback;
		next = request.headCallback;
		// Both ends now point at this link, so the next link that is constructed chains behind it.
		request.tailCallback = this;
		request.headCallback = this;
	}

	@Override
	public final boolean handleResponse(HttpRequest r, CountContinuation f, boolean sent)
		throws IOException
	{
		boolean error = null != next && next.handleResponse(r, f, sent);
		// Fires only for a sent request with a 5xx status. Integer division gives the status
		// class: 503 / 100 is 5, which qualifies, while 404 / 100 is 4, which does not.
		if(error  &&  sent  &&  5 == f.statusCode / 100)
		{
			try
			{
				// onServerError may throw IOException without declaring it
				if(false)
					throw (IOException) null;
				callback.onServerError();
			} catch(IOException e)
			{
				LOGGER.log(Level.WARNING, "exception thrown while calling server callback", e);
			}
		}
		return error;
	}

	public final boolean invokeCallback(HttpRequest r, boolean sent)
	{
		// The parents are consulted before this callback, so older links react first.
		boolean error = null != parent  &&  parent.invokeCallback(r, sent);
		if(error)
		{
			try
			{
				// onServerError may throw IOException without declaring it
				if(false)
					throw (IOException) null;
				callback.onServerError();
			} catch(IOException e)
			{
				LOGGER.log(Level.WARNING, "exception thrown while calling server callback", e);
			}
		}
		return error;
	}

}
