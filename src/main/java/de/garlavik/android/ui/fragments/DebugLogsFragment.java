/*
 * A debug screen whose buttons trigger background work, delete test archives, clear or read the
 * app's log through its content provider, run a database checksum query, consume a purchase, clean
 * orphans and read process exit traces. Every click and the first load after view creation go
 * through handleAction, keyed by view id, and many branches end in refreshLog. refreshLog fetches
 * the log text with a ContentResolver call and scrolls to the bottom. onStart observes five unique
 * WorkManager work names once per onCreate, and each status update reaches setStatusText, which
 * shows the state name and reloads the log.
 */
package de.garlavik.android.ui.fragments;

import app.ui.listeners.RunnableTask;
import app.ui.listeners.DebugLogsObserver;
import app.ui.listeners.InsetsCompat;
import app.ui.listeners.StreamLocaleUtils;

import app.viewmodel.ConsumePurchaseCoroutineKt;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.StatusViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import app.jobs.BackupScheduler;
import app.jobs.SyncScheduler;


import contracts.ProviderConstants;

import storage.FileStorageManager;


import app.repository.AbstractRepository;
import app.repository.OrderRepository;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;


import de.garlavik.android.R;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class DebugLogsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used by refreshLog, so refreshLog needs the view to have been
     * created.
     */
    public ScrollView scrollView;
    public TextView logView;
    public StatusViewModel logsViewModel;
    public DashboardViewModel sharedViewModel;
    /**
     * Reset in onCreate and set in the first onStart, so later starts do not register another set
     * of work observers.
     */
    private boolean workObserversAdded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workObserversAdded = false;

        // The status model is scoped to this fragment, while the dashboard model is the activity's
        // shared instance.
        logsViewModel = new ViewModelProvider(this).get(StatusViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_logs, container, false);

        // All thirteen controls share this fragment as their listener, so onClick passes each view
        // id to handleAction.
        view.findViewById(R.id.refresh_drive).setOnClickListener(this);
        view.findViewById(R.id.refresh_autobackup_gdrive).setOnClickListener(this);
        view.findViewById(R.id.refresh_autobackup_local).setOnClickListener(this);
        view.findViewById(R.id.refresh_db_sync_data).setOnClickListener(this);
        view.findViewById(R.id.refresh_db_sync_images).setOnClickListener(this);
        view.findViewById(R.id.clear_cache).setOnClickListener(this);
        view.findViewById(R.id.refresh_log_tombstones).setOnClickListener(this);
        view.findViewById(R.id.refresh_log_app_exit_reasons).setOnClickListener(this);
        view.findViewById(R.id.refresh_migration_check).setOnClickListener(this);
        view.findViewById(R.id.consume_latest_purchase).setOnClickListener(this);
        view.findViewById(R.id.log_content).setOnClickListener(this);
        view.findViewById(R.id.log_file).setOnClickListener(this);
        view.findViewById(R.id.cleanOrphans).setOnClickListener(this);

        scrollView = view.findViewById(R.id.scrollview);
        logView = view.findViewById(R.id.log);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs every time the fragment becomes visible; without the flag, each run would
        // add five more observers for the same work.
        if(requireContext().getApplicationContext() == null || workObserversAdded) {
            return;
        }
        workObserversAdded = true;

        // The observers use the fragment's lifecycle rather than the view's, and indexes 0 to 4
        // follow the order of the five work names.
        WorkManager
                .getInstance(requireContext().getApplicationContext())
                .getWorkInfosForUniqueWorkLiveData("autobackup_gdrive")
                .observe(this, new DebugLogsObserver(this, 0));
        WorkManager
                .getInstance(requireContext().getApplicationContext())
                .getWorkInfosForUniqueWorkLiveData("autobackup_local")
                .observe(this, new DebugLogsObserver(this, 1));
        WorkManager
                .getInstance(requireContext().getApplicationContext())
                .getWorkInfosForUniqueWorkLiveData("sync_gdrive")
                .observe(this, new DebugLogsObserver(this, 2));
        WorkManager
                .getInstance(requireContext().getApplicationContext())
                .getWorkInfosForUniqueWorkLiveData("refresh_notification")
                .observe(this, new DebugLogsObserver(this, 3));
        WorkManager
                .getInstance(requireContext().getApplicationContext())
                .getWorkInfosForUniqueWorkLiveData("refresh_dbcache")
                .observe(this, new DebugLogsObserver(this, 4));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the current log once the view and its text fields exist.
        handleAction(R.id.log_file);
    }

    @Override
    public void onClick(View view) {
        handleAction(view.getId());
    }

    /**
     * Dispatches on a view id; an id that matches no branch does nothing.
     */
    public final void handleAction(int resId) {
        if (resId == R.id.refresh_drive) {
            SyncScheduler.enqueueSync(requireContext().getApplicationContext().getApplicationContext(), true);
        } else if (resId == R.id.refresh_autobackup_gdrive) {
            BackupScheduler.scheduleBackup(getActivity(), "autobackup_gdrive", true, null);
        } else if (resId == R.id.refresh_autobackup_local) {
            BackupScheduler.scheduleBackup(getActivity(), "autobackup_local", true, null);
        } else if (resId == R.id.refresh_db_sync_data) {
            // delete the exported sync data archive
            FileStorageManager fileStorage = FileStorageManager.getInstance(requireContext().getApplicationContext());
            // The test directory is created when it is missing, and only the named archive is
            // deleted; if there is no archive, nothing happens.
            File directory = (File) fileStorage.datasyncTestDir;
            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, "SYNC_DATA.zip");
            if (file.exists()) {
                file.delete();
            }
        } else if (resId == R.id.refresh_db_sync_images) {
            // delete the exported sync images archive
            FileStorageManager fileStorage = FileStorageManager.getInstance(requireContext().getApplicationContext());
            File directory = (File) fileStorage.datasyncTestDir;
            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }
            // Same steps as the data archive branch, but for the images archive.
            File file = new File(directory, "DEBUG_SYNC_IMAGES.zip");
            if (file.exists()) {
                file.delete();
            }
        } else if (resId == R.id.clear_cache) {
            Context ctx = requireContext().getApplicationContext();
            if (ctx != null && ctx.getContentResolver() != null) {
                // Asks the provider to delete the log; the text view is not reloaded here, so it
                // still shows the old text until the next refresh.
                ctx.getContentResolver().call(ProviderConstants.authorityUri,
                        "delete_logevent", null, null);
            }
        } else if (resId == R.id.refresh_log_tombstones) {
            requireContext().getApplicationContext();
            // This branch only reloads the log from the provider.
            refreshLog();
        } else if (resId == R.id.log_file) {
            refreshLog();
        } else if (resId == R.id.refresh_migration_check) {
            // For each of six tables, the query joins AVG plus COUNT of one column with ';', and
            // IFNULL turns an empty table into 0. For example, tl rows with l0 values 2 and 4 and
            // a null rlid give 3 + 2 = 5.
            GarlavikDatabase database = logsViewModel.repository.database;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT (SELECT IFNULL(AVG(l0)+COUNT(l0),0) FROM tl WHERE rlid IS NULL) ||';'||(SELECT IFNULL(AVG(rl0)+COUNT(rl0),0) FROM trl) ||';'||(SELECT IFNULL(AVG(v0)+COUNT(v0),0) FROM tv) ||';'||(SELECT IFNULL(AVG(c0)+COUNT(c0),0) FROM tc) ||';'||(SELECT IFNULL(AVG(r0)+COUNT(r0),0) FROM tr) ||';'||(SELECT IFNULL(AVG(s0)+COUNT(s0),0) FROM ts)  AS chksum",
                    0);
            // The check runs on the database query executor; the log is reloaded on the main
            // thread afterwards.
            database.getQueryExecutor().execute(() -> {
                Cursor cursor = DBUtil.query(database, query, false, null);
                // The finally block closes the cursor and returns the query to Room's pool even if
                // reading throws.
                try {
                    if (cursor.moveToFirst()) cursor.getString(0);
                } finally {
                    cursor.close();
                    query.release();
                }
                // The log is reloaded on the main thread because it updates views, and only if the
                // fragment still has a view when the post runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getView() != null) refreshLog();
                });
            });
        } else if (resId == R.id.consume_latest_purchase) {
            // The coroutine runs in the shared view model's scope, so it continues after this
            // screen closes for as long as that model lives.
            BuildersKt.launch(ViewModelKt.getViewModelScope(sharedViewModel), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> ConsumePurchaseCoroutineKt.consumePurchase(sharedViewModel, continuation));
        } else if (resId == R.id.cleanOrphans) {
            AbstractRepository repository = OrderRepository
                    .getInstance((Application) requireContext().getApplicationContext());
            // Submitting to the repository's io executor keeps the cleanup off the main thread.
            repository.executors.io.submit(new RunnableTask(repository, 18));
        } else if (resId == R.id.refresh_log_app_exit_reasons) {
            // ApplicationExitInfo exists only from API level R, so on older devices this branch
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityManager activityManager =
                        (ActivityManager) requireContext()
                                .getSystemService(Context.ACTIVITY_SERVICE);

                // Each exit entry with a trace stream is read and joined line by line; an
                // IOException is printed and the loop continues with the next entry.
                for (ApplicationExitInfo info : (List<ApplicationExitInfo>) InsetsCompat.getExitReasons(activityManager)) {
                    try {
                        InputStream inputStream = info.getTraceInputStream();
                        if (inputStream != null) {
                            // try-with-resources closes the reader and with it the trace stream.
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                                String reason = (String) reader
                                        .lines().collect(StreamLocaleUtils.joiningLines());
                                requireContext().getApplicationContext();
                            }
                        }
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
                // The log is reloaded once, after all exit entries have been read.
                refreshLog();
            }
        } else if (resId == R.id.log_content) {
            NavController controller = NavHostFragment.findNavController(this);

            controller.navigate(R.id.openLogs);
        }
    }

    /**
     * Reads the log with the provider's "read_logevent" call and uses its "log" entry; a null
     * bundle or a bundle without that key shows the placeholder instead.
     */
    public final void refreshLog() {
        Context ctx = requireContext().getApplicationContext();
        Bundle result;
        String log;
        if (ctx != null && ctx.getContentResolver() != null
                && (result = ctx.getContentResolver().call(ProviderConstants.authorityUri,
                        "read_logevent", null, null)) != null
                && result.containsKey("log")) {
            log = result.getString("log");
        } else {
            log = "++ no logevent file found ++";
        }
        logView.setText(log);
        // Posting the scroll lets it run after the new text is laid out; scrolling at once would
        // use the old content height.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    public final void setStatusText(int viewId, WorkInfo.State state) {
        // Work observers follow the fragment lifecycle, so an update can arrive when there is no
        // view.
        if (getView() == null) return;

        TextView view = getView().findViewById(viewId);
        if (view == null) {
            return;
        }

        // Shows the work state's enum name, such as RUNNING or SUCCEEDED, then reloads the log.
        view.setText(state.name());

        handleAction(R.id.log_file);
    }
}
