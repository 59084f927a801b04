/*
 * Packs many deferred actions into one Runnable: kind selects the action, and receiver and
 * argument are cast to the types it expects, so a mismatched pair throws ClassCastException when
 * run. The actions refresh the debug log, set a search query without submitting it, finish a
 * scheduled job without rescheduling, publish a list to a view model, forward export states,
 * totals and lists to callbacks, and update reminders in a single database transaction. Others
 * deliver a loaded font, or run a task and then let the transaction executor start its next one.
 * Kinds with no case return without doing anything.
 */
package app.ui.listeners;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.room.RoomDatabase;
import androidx.room.TransactionExecutor;

import billing.Totals;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.database.query.CallbackDispatcher;
import app.database.query.ReminderDao;
import app.database.query.TaggedCallback;

import de.garlavik.android.ui.fragments.DebugLogsFragment;

import app.data.model.ExportState;

import java.util.ArrayList;
import java.util.List;

import app.repository.DatabaseProvider;
import app.repository.ReminderRepositoryImpl;

import app.viewmodel.ListCallback;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0:
                // The receiver is a MultiTypeCallback whose target must be a DebugLogsFragment,
                // and the argument must be an Integer.
                DebugLogsFragment debugLogsFragment = (DebugLogsFragment) ((MultiTypeCallback) receiver).target;
                debugLogsFragment.requireContext().getApplicationContext();
                ((Integer) argument).toString();
                debugLogsFragment.refreshLog();
                return;
            // Kinds 1 and 2 differ only in where the search view is reached: the menu provider's
            // owner or the recurring provider's fragment.
            case 1:
                ((MenuProviderImpl) receiver).owner.searchView.setQuery((String) argument, false);
                return;
            case 2:
                ((RecurringMenuProvider) receiver).fragment.searchView.setQuery((String) argument, false);
                return;
            case 3:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) receiver;
                jobInfoSchedulerService.jobFinished((JobParameters) argument, false);
                return;
            // Kinds 4, 5 and 6 perform the same update; only the kind number differs.
            case 4:
                ((ListCallback) receiver).viewModel.entries.setValue((List) argument);
                return;
            case 5:
                ((ListCallback) receiver).viewModel.entries.setValue((List) argument);
                return;
            case 6:
                ((ListCallback) receiver).viewModel.entries.setValue((List) argument);
                return;
            // Kinds 7 and 9 both go to CallbackDispatcher.accept, with an ExportState and a List
            // respectively.
            case 7:
                ((CallbackDispatcher) receiver).accept((ExportState) argument);
                return;
            case 8:
                ((TaggedCallback) receiver).onTotals((Totals) argument);
                return;
            case 9:
                ((CallbackDispatcher) receiver).accept((List) argument);
                return;
            case 10:
                ((TaggedCallback) receiver).onList((List) argument);
                return;
            case 11: {
                DatabaseProvider databaseProvider = (DatabaseProvider) receiver;
                ReminderDao reminderDao = databaseProvider.database.getReminderDao();
                // The argument must be an ArrayList; a List of any other class throws
                // ClassCastException.
                ArrayList list = (ArrayList) argument;
                RoomDatabase roomDatabase = reminderDao.database;
                // All reminders are advanced or marked done in one transaction. setTransactionSuccessful is
                // reached only if loadReminders returns, and endTransaction in finally commits or
                // rolls back. An exception discards the whole list.
                roomDatabase.beginTransaction();
                try {
                    ReminderDao.loadReminders(reminderDao, list);
                    roomDatabase.setTransactionSuccessful();
                    return;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 12: {
                ReminderRepositoryImpl reminderRepositoryImpl = (ReminderRepositoryImpl) receiver;
                ReminderDao reminderDao = reminderRepositoryImpl.database.getReminderDao();
                ArrayList list = (ArrayList) argument;
                RoomDatabase roomDatabase = reminderDao.database;
                // Same transactional batch as kind 11, reaching the DAO through the repository's
                // database instead of the provider's.
                roomDatabase.beginTransaction();
                try {
                    ReminderDao.loadReminders(reminderDao, list);
                    roomDatabase.setTransactionSuccessful();
                    return;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            // Kinds 13 and 15-22 were copies of library callbacks (constraintlayout, lifecycle,
            // profileinstaller, room, window, fragment strict mode) that only the libraries post.
            case 14:
                ((ResourcesCompat.FontCallback) receiver).onFontRetrieved((Typeface) argument);
                return;
            case 18:
                // scheduleNext runs in finally so the executor moves on to its next queued task
                // even when this one throws; the exception still propagates to the caller.
                try {
                    ((Runnable) receiver).run();
                } finally {
                    ((TransactionExecutor) argument).scheduleNext();
                }
                return;
        }
    }
}
