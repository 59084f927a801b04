package callback;

import android.view.View;

import java.util.List;

import app.databinding.ChipBinding;
import app.db.entity.CheckedItem;
import app.dialog.FragmentHolder;
import app.viewmodel.LogbookListViewModel;

/**
 * Long click on a category chip (chip_category_checkable): checks this category only.
 */
public final class ChipLongClickListener implements View.OnLongClickListener {
    public final ChipBinding binding;

    public ChipLongClickListener(ChipBinding binding) {
        this.binding = binding;
    }

    @Override
    public boolean onLongClick(View view) {
        CheckedItem item = binding.item;
        FragmentHolder selection = binding.selection;
        if (item == null || selection == null) {
            return false;
        }
        LogbookListViewModel viewModel = selection.fragment.viewModel;
        List<CheckedItem> entries = (List<CheckedItem>) viewModel.entries.getValue();
        if (entries == null) {
            return false;
        }
        for (CheckedItem entry : entries) {
            entry.checked = entry.id == item.id;
        }
        // Same list again: the sheet rebuilds its chips from it.
        viewModel.entries.setValue(entries);
        return true;
    }
}
