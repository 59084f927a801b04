/*
 * Keeps the CategoryListFragment's action mode in step with its selection on every item change. An
 * empty selection finishes the mode; otherwise the mode is started if missing and its title and
 * menu are refreshed from the selection count.
 */
package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.selection.SelectionTracker;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.CategoryListFragment;

public final class SelectionModeObserver extends SelectionTracker.SelectionObserver<Long> {
    public SelectionModeObserver(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public final CategoryListFragment fragment;

    @Override
    public void onItemStateChanged(Long key, boolean selected) {
        super.onItemStateChanged(key, selected);
        CategoryListFragment fragment = this.fragment;
        if (!fragment.selectionTracker.hasSelection()) {
            if (fragment.actionMode != null) {
                fragment.actionMode.finish();
            }
        } else {
            if (fragment.actionMode == null) {
                AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                // With no activity no mode is started, and the count update below is skipped.
                if (activity != null) {
                    fragment.actionMode = activity.startSupportActionMode(fragment.callback);
                }
            }
            if (fragment.actionMode != null) {
                int itemCount = fragment.selectionTracker.getSelection().size();
                fragment.actionMode.setTitle(String.valueOf(itemCount));
                // Example: two selected items show the title 2 and hide edit, which only appears
                // for exactly one item.
                fragment.actionMode.getMenu().findItem(R.id.action_edit).setVisible(itemCount == 1);
                fragment.actionMode.getMenu().findItem(R.id.action_delete_all).setVisible(itemCount > 0);
            }
        }
    }
}
