package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.selection.SelectionTracker;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

/**
 * Starts the recurring list's action mode on the first selected card and ends it when the
 * selection is empty; the title is the count, edit shows for exactly one card.
 */
public final class SelectionActionModeObserver extends SelectionTracker.SelectionObserver<Long> {
    public final RecurringLogbookListFragment host;

    public SelectionActionModeObserver(RecurringLogbookListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemStateChanged(@NonNull Long key, boolean selected) {
        super.onItemStateChanged(key, selected);
        if (!host.selectionTracker.hasSelection()) {
            if (host.actionMode != null) host.actionMode.finish();
        } else {
            if (host.actionMode == null) {
                AppCompatActivity activity = (AppCompatActivity) host.getActivity();
                if (activity != null) host.actionMode = activity.startSupportActionMode(host.callback);
            }
            if (host.actionMode != null) {
                int count = host.selectionTracker.getSelection().size();
                host.actionMode.setTitle(String.valueOf(count));
                host.actionMode.getMenu().findItem(R.id.action_selecteden).setVisible(count == 1);
            }
        }
    }
}
