/*
 * Serves as one dialog button handler shared by many screens, choosing its behavior by the kind
 * number given at construction and casting the owner object to the type that kind expects. The
 * list-screen kinds copy the selected row keys, hand them to database work on the database thread
 * pool, and then close the action mode. The other kinds start a CSV export or import, refresh a
 * cost report section, open battery optimization settings, or pass typed text on to sync settings.
 * Owner and kind must match, or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.recyclerview.selection.Selection;
import androidx.room.guava.GuavaRoom;

import app.actions.RepositoryAction;
import app.callbacks.CsvReader;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.RecordFlagUpdate;
import app.database.query.RecordStatusUpdateTask;
import app.database.query.RecurringLogbookDao;
import app.database.query.ReminderDao;
import app.database.query.TaggedCallback;
import app.database.query.VehicleDao;
import app.database.query.VehicleVersionDao;
import app.database.tasks.AsyncQueryTask;
import app.repository.CategoryRepository;
import app.repository.PurchaseRepository;
import app.repository.DatabaseAccess;
import app.repository.VideoStoreHolder;
import app.repository.ReminderRepositoryImpl;
import app.repository.DatabaseAccess2;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.FutureTask;
import app.task.TaskRunnable;
import app.viewmodel.BaseViewModel;
import app.viewmodel.CostRequest;
import app.viewmodel.CostSection;
import app.viewmodel.LoadState3;
import app.viewmodel.CostReportViewModel;
import app.chart.ui.TextInputDialog;

import de.garlavik.android.R;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.ui.fragments.CategoryListFragment;
import de.garlavik.android.ui.fragments.ExportCSVFragment;
import de.garlavik.android.ui.fragments.ImportCSVFragment;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;
import de.garlavik.android.ui.prefs.BattOptimizationHelper;
import de.garlavik.android.ui.prefs.SettingsSyncFragment;
import de.garlavik.android.ui.prefs.SyncFragmentCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.LogbookListFragment;
import unnamed.PaymentFragment;
import unnamed.ReminderListFragment;

/**
 * Instances hold no other state; kind and owner are fixed at construction, so each dialog gets its
 * own listener bound to its own owner.
 */
