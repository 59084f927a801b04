package app.chart.model;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * A value paired with a time stamp.
 *
 */
public final class Sample
{
	public final long timestamp;
	public final LogEventDropped.Reason value;

	/**
	 * Create a new <code>Sample</code> from its components
	 *
	 * @param time the time stamp
	 * @param list the value
	 */
	public Sample(final long time, final LogEventDropped.Reason list) {
		// Both fields are final, so a Sample never changes once built.
		this.timestamp = time;
		this.value = list;
	}
}
