package app.ui.listeners;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.garlavik.android.R;
import unnamed.LogbookListFragment;

/**
 * Action mode of the logbook list (LogbookListFragment.callback); host is the list whose selection
 * the mode acts on (CallbackDispatcher.kt kind 3 selects the ids of a "select all" query in
 * host.selectionTracker). SelectionChangeObserver sets the title and which items show; delete asks
 * first and then runs SelectionActionListener kind 3 on the selection. Ending the mode clears the
 * selection.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    public final LogbookListFragment host;

    public ActionModeCallback(LogbookListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.logbook_actionmode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.deleteAction) {
            int itemCount = host.selectionTracker.getSelection().size();
            if (itemCount > 0 && host.getContext() != null) {
                new MaterialAlertDialogBuilder(host.getContext())
                        .setTitle(R.string.action_delete)
                        .setMessage(host.getResources().getQuantityString(R.plurals.logbook_delete_prompt, itemCount, itemCount))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.action_delete, new SelectionActionListener(this, 3))
                        .show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        host.actionMode = null;
        host.selectionTracker.clearSelection();
    }
}
