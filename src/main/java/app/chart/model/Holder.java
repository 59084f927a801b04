package app.chart.model;

/**
 * The in memory chart data used to display visualized data series.
 *
 */
public final class Holder
{
    public final Options source;

    /**
     * Construct the value holder from the value series.
     *
     * @param valueSeries The value series
     */
    public Holder(final Options valueSeries) {
        // Stores the reference as given; the holder is fixed after construction.
        this.source = valueSeries;
    }
}
