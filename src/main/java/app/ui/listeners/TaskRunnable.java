package app.ui.listeners;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.RoomDatabase;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import billing.Totals;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.database.query.CallbackDispatcher;
import app.database.query.ReminderDao;
import app.database.query.TaggedCallback;

import de.garlavik.android.ui.fragments.DebugLogsFragment;

import export.ExportState;

import java.util.ArrayList;
import java.util.List;

import app.repository.DatabaseProvider;
import app.repository.ReminderRepositoryImpl;

import app.viewmodel.ListCallback;

/**
 * One Runnable for many unrelated deferred actions. kind picks the action and fixes the runtime
 * types of receiver and argument. A mismatched pair throws ClassCastException only when run()
 * executes.
 */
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
                DebugLogsFragment debugLogsFragment = (DebugLogsFragment) ((MultiTypeCallback) receiver).target;
                // requireContext() throws if the fragment is detached, so a detached fragment
                // never reaches refreshLog(). A null argument also throws here.
                debugLogsFragment.requireContext().getApplicationContext();
                ((Integer) argument).toString();
                debugLogsFragment.refreshLog();
                return;
            case 1:
                ((MenuProviderImpl) receiver).owner.searchView.setQuery((String) argument, false);
                return;
            case 2:
                ((RecurringMenuProvider) receiver).fragment.searchView.setQuery((String) argument, false);
                return;
            case 3:
                int i = JobInfoSchedulerService.d;
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) receiver;
                // false means the finished job is not rescheduled.
                jobInfoSchedulerService.jobFinished((JobParameters) argument, false);
                return;
            case 4:
                ((ListCallback) receiver).viewModel.items.setValue((List) argument);
                return;
            case 5:
                ((ListCallback) receiver).viewModel.items.setValue((List) argument);
                return;
            case 6:
                ((ListCallback) receiver).viewModel.items.setValue((List) argument);
                return;
            case 7:
                ((CallbackDispatcher) receiver).onExportState((ExportState) argument);
                return;
            case 8:
                ((TaggedCallback) receiver).onTotals((Totals) argument);
                return;
            case 9:
                ((CallbackDispatcher) receiver).onList((List) argument);
                return;
            case 10:
                ((TaggedCallback) receiver).onList((List) argument);
                return;
            case 11: {
                DatabaseProvider databaseProvider = (DatabaseProvider) receiver;
                ReminderDao reminderDao = databaseProvider.database.getReminderDao();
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
            // This is the same as case 11, with the DAO taken from the repository's database.
            case 12: {
                ReminderRepositoryImpl reminderRepositoryImpl = (ReminderRepositoryImpl) receiver;
                ReminderDao reminderDao = reminderRepositoryImpl.database.getReminderDao();
                ArrayList list = (ArrayList) argument;
                RoomDatabase roomDatabase = reminderDao.database;
                roomDatabase.beginTransaction();
                try {
                    ReminderDao.loadReminders(reminderDao, list);
                    roomDatabase.setTransactionSuccessful();
                    return;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 13:
                ViewTransition.a((ViewTransition) receiver, (View[]) argument);
                return;
            case 14:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) receiver, (Typeface) argument);
                return;
            case 15:
                DispatchQueue.a((DispatchQueue) receiver, (Runnable) argument);
                return;
            case 16:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) receiver, (Context) argument);
                return;
            case 17:
                MultiInstanceInvalidationClient$callback$1.b((MultiInstanceInvalidationClient) receiver, (String[]) argument);
                return;
            case 18:
                TransactionExecutor.a((Runnable) receiver, (TransactionExecutor) argument);
                return;
            case 19:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) receiver, (ArrayList) argument);
                return;
            case 20:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) receiver,
                        (WindowLayoutInfo) argument);
                return;
            case 21:
                FragmentStrictMode.a((FragmentStrictMode.Policy) receiver, (Violation) argument);
                return;
            // Any kind above 21 lands here and needs a String receiver.
            default:
                FragmentStrictMode.b((String) receiver, (Violation) argument);
                return;
        }
    }
}
