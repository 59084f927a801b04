package app.chart.model;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data model representing the users chart settings.
 *
 */
public final class ChartSettings
{
    public final static int ZERO = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    /**
     * All fields are final, but the objects they point to stay shared with whoever passed them in.
     */
    public final TimeWindow config;
    /** The value state holders */
    public final List items;
    public final Holder owner;
    public final String label;

    /**
     * Creates a new state object with the given config and items.
     *
     * @param config the chart configuration
     * @param valueHolders the list of the chart value series
     * @param owner the value holder
     * @param label the label
     */
    public ChartSettings(final TimeWindow config, final List valueHolders, final Holder owner, final String label) {
        this.config = config;
        // The list is kept by reference, not copied, so changes made by the caller show through
        // items.
        this.items = valueHolders;
        this.owner = owner;
        this.label = label;
    }
}
