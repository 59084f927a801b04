/*
 * Robolectric tests that seed the backup status preferences, start the app and check the backup
 * error sheet tagged "backuperrorinfo", then run the automatic local backup from the debug screen.
 * Before each test, freshSettings resets the settings and stores the current version under the
 * installed-version key, so no changelog sheet competes with the error sheet. The first two tests
 * differ only in which block (local or Drive) is switched on and which settings screen its button
 * opens. The third test clicks the local backup button until the run fails four times in a row,
 * checking WorkManager's unique work, the retry counter and the notification. It then reads the
 * status dialog, picks a folder and checks that the next run resets the counter and removes the
 * notification.
 */
package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.current;
import static testing.AppTestSupport.drawer;
import static testing.AppTestSupport.click;
import static testing.AppTestSupport.startFromLauncher;
import static testing.AppTestSupport.withText;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import app.dialog.UpgradeSheetFragment;
import app.settings.PreferenceStore;
import de.garlavik.android.R;
import de.garlavik.android.ui.prefs.FolderPickerStandIn;
import de.garlavik.android.ui.prefs.SettingsBackupGDriveFragment;
import de.garlavik.android.ui.prefs.SettingsBackupLocalFragment;
import standin.google.GoogleStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTestSupport;

/** The backup error sheet at start, the error notification and the status dialog. */
@RunWith(RobolectricTestRunner.class)
public class BackupErrorJobsTest {

    /**
     * Settings handle rebuilt before each test; the tests write its devicePrefs and internalPrefs
     * and read its retry count while waiting for runs.
     */
    private PreferenceStore prefs;

    @Before
    public void freshSettings() {
        // Every test relies on this reset, so counters and flags seeded by one test never reach
        // the next.
        prefs = AppTestSupport.freshSettings();
        // this release's changelog was seen already: the start shows no changelog sheet
        prefs.internalPrefs.edit().putInt(app().getString(R.string.setting_installedVersion), q0_2.u(app())).commit();
    }

