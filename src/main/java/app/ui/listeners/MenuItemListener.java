/*
 * Routes a chip tap on a statistics screen to the owning fragment's view model, and the selector
 * view that fired it decides which sections are updated. The kind fixed at construction decides
 * how the chip is read. With 0 it is an IntValueEntry, and its key goes to selectItem. With any
 * other kind it is an IdNameItem, and its id goes to selectOption. Each branch updates every
 * section that shares the selector, passing false as the last argument each time.
 */
package app.ui.listeners;

import de.garlavik.android.R;
import app.db.row.IntValueEntry;
import unnamed.ServiceFragment;
import app.model.IdNameItem;
import app.scale.ChipItem;
import app.scale.ChipSelectionListener;
import app.viewmodel.LogbookSection;

public final class MenuItemListener implements ChipSelectionListener {

    /**
     * Picks the branch in onChipSelected and so the cast applied to the chip; a chip of the other
     * type throws ClassCastException at that cast.
     */
    public final int kind;
    public final ServiceFragment owner;

    public MenuItemListener(ServiceFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onChipSelected(ChipItem chipItem, int viewId) {
        switch (this.kind) {
            case 0: {
                IntValueEntry entry = (IntValueEntry) chipItem;
                ServiceFragment fragment = this.owner;
                // One consumption selector drives the trend, stat and table sections together, so
                // all three show the same key.
                if (viewId == R.id.stats_years_consumption) {
                    fragment.viewModel.selectItem(LogbookSection.FUELCONSUMPTION_TREND, entry.key, false);
                    fragment.viewModel.selectItem(LogbookSection.FUELCONSUMPTION_STAT, entry.key, false);
                    fragment.viewModel.selectItem(LogbookSection.FUELCONSUMPTION_TABLE, entry.key, false);
                    return;
                } else if (viewId == R.id.stats_years_price) {
                    fragment.viewModel.selectItem(LogbookSection.FUELPRICE_TREND, entry.key, false);
                    fragment.viewModel.selectItem(LogbookSection.FUELPRICE_STAT, entry.key, false);
                    return;
                } else if (viewId == R.id.stats_years_odometer) {
                    fragment.viewModel.selectItem(LogbookSection.ODOMETER_TREND, entry.key, false);
                    fragment.viewModel.selectItem(LogbookSection.ODOMETER_TABLE, entry.key, false);
                    return;
                } else if (viewId == R.id.stats_years_mileage) {
                    // Nothing is selected unless the tertiary selector has a checked item.
                    if (fragment.binding.selectorTertiary.getCheckedItem() != null) {
                        // value 0 selects the entry's own range
                        if (entry.key == 0) {
                            fragment.viewModel.selectRange(entry.low, entry.high, false);
                            return;
                        } else {
                            fragment.viewModel.selectItem(LogbookSection.MILEAGE_TREND, entry.key, false);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // Any other view id selects nothing; the call only throws NullPointerException
                    // when the owner is null.
                    fragment.getClass();
                    return;
                }
            }
            default: {
                // Every kind other than 0 lands here, so the chip must be an IdNameItem.
                IdNameItem item = (IdNameItem) chipItem;
                ServiceFragment fragment = this.owner;
                // Tank selectors pass the item id to selectOption, not selectItem.
                if (viewId == R.id.stats_tanks_consumption) {
                    fragment.viewModel.selectOption(LogbookSection.FUELCONSUMPTION_TREND, item.id, false);
                    fragment.viewModel.selectOption(LogbookSection.FUELCONSUMPTION_STAT, item.id, false);
                    fragment.viewModel.selectOption(LogbookSection.FUELCONSUMPTION_TABLE, item.id, false);
                    return;
                } else if (viewId == R.id.stats_tanks_price) {
                    fragment.viewModel.selectOption(LogbookSection.FUELPRICE_TREND, item.id, false);
                    fragment.viewModel.selectOption(LogbookSection.FUELPRICE_STAT, item.id, false);
                    return;
                } else {
                    fragment.getClass();
                    return;
                }
            }
        }
    }
}
