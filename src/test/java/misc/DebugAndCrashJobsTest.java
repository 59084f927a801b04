/*
 * Two Robolectric tests of diagnostics. The first calls the default uncaught exception handler
 * that the application installed and checks that the dump log is written before the previous
 * handler it wraps runs. It then shows the dump through the about screen and copies it to the
 * clipboard. The second drives the drawer's debug screen. It writes a log event through the
 * content provider's call method, clears and reloads the log, starts the local and Drive backup
 * jobs and a sync, and checks WorkManager's unique work. Last, it runs the database check and the
 * orphan clean-up.
 */
package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.current;
import static testing.AppTestSupport.drawer;
import static testing.AppTestSupport.click;
import static testing.AppTestSupport.startFromLauncher;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import contracts.ProviderConstants;
import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.R;
import de.garlavik.android.data.DataProvider;
import de.garlavik.android.ui.fragments.DebugLogsFragment;
import de.garlavik.android.ui.prefs.SettingsAboutFragment;
import storage.FileStorageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTestSupport;

/** The crash log shown on the about screen, and the debug screen of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DebugAndCrashJobsTest {

    @org.junit.Before
    public void freshSettings() {
        // The returned store is not needed here; only the reset matters.
        AppTestSupport.freshSettings();
    }

    @Test
    public void aCrashIsLoggedBeforeThePreviousHandlerAndTheAboutScreenShowsAndCopiesIt() throws Exception {
        // Cast needed to reach setDefaultExceptionHandler, which sets the handler the app forwards
        // crashes to.
        GarlavikApplication application = (GarlavikApplication) app();
        File dump = FileStorageManager.getDumpLogFile(application);
        // One-element array so the lambda can record a result the test reads afterwards.
        boolean[] loggedFirst = new boolean[1];
        // the platform's handler that the app passes every crash on to
        application.setDefaultExceptionHandler((thread, e) -> loggedFirst[0] = dump.exists());
        // Calling the installed default handler directly simulates a crash without ending the test
        // thread; the handler set above records whether the dump file already existed when control
        // reached it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in the test"));
        assertTrue(loggedFirst[0]);
        assertTrue(new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8).contains("boom in the test"));

        FragmentActivity activity = startFromLauncher();
        drawer(activity, R.id.vpfPreferencesFragment);
        // Clicking the about entry replaces the settings list, so current() is re-read below as
        // SettingsAboutFragment.
        click(current(activity), R.string.pref_key_about);
        SettingsAboutFragment about = current(activity);
        Preference crashLog = about.findPreference(about.getString(R.string.pref_key_about_crashlog));
        // With a dump file present, the crash-log entry must be visible.
        assertTrue(crashLog.isVisible());
        click(about, R.string.pref_key_about_crashlog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("boom in the test"));
        // The negative button is the copy action: the clipboard checked below must then hold the
        // crash text.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom in the test"));
    }

    /**
     * Reads a status TextView on the debug screen; it shows "-" until a job state is known, then a
     * WorkInfo.State name.
     */
    private static String state(DebugLogsFragment screen, int viewId) {
        return ((TextView) screen.requireView().findViewById(viewId)).getText().toString();
    }

    /**
     * Blocks on WorkManager's future; the list is empty when nothing was ever enqueued under that
     * name.
     */
    private static List<WorkInfo> work(String name) throws Exception {
        return WorkManager.getInstance(app()).getWorkInfosForUniqueWork(name).get();
    }

    @Test
    public void theDebugScreenShowsTheEventLogAndTheJobsAndStartsThem() throws Exception {
        FragmentActivity activity = startFromLauncher();
        // an event written to the log as the app writes them
        app().getContentResolver().call(ProviderConstants.authorityUri, "write_logevent", "sync started\n", null);
        drawer(activity, R.id.vpfLogFragment);
        DebugLogsFragment screen = current(activity);
        // logView is read directly, so the event must already be loaded when the screen opens.
        assertTrue(screen.logView.getText().toString().contains("sync started"));

        // clear, then reload
        screen.requireView().findViewById(R.id.clear_cache).performClick();
        screen.requireView().findViewById(R.id.log_file).performClick();
        // After clearing, a reload finds no file and shows this exact placeholder text.
        assertEquals("++ no logevent file found ++", screen.logView.getText().toString());

        // the buttons start the jobs, whose states the screen shows
        screen.requireView().findViewById(R.id.refresh_autobackup_local).performClick();
        // The local backup button updates the work_status_reminder field; the test waits until it
        // leaves "-".
        waitFor(() -> !"-".equals(state(screen, R.id.work_status_reminder)), 20000);
        // valueOf throws on any text that is not a state name, so this line works as an assertion.
        WorkInfo.State.valueOf(state(screen, R.id.work_status_reminder));
        // Exactly one entry under the unique name, so the click enqueued the work once.
        assertEquals(1, work("autobackup_local").size());
        screen.requireView().findViewById(R.id.refresh_autobackup_gdrive).performClick();
        waitFor(() -> !"-".equals(state(screen, R.id.work_status_last_export)), 20000);
        WorkInfo.State.valueOf(state(screen, R.id.work_status_last_export));
        assertEquals(1, work("autobackup_gdrive").size());
        // no Google account here: "sync now" leaves no sync queued
        screen.requireView().findViewById(R.id.refresh_drive).performClick();
        // Checked straight after the click: without an account, nothing is ever queued under
        // "sync_gdrive".
        assertTrue(work("sync_gdrive").isEmpty());

        // the database check runs and reloads the log; the orphan clean-up rebuilds the cache's checksum
        screen.requireView().findViewById(R.id.refresh_migration_check).performClick();
        waitFor(() -> true, 500);
        // Emptying cts first makes the rebuild visible: the count can only become positive through
        // the clean-up.
        db().execSQL("DELETE FROM cts");
        screen.requireView().findViewById(R.id.cleanOrphans).performClick();
        waitFor(() -> longQuery("SELECT count(*) FROM cts") > 0, 10000);
    }
}