    /**
     * True when any WorkInfo of the named unique work is RUNNING; it blocks on WorkManager's
     * future, and an empty list (work never enqueued) gives false.
     */
    private static boolean running(String work) {
        try {
            return androidx.work.WorkManager.getInstance(app()).getWorkInfosForUniqueWork(work).get().stream()
                    .anyMatch(info -> info.getState() == androidx.work.WorkInfo.State.RUNNING);
        } catch (Exception e) {
            // Interruption or execution failures of get() become an AssertionError, so the lambdas
            // in waitFor can call this helper without declaring exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theErrorSheetShowsAtStartAndItsButtonOpensTheLocalBackupScreen() throws Exception {
        // automatic local backups on, the last one failed, seven times in a row (as BackupWorker counts them)
        prefs.devicePrefs.edit().putBoolean(app().getString(R.string.pref_local_auto_backup), true)
                .putInt(app().getString(R.string.pref_local_last_status), -4)
                .putInt(app().getString(R.string.pref_local_retry_count), 7).commit();
        // The launch itself must raise the sheet from the preferences seeded above; nothing is
        // clicked before the lookup.
        FragmentActivity activity = startFromLauncher();

        // A null here means the start decided there was no backup error to report.
        UpgradeSheetFragment sheet = (UpgradeSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("backuperrorinfo");
        assertNotNull(sheet);
        View view = sheet.requireView();
        // the local block shows; the Drive block doesn't (no Drive backup here)
        View local = withText(view, activity.getString(R.string.backup_error_local_button));
        assertEquals(View.VISIBLE, local.getVisibility());
        assertEquals(View.GONE, withText(view, activity.getString(R.string.backup_error_drive_button)).getVisibility());
        // The click both navigates and dismisses the sheet; idle() lets the navigation and
        // fragment transactions finish before the checks.
        local.performClick();
        idle();
        assertTrue(current(activity) instanceof SettingsBackupLocalFragment);
        // After the button is used, the sheet is gone from the fragment manager, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("backuperrorinfo"));
    }

    @Test
    public void theErrorSheetsDriveButtonOpensTheDriveBackupScreen() throws Exception {
        // signed in, automatic Drive backups on, the last one failed seven times in a row
        GoogleStandIn.answerSignIn(app(), new Intent(), "me@example.com");
        // The Drive switch is stored under sync_useless_state_preference_key; with the sign-in
        // above, this seeds the Drive block instead of the local one.
        prefs.devicePrefs.edit().putBoolean(app().getString(R.string.sync_useless_state_preference_key), true)
                .putInt(app().getString(R.string.pref_gdrive_last_status), -11)
                .putInt(app().getString(R.string.pref_gdrive_retry_count), 7).commit();
        // try/finally keeps the sign-in from leaking into later tests, even when an assertion
        // fails.
        try {
            FragmentActivity activity = startFromLauncher();
            View view = ((UpgradeSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("backuperrorinfo")).requireView();
            assertEquals(View.GONE, withText(view, activity.getString(R.string.backup_error_local_button)).getVisibility());
            View drive = withText(view, activity.getString(R.string.backup_error_drive_button));
            assertEquals(View.VISIBLE, drive.getVisibility());
            drive.performClick();
            idle();
            assertTrue(current(activity) instanceof SettingsBackupGDriveFragment);
        } finally {
            GoogleStandIn.forgetSignIn(app());
        }
    }

    @Test
    public void repeatedFailuresNotifyTheStatusDialogTellsWhyAndASuccessCancels() throws Exception {
        FragmentActivity activity = startFromLauncher();
        // Taken once; shadowOf on it is used to look up the notification with id -1 after each
        // run.
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The drawer opens the debug screen, whose refresh_autobackup_local button enqueues the
        // "autobackup_local" unique work.
        drawer(activity, R.id.vpfLogFragment);
        // no folder for the automatic backup: each run fails; the fourth failure in a row notifies
        for (int run = 1; run <= 4; run++) {
            // Effectively final copy of the loop counter so the waitFor lambda can compare against
            // it.
            final int failures = run;
            current(activity).requireView().findViewById(R.id.refresh_autobackup_local).performClick();
            // counted, and the run over (a click while it runs starts nothing)
            waitFor(() -> prefs.getRetryCount() == failures && !running("autobackup_local"), 10000);
            // For runs 1 to 3 the notification must still be absent; only the fourth failure may
            // post it.
            if (run < 4) assertNull(shadowOf(notifications).getNotification(-1));
        }
        // The notification is posted asynchronously after the fourth failure, so it is awaited
        // rather than asserted at once.
        waitFor(() -> shadowOf(notifications).getNotification(-1) != null, 5000);

        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.openBackupLocalSettings);
        idle();
        SettingsBackupLocalFragment local = current(activity);
        click(local, R.string.pref_local_last_backup_status);
        AlertDialog status = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) status.findViewById(android.R.id.message)).getText().toString();
        // The status text carries the count from the loop (4) and a null uri, because no folder
        // was ever chosen.
        assertTrue(text, text.contains("Task Error Count=4"));
        assertTrue(text, text.contains("Task Error=uri=null"));
        status.dismiss();

        // a folder for the automatic backup, then the next run succeeds and the notification goes
        Uri tree = FolderPickerStandIn.pickFolder(app(), "auto");
        click(local, R.string.pref_local_auto_backup_local);
        // Captures the picker intent that the folder preference launched, so the result below is
        // delivered to that same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Read/write access is granted before the result arrives, so the app can take the
        // persistable permission when it handles it.
        app().grantUriPermission(app().getPackageName(), tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        idle();
        // back to the debug screen
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        current(activity).requireView().findViewById(R.id.refresh_autobackup_local).performClick();
        // A successful run resets the retry count to 0; this waits for that reset, not merely for
        // the run to end.
        waitFor(() -> prefs.getRetryCount() == 0, 10000);
        // Success also cancels the failure notification, which may happen slightly after the
        // counter reset.
        waitFor(() -> shadowOf(notifications).getNotification(-1) == null, 5000);
        // The backup wrote at least one file into the picked folder.
        assertFalse(FolderPickerStandIn.dir.list().length == 0);
    }
}
