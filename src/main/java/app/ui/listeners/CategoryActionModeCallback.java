/*
 * Runs the contextual action bar shown while categories are selected in the category list. It
 * inflates the action menu, opens the single selected category for editing, or asks for
 * confirmation before deleting the selection. It reads the fragment's selection tracker and
 * adapter snapshot. When the mode ends, it clears both the fragment's action mode reference and
 * the selection. The delete confirmation appears only when no selected key matches an active item
 * in the current snapshot.
 */
package app.ui.listeners;

import de.garlavik.android.R;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.selection.Selection;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.garlavik.android.ui.fragments.CategoryListFragment;
import app.db.entity.ExtendedItem;
import app.db.entity.ListItem2;

public final class CategoryActionModeCallback implements ActionMode.Callback {
    public final CategoryListFragment fragment;

    public CategoryActionModeCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.fragment_category_ac, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so nothing is redrawn when
        // the mode is invalidated.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // Editing needs exactly one selected key. With none or several, the mode is still
            // finished without opening anything.
            if (fragment.selectionTracker.getSelection().size() == 1) {
                // -1 means no key was read. The loop takes the first, and only, key of the
                // one-element selection.
                long itemId = -1;
                for (Long v: (Selection<Long>) fragment.selectionTracker.getSelection()) {
                    itemId = v;
                    break;
                }
                if (itemId != -1) {
                    fragment.openCategory(itemId);
                }
            }
            fragment.actionMode.finish();
            return true;
        } else if (item.getItemId() == R.id.action_delete_all) {
            // Each selected key is looked up in the adapter's current snapshot. Items that are not
            // ExtendedItem are skipped, and a key with no matching item counts as not active.
            for (Long key : (Selection<Long>) fragment.selectionTracker.getSelection()) {
                boolean active = false;
                for (ListItem2 item2 : fragment.adapter.snapshot().getItems()) {
                    if (!(item2 instanceof ExtendedItem)) {
                        continue;
                    }
                    ExtendedItem extended = (ExtendedItem) item2;
                    if (extended.id == key) {
                        active = extended.isActive();
                        break;
                    }
                }

                // A single active category cancels the whole delete. A message is shown, and the
                // action mode stays open with the selection unchanged.
                if (active) {
                    fragment.sharedViewModel.showMessageRes(R.string.category_typed_not_deletable, 0);
                    return true;
                }
            }
            int count = fragment.selectionTracker.getSelection().size();
            // The context check covers a detached fragment, and an empty selection shows nothing.
            // The plural lookup gets count both as quantity and as format argument, so 3 selected
            // picks the form for 3 with 3 filled in.
            if (count > 0 && fragment.getContext() != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext());
                builder.setTitle(R.string.reminder_delete_title);
                builder.setMessage(fragment.getResources()
                        .getQuantityString(R.plurals.selected_categories_delete_message, count, count));
                builder.setNegativeButton(R.string.cancel, null);
                // Confirming passes control to SelectionActionListener with this callback and
                // selector 0. Cancelling just closes the dialog.
                builder.setPositiveButton(R.string.reminder_delete_title, new SelectionActionListener(this, 0));
                builder.create().show();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The reference is cleared before the selection, so the fragment no longer holds a
        // finished mode when selection changes follow.
        fragment.actionMode = null;
        fragment.selectionTracker.clearSelection();
    }
}
