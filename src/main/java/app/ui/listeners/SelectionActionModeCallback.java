/*
 * Runs the contextual action bar for selected reminders in a ReminderListFragment. Edit opens the
 * one selected reminder, toggle done hands the selected keys to a background task, and delete asks
 * for confirmation first. Edit and toggle done finish the mode, and onDestroyActionMode then
 * clears the fragment's action mode reference and the selection.
 */
package app.ui.listeners;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import app.repository.AbstractRepository;
import app.repository.ReminderRepositoryImpl;
import java.util.concurrent.FutureTask;
import de.garlavik.android.R;
import unnamed.ReminderListFragment;

public final class SelectionActionModeCallback implements ActionMode.Callback {

    public final ReminderListFragment fragment;

    public SelectionActionModeCallback(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.reminder_actionmode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed, so item visibility is not adjusted
        // here.
        return false;
    }

    // Called when the user selects a contextual menu item
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ReminderListFragment f = fragment;
        final int id = item.getItemId();
        if (id == R.id.action_edit) {
            // With any other selection count the edit item does nothing beyond closing the mode.
            if (f.selectionTracker.getSelection().size() == 1) {
                // Edit mode is only allowed for single entries
                long itemKey = -1L;
                Iterator<Long> items = f.selectionTracker.getSelection().iterator();
                if (items.hasNext()) {
                    itemKey = items.next();
                }
                // -1L marks that no key was read; the vehicle id comes from the view model's saved
                // state handle.
                if (itemKey != -1L) {
                    f.openReminder(itemKey, f.viewModel.handle.get("vehicleId"));
                }
            }
            f.actionMode.finish();
            return true;
        } else if (id == R.id.menu_item_toggle_done) {
            if (f.selectionTracker.getSelection().size() > 0) {
                // Keys are copied into a new list so the task gets its own list rather than the
                // tracker's selection, which finish clears right below.
                List<Long> items = new ArrayList<>();
                for (Long itemKey : f.selectionTracker.getSelection()) {
                    items.add(itemKey);
                }
                // Mark the selected reminders done (repeating ones advance) on the database executor
                AbstractRepository repo = (ReminderRepositoryImpl) f.viewModel.repo;
                TaskRunnable task = new TaskRunnable(12, repo, items);
                // The runnable is wrapped in a FutureTask and run on the database thread pool, off
                // the UI thread. The mode finishes without waiting for it.
                repo.database.threadPool.execute(new FutureTask(Executors.callable(task, null)));
            }
            f.actionMode.finish();
            return true;
        } else if (id == R.id.menu_item_delete) {
            int itemCount = f.selectionTracker.getSelection().size();
            if (itemCount > 0 && f.getContext() != null) {
                MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(f.getContext());
                deleteDialog.setTitle(R.string.reminder_delete_title);
                // The count picks the plural form and also fills its placeholder, so a count of 3
                // gives the form for three reminders.
                deleteDialog.setMessage(f.getResources().getQuantityString(R.plurals.reminder_delete_message, itemCount, itemCount));
                deleteDialog.setNegativeButton(R.string.cancel, null);
                // Cancel only dismisses the dialog, while the positive button hands control to
                // SelectionActionListener with selector 5. The action mode stays open here.
                deleteDialog.setPositiveButton(R.string.reminder_delete_title, new SelectionActionListener(this, 5));
                deleteDialog.create().show();
            }
            return true;
        }
        // Unknown items return false so they are not consumed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.actionMode = null;
        fragment.selectionTracker.clearSelection();
    }
}
