/*
 * Keeps the reminder list's contextual action mode in step with the selection. The mode starts on
 * the first selected item and is finished when the selection becomes empty. Its title shows the
 * count, and its menu items are shown or hidden according to that count.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

import de.garlavik.android.R;

import unnamed.ReminderListFragment;

public final class ReminderSelectionObserver extends SelectionTracker.SelectionObserver<Long> {
    public final ReminderListFragment host;

    public ReminderSelectionObserver(ReminderListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemStateChanged(@NonNull Long key, boolean selected) {
        super.onItemStateChanged(key, selected);
        ReminderListFragment fragment = this.host;

        // An empty selection finishes any open action mode instead of leaving an empty one on
        // screen.
        if (!fragment.selectionTracker.hasSelection()) {
            if (fragment.actionMode != null) fragment.actionMode.finish();
        } else {
            // A new action mode starts only if none is open, so selecting more items updates the
            // existing one.
            if (fragment.actionMode == null) {
                AppCompatActivity ac = (AppCompatActivity) fragment.getActivity();
                // Without an activity, no mode is started, and the update below is skipped.
                if (ac != null) fragment.actionMode = ac.startSupportActionMode(fragment.callback);
            }

            if (fragment.actionMode != null) {
                Selection<Long> selection = fragment.selectionTracker.getSelection();
                int selectionSize = selection.size();
                fragment.actionMode.setTitle(String.valueOf(selectionSize));
                // Edit appears only for exactly one selected item. With 2 selected, the title
                // reads "2" and edit is hidden, while delete and done stay visible.
                fragment.actionMode.getMenu().findItem(R.id.action_edit).setVisible(selectionSize == 1);
                fragment.actionMode.getMenu().findItem(R.id.menu_item_delete).setVisible(selectionSize > 0);
                fragment.actionMode.getMenu().findItem(R.id.menu_item_toggle_done).setVisible(selectionSize > 0);
            }
        }
    }
}
