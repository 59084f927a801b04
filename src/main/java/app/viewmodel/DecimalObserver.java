/*
 * Receives a changed value and casts it to BigDecimal, with no further effect.
 */
package app.viewmodel;

import androidx.lifecycle.Observer;

import java.math.BigDecimal;

public final class DecimalObserver implements Observer
{
    /* (non-Javadoc)
     * @see androidx.lifecycle.Observer#onChanged(java.lang.Object)
     */
    @Override
    public final void onChanged(final Object value)
    {
        // A non-null value of any other type throws ClassCastException here.
        final BigDecimal strvalue = (BigDecimal)value;
    }
}
