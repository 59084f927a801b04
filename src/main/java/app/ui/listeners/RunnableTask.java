package app.ui.listeners;

import de.garlavik.android.R;
import androidx.fragment.app.DialogFragment;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.callbacks.CsvReader;
import app.database.query.CacheRebuilder;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;
import app.repository.AbstractRepository;
import de.garlavik.android.DashboardActivity;
import repository.DatabaseHolder2;
import unnamed.LogbookListFragment;

/**
 * A deferred call on a target, chosen by kind (the posted and submitted tasks of the app). Kinds with an argument
 * (the three-argument form) are added by the areas that post them.
 */
public final class RunnableTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public RunnableTask(Object target, int kind) {
        this(target, null, kind);
    }

    public RunnableTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // the entry list's search text was cleared: its search view closes
                ((LogbookListFragment) target).searchMenuItem.collapseActionView();
                break;
            case 5:
            case 15:
                // a failed delete of the category (5) or vehicle (15) list: the list's message
                ((DatabaseHolder2) target).showMessage();
                break;
            case 10:
            case 12:
                // a failed delete of selected rows (recurring entries, reminders): nothing changed
                ((CsvReader) target).onResult(0);
                break;
            case 8:
                // a failed write of an editor: its failure message
                ((MultiTypeCallback) target).showMessage();
                break;
            case 4:
            case 14:
                // a failed save reported through an editor's CallbackAdapter (CallbackAdapter kinds 5 and else)
                ((CallbackAdapter) target).showErrorMessage();
                break;
            case 7:
                // a failed fill-up save (CallbackAdapter kind 7): the fill-up editor's failure message
                ((ExpenseEditFragment) ((TaggedCallback) target).target).sharedModel.showToast(R.string.fillup_save_failed);
                break;
            case 13:
                // a failed trip save (CallbackAdapter kind 10): the trip editor's failure message
                ((RecordEditFragment) ((CallbackDispatcher) target).target).activityModel.showToast(R.string.fillup_save_failed);
                break;
            case 16:
                // the tab row's show/hide animation is over: later layout changes are not animated
                ((DashboardActivity) target).coordinatorLayout.setLayoutTransition(null);
                break;
            case 17: {
                // preload: opens (creates or migrates) the database off the main thread
                ((AbstractRepository) target).database.getOpenHelper().getWritableDatabase();
                break;
            }
            case 18: {
                AbstractRepository repository = (AbstractRepository) target;
                // The timed refresh (DatabaseCacheWorker): time passing changes no checksum, so the stored one is
                // cleared first (cts row 1 set to NULL) and refreshCache rebuilds all, making the recurring entries
                // that fell due and queuing the next run.
                SupportSQLiteStatement clear = repository.database.getCacheRebuilder().__preparedStmtOfClearTrip.acquire();
                try {
                    clear.executeInsert();
                } finally {
                    repository.database.getCacheRebuilder().__preparedStmtOfClearTrip.release(clear);
                }
                CacheRebuilder.refreshCache(repository.database.getCacheRebuilder(), repository.application);
                break;
            }
            case 19:
                ((Runnable) target).run();
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                // a sheet closes shortly after its choice was reported
                ((DialogFragment) target).dismiss();
                break;
            default:
                throw new IllegalStateException("RunnableTask kind " + kind);
        }
    }
}
