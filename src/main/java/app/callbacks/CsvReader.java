package app.callbacks;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ActionModeCallback;
import app.ui.listeners.ClickHandler;
import app.ui.listeners.RecurringLogbookActionCallback;
import app.ui.listeners.SelectionActionModeCallback;
import app.viewmodel.DashboardViewModel;
import de.garlavik.android.R;
import util.ValueCallback;

/**
 * Result of a list action on selected rows (kind 4: reminders flagged deleted by
 * SelectionActionListener 5, owner = its SelectionActionModeCallback, ids = the selected reminders).
 * The row count arrives on the main thread through DispatchRunnable (codes 4, 6, 8) and an error
 * through RunnableTask 12 (CallbackDispatcher.kt kinds 20 and 9).
 */
public final class CsvReader {
    public final int kind;
    public final Object owner;
    public final List ids;

    public CsvReader(int kind, Object owner, List ids) {
        this.kind = kind;
        this.owner = owner;
        this.ids = ids;
    }

    /**
     * The lists follow the database through their LiveData. A positive count shows how many rows
     * were deleted, with an undo action that restores them, and zero that nothing was (ClickHandler: 1 logbook, 2 recurring
     * entries, 3 reminders).
     */
    public void onResult(int count) {
        Fragment fragment;
        DashboardViewModel messages;
        int undoMode;
        switch (kind) {
            case 2:
                fragment = ((ActionModeCallback) owner).host;
                messages = ((ActionModeCallback) owner).host.filterViewModel;
                undoMode = 1;
                break;
            case 3:
                fragment = ((RecurringLogbookActionCallback) owner).fragment;
                messages = ((RecurringLogbookActionCallback) owner).fragment.activityViewModel;
                undoMode = 2;
                break;
            default:
                fragment = ((SelectionActionModeCallback) owner).fragment;
                messages = ((SelectionActionModeCallback) owner).fragment.filterViewModel;
                undoMode = 3;
                break;
        }
        if (fragment.getContext() == null || messages == null) {
            return;
        }
        if (count > 0) {
            messages.showAction(fragment.getResources().getQuantityString(R.plurals.v_xx_entries_deleted, count, count), 0,
                    new ClickHandler(undoMode, new ValueCallback(owner), new ArrayList(ids)), fragment.getString(R.string.v_undo));
        } else {
            // nothing was changed, also when the write failed (RunnableTask 10 and 12)
            messages.showMessage(fragment.getString(R.string.v_nothing_selected));
        }
    }
}
