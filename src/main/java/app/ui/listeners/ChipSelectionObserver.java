/*
 * Reflects a FuelFilter's two selected values onto two chip selectors whenever the observed filter
 * changes. Each value is applied only when both it and its selector are non-null, so a missing
 * value leaves that selector's current check as it is.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.viewmodel.FuelFilter;
import de.garlavik.android.ui.widget.ChipSelector;

/**
 * Updates a pair of chip selectors based on the provided {@link FuelFilter} values.
 */
public final class ChipSelectionObserver implements Observer {

    public final ChipSelector firstChips, secondChips;

    public ChipSelectionObserver(ChipSelector firstChips, ChipSelector secondChips) {
        this.firstChips = firstChips;
        this.secondChips = secondChips;
    }

    @Override
    public void onChanged(Object o) {
        FuelFilter fuelFilter = (FuelFilter) o;
        if (fuelFilter.firstValue != null && firstChips != null)
            firstChips.checkItemById(fuelFilter.firstValue, false);
        if (fuelFilter.secondValue != null && secondChips != null)
            secondChips.checkItemById(fuelFilter.secondValue, false);
    }
}