public final class SelectionActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch: values 0 to 8 have their own case, and any other value falls to
     * the text input branch.
     */
    public final int kind;
    /**
     * Must be of the type its kind expects; for example kind 8 needs a Context and kind 7 a
     * PaymentFragment.
     */
    public final Object owner;

    public SelectionActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button this listener is attached to triggers
        // the same action.
        switch (this.kind) {
            // CategoryActionModeCallback
            case 0: {
                CategoryActionModeCallback cb = (CategoryActionModeCallback) this.owner;
                CategoryListFragment f = cb.fragment;
                // Nothing is queued when the fragment is detached (no context) or nothing is
                // selected; the action mode is still finished below.
                if (f.getContext() != null && f.selectionTracker.hasSelection()) {
                    Selection s = f.selectionTracker.getSelection();
                    // Keys are copied into a new list before the background work starts, so the
                    // work keeps a fixed list even after the tracker's selection changes when the
                    // action mode ends.
                    ArrayList ids = new ArrayList();
                    java.util.Iterator<Object> i = s.iterator();
                    while (i.hasNext()) ids.add(i.next());
                    BaseViewModel bvm = f.viewModel;
                    TaggedCallback callback = new TaggedCallback(cb, 1);
                    // the category list's view model holds the category repository PurchaseRepository
                    PurchaseRepository repository = (PurchaseRepository) bvm.repo;
                    // The caller-side callback is nested inside two further TaggedCallback layers,
                    // and only the outermost one is attached to the future.
                    TaggedCallback wrappedCallback = new TaggedCallback(callback, 5);
                    GarlavikDatabase database = repository.database;
                    VehicleDao dao = database.getVehicleDao();
                    AsyncQueryTask task = new AsyncQueryTask(1, dao, ids);
                    // Passing true makes Room run the task inside a transaction, so an exception
                    // rolls back the changes for all selected keys together.
                    ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, task);
                    TaggedCallback listener = new TaggedCallback(wrappedCallback, 15);
                    // addListener fires once the future finishes, on success or failure, and runs
                    // the TaskRunnable on the database thread pool rather than the main thread.
                    future.addListener(new TaskRunnable(0, future, listener), database.threadPool);
                }
                // Finishing the action mode happens in every path, even when nothing was queued,
                // so confirming the dialog always leaves selection mode.
                if (f.actionMode != null) f.actionMode.finish();
                break;
            }

            // ExportCSVFragment
            case 1:
                ((ExportCSVFragment) this.owner).startExport(1, true);
                break;

            // ImportCSVFragment
            case 2:
                ImportCSVFragment icsv = (ImportCSVFragment) this.owner;
                // The import is started with a fixed argument of true whichever button was
                // pressed.
                icsv.startWork(true);
                break;

            // ActionModeCallback (logbook list)
            case 3: {
                ActionModeCallback holder = (ActionModeCallback) this.owner;
                LogbookListFragment lf = holder.host;
                if (lf.getContext() != null && lf.selectionTracker.hasSelection()) {
                    Selection s = lf.selectionTracker.getSelection();
                    ArrayList ids = new ArrayList();
                    java.util.Iterator<Object> i = s.iterator();
                    while (i.hasNext()) ids.add(i.next());
                    BaseViewModel bvm = lf.viewModel;
                    // The copied keys go to the callback as well as to the repository action.
                    CsvReader callback = new CsvReader(2, holder, ids);
                    DatabaseAccess repository = (DatabaseAccess) bvm.repo;
                    ResultCallback wrappedCallback = new ResultCallback(callback, 7);
                    RepositoryAction action = new RepositoryAction(repository, ids, wrappedCallback, 1);
                    // Unlike the other list cases, no ListenableFuture is built: the action is
                    // wrapped by Executors.callable with a null result, placed in a FutureTask and
                    // executed on the pool, so no listener is attached and any result flows only
                    // through wrappedCallback.
                    repository.database.threadPool.execute(new FutureTask(Executors.callable(action, null)));
                }
                // This case alone clears the selection explicitly before finishing the action
                // mode; the ids list copied above is unaffected by the clear.
                lf.selectionTracker.clearSelection();
                if (lf.actionMode != null) lf.actionMode.finish();
                break;
            }

            // RecurringLogbookActionCallback
            case 4: {
                RecurringLogbookActionCallback rcb = (RecurringLogbookActionCallback) this.owner;
                RecurringLogbookListFragment rlf = rcb.fragment;
                if (rlf.getContext() != null && rlf.selectionTracker.hasSelection()) {
                    Selection s = rlf.selectionTracker.getSelection();
                    ArrayList ids = new ArrayList();
                    java.util.Iterator<Object> i = s.iterator();
                    while (i.hasNext()) ids.add(i.next());
                    BaseViewModel bvm = rlf.viewModel;
                    CsvReader callback = new CsvReader(3, rcb, ids);
                    VideoStoreHolder repository = (VideoStoreHolder) bvm.repo;
                    TaggedCallback wrappedCallback = new TaggedCallback(callback, 9);
                    GarlavikDatabase database = repository.database;
                    RecurringLogbookDao dao = database.getRecurringLogbookDao();
                    // This case and the reminder case build the same future-plus-listener pipeline
                    // as the category case, differing only in DAO, task and callback classes, and
                    // both pass 0 as the task's third argument.
                    RecordFlagUpdate task = new RecordFlagUpdate(dao, ids, 0);
                    ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, task);
                    TaggedCallback listener = new TaggedCallback(wrappedCallback, 20);
                    future.addListener(new TaskRunnable(0, future, listener), database.threadPool);
                }
                if (rlf.actionMode != null) rlf.actionMode.finish();
                break;
            }

            // SelectionActionModeCallback
            case 5: {
                SelectionActionModeCallback smcb = (SelectionActionModeCallback) this.owner;
                ReminderListFragment rlf2 = smcb.fragment;
                if (rlf2.getContext() != null && rlf2.selectionTracker.hasSelection()) {
                    Selection s = rlf2.selectionTracker.getSelection();
                    ArrayList ids = new ArrayList();
                    java.util.Iterator<Object> i = s.iterator();
                    while (i.hasNext()) ids.add(i.next());
                    BaseViewModel bvm = rlf2.viewModel;
                    CsvReader callback = new CsvReader(4, smcb, ids);
                    ReminderRepositoryImpl repository = (ReminderRepositoryImpl) bvm.repo;
                    // Here both wrapping layers are CallbackDispatcher rather than TaggedCallback.
                    CallbackDispatcher wrappedCallback = new CallbackDispatcher(callback, 9);
                    GarlavikDatabase database = repository.database;
                    ReminderDao dao = database.getReminderDao();
                    RecordStatusUpdateTask task = new RecordStatusUpdateTask(dao, ids, 0);
                    ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, task);
                    CallbackDispatcher listener = new CallbackDispatcher(wrappedCallback, 20);
                    future.addListener(new TaskRunnable(0, future, listener), database.threadPool);
                }
                if (rlf2.actionMode != null) rlf2.actionMode.finish();
                break;
            }

            // VehicleActionModeCallback
            case 6: {
                VehicleActionModeCallback vcb = (VehicleActionModeCallback) this.owner;
                VehicleListFragment vlf = vcb.fragment;
                if (vlf.getContext() != null && vlf.selectionTracker.hasSelection()) {
                    Selection s = vlf.selectionTracker.getSelection();
                    ArrayList ids = new ArrayList();
                    java.util.Iterator<Object> i = s.iterator();
                    while (i.hasNext()) ids.add(i.next());
                    BaseViewModel bvm = vlf.viewModel;
                    TaggedCallback callback = new TaggedCallback(vcb, 4);
                    DatabaseAccess2 repository = (DatabaseAccess2) bvm.repo;
                    TaggedCallback wrappedCallback = new TaggedCallback(callback, 10);
                    GarlavikDatabase database = repository.database;
                    // kind 3 updates tv through the vehicle DAO (getVehicleDao is the category DAO)
                    VehicleVersionDao dao = database.getVehicleVersionDao();
                    AsyncQueryTask task = new AsyncQueryTask(3, dao, ids);
                    ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, task);
                    // The outer layer here is a CallbackAdapter, while the two inner layers remain
                    // TaggedCallback.
                    CallbackAdapter listener = new CallbackAdapter(wrappedCallback, 24);
                    future.addListener(new TaskRunnable(0, future, listener), database.threadPool);
                }
                if (vlf.actionMode != null) vlf.actionMode.finish();
                break;
            }

            // PaymentFragment
            case 7:
                PaymentFragment paf = (PaymentFragment) this.owner;
                CostReportViewModel lvm = paf.viewModel;
                CostSection cs = CostSection.COSTSPERDISTANCE_TREND;
                // The report is refreshed only when at least one item is checked: with {false,
                // true, false} the loop stops at the second entry, stores the whole array on the
                // request, marks the section LOADING and saves the request, whereas an all-false
                // or empty array leaves the view model untouched.
                boolean[] flags = paf.checkedItems;
                for (boolean b : flags) {
                    if (b) {
                        // The request is read and written under the same key that names the
                        // section, so the saved-state entry replaces the previous request for that
                        // section.
                        CostRequest req = lvm.getRequest("COSTSPERDISTANCE_TREND");
                        req.flags = flags;
                        lvm.setState(cs, LoadState3.LOADING);
                        lvm.savedState.set("COSTSPERDISTANCE_TREND", req);
                        break;
                    }
                }
                break;

            // BattOptimizationHelper
            case 8:
                List oemBrands = BattOptimizationHelper.OEM_BRANDS;
                int sdkInt = android.os.Build.VERSION.SDK_INT;
                Context ctx = (Context) this.owner;
                // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists from API level 23, so only
                // those devices use it; there a missing settings screen surfaces as
                // ActivityNotFoundException.
                if (sdkInt >= 23) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    try {
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        dialog.dismiss();
                        // A duration of 0 equals Toast.LENGTH_SHORT.
                        Toast.makeText(ctx, ctx.getString(R.string.text_batt_power_optimization_failure), 0).show();
                    }
                } else {
                    // Pre-M: fall back to battery usage summary
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    PackageManager pm = ctx.getPackageManager();
                    // Older devices check resolveActivity first instead of catching, and show the
                    // same failure toast when no activity handles the power usage summary.
                    if (pm.resolveActivity(intent, 0) != null) {
                        ctx.startActivity(intent);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(ctx, ctx.getString(R.string.text_batt_power_optimization_failure), 0).show();
                    }
                }
                break;

            // TextInputDialog
            default:
                // Every kind not matched above, including 9, ends here, so any unexpected kind
                // casts the owner to TextInputDialog.
                TextInputDialog tid = (TextInputDialog) this.owner;
                SyncFragmentCallbacks callbacks = tid.prefsHost;
                // With no host attached nothing happens; otherwise the dialog id and the input
                // field's current text are handed to the sync settings fragment.
                if (callbacks != null) {
                    int dialogId = tid.dialogId;
                    SettingsSyncFragment.onAddPermissionRequested(dialogId, callbacks.fragment, tid.input.getText().toString());
                }
                break;
        }
    }
}
