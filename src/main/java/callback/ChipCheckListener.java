package callback;

import android.view.MenuItem;
import android.widget.CompoundButton;

import app.databinding.ChipBinding;
import app.db.entity.CheckedItem;
import app.dialog.CostDetailSheet;
import app.dialog.FragmentHolder;

import de.garlavik.android.R;

/**
 * Check listener of a category chip (chip_category_checkable): stores the chip's state in its CheckedItem and
 * turns the sheet's select-all action into deselect-all while any chip is checked.
 */
public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChipBinding binding;

    public ChipCheckListener(ChipBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CheckedItem item = binding.item;
        FragmentHolder selection = binding.selection;
        if (item == null || selection == null) {
            return;
        }
        item.checked = checked;
        CostDetailSheet sheet = selection.fragment;
        boolean anyChecked = sheet.viewModel.hasCheckedEntries();
        MenuItem selectAll = sheet.binding.toolbar.getMenu().findItem(R.id.action_select_all);
        if (selectAll != null) {
            selectAll.setIcon(anyChecked ? R.drawable.ic_cancel : R.drawable.ic_selection_all);
            selectAll.setTitle(anyChecked ? R.string.deselect_all_entries : R.string.select_all_entries);
        }
    }
}
