/*
 * Runs one of four click actions chosen by the mode given at construction, casting target and
 * extra to the types that mode expects. Mode 0 passes the hour and minute of a time picker to the
 * host fragment. The other modes take the id list in extra and start a database update on the
 * repository reached through the action-mode callback held in a ValueCallback. A mode paired with
 * the wrong object types fails with ClassCastException only when the click happens.
 */
package app.ui.listeners;

import android.view.View;

import androidx.room.guava.GuavaRoom;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.ArrayList;

import app.database.query.RecordFlagUpdate;
import app.database.query.RecurringLogbookDao;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess;
import app.repository.ListTaskCallable;
import app.repository.ReminderRepositoryImpl;
import app.repository.VideoStoreHolder;
import java.util.concurrent.FutureTask;
import util.ValueCallback;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public ClickHandler(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                PickerHostFragment fragment = (PickerHostFragment) target;
                int id = fragment.timePickerId;
                MaterialTimePicker picker = (MaterialTimePicker) extra;
                // The fragment's current timePickerId goes along with the time so the fragment can
                // route the hour and minute to the field being edited.
                fragment.onRangeChanged(id, picker.getHour(), picker.getMinute());
                break;
            case 1:
                AbstractRepository repo = (DatabaseAccess) ((ActionModeCallback) ((ValueCallback) target).value).host.viewModel.repo;

                // Mode 1 and the default both submit a ListTaskCallable to the database thread
                // pool. They differ only in the repository type and the last argument, which is 0
                // here and 1 in the default branch.
                repo.database.threadPool.execute(new FutureTask(new ListTaskCallable(repo, (ArrayList) extra, 0)));
                break;
            case 2:
                AbstractRepository holder = (VideoStoreHolder) ((RecurringLogbookActionCallback)
                        ((ValueCallback) target).value).fragment.viewModel.repo;
                ArrayList<Long> ids = (ArrayList) extra;
                RecurringLogbookDao dao = holder.database.getRecurringLogbookDao();
                RecordFlagUpdate handler = new RecordFlagUpdate(dao, ids, 1);
                // Mode 2 runs RecordFlagUpdate with argument 1 through Room's Guava helper, and
                // the true argument makes it run inside a transaction. The returned future is not
                // kept.
                GuavaRoom.createListenableFuture(dao.database, true, handler);
                break;
            default:
                AbstractRepository repo2 = (ReminderRepositoryImpl)
                        ((SelectionActionModeCallback) ((ValueCallback) target).value).fragment.viewModel.repo;

                repo2.database.threadPool.execute(new FutureTask(new ListTaskCallable(repo2, (ArrayList) extra, 1)));
        }
    }
}
