package app.chart.model;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;

/**
 * The in memory chart data used to display visualized data series.
 *
 */
public final class Holder
{
    public final StorageMetrics source;

    /**
     * Construct the value holder from the value series.
     *
     * @param valueSeries The value series
     */
    public Holder(final StorageMetrics valueSeries) {
        // Stores the reference as given; the holder is fixed after construction.
        this.source = valueSeries;
    }
}
