/*
 * Keeps the list's contextual action mode in step with the selection tracker. Every change of an
 * item's state re-reads the whole selection, so the title and actions match the current count.
 */
package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.selection.SelectionTracker;

import de.garlavik.android.R;
import unnamed.LogbookListFragment;

/**
 * Displays the Contextual Action Bar when there is at least one selected item in the list.
 * If no items are selected, the CAB is dismissed.
 */
public final class SelectionChangeObserver extends SelectionTracker.SelectionObserver {

    public final LogbookListFragment owner;

    public SelectionChangeObserver(LogbookListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemStateChanged(Object key, boolean selected) {
        super.onItemStateChanged((Long) key, selected);
        // An empty selection finishes the mode; a non-empty one starts it only while actionMode is
        // null and the fragment still has an activity.
        if (!owner.selectionTracker.hasSelection()) {
            if (owner.actionMode != null)
                owner.actionMode.finish();
        } else {
            if (owner.actionMode == null) {
                AppCompatActivity activity = (AppCompatActivity) owner.getActivity();
                if (activity != null)
                    owner.actionMode = activity.startSupportActionMode(owner.callback);
            }
            if (owner.actionMode != null) {
                // The title shows the count, and delete is offered only for exactly one item; with
                // 3 selected the title reads 3 and delete is hidden.
                int selectedItems = owner.selectionTracker.getSelection().size();
                owner.actionMode.setTitle(String.valueOf(selectedItems));
                owner.actionMode.getMenu().findItem(R.id.deleteAction)
                        .setVisible(selectedItems == 1);
                owner.actionMode.getMenu().findItem(R.id.shareAction)
                        .setVisible(selectedItems > 0);
            }
        }
    }
}
