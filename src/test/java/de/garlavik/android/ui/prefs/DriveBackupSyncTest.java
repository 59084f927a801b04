package de.garlavik.android.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.WorkInfo;

import app.settings.PreferenceStore;
import de.garlavik.android.R;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import logbook.LogbookJobsTest;
import standin.google.DriveStandInServer;
import standin.google.GoogleStandIn;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.AppTestSupport;
import vehicles.VehicleFormTest;

/** Drive backup, restore and sync against the Drive stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupSyncTest {

    private static final String ME = "driver@example.com";
    private final BackupTestSupport t = new BackupTestSupport();
    private DriveStandInServer drive;

    @Before
    public void startDriveStandIn() throws Exception {
        drive = new DriveStandInServer(null);
        System.setProperty(GoogleStandIn.PROPERTY, drive.start(0));
        testing.AppTestSupport.wifiNetwork();
    }

    @After
    public void stopDriveStandIn() {
        GoogleStandIn.forgetSignIn(t.app);
        drive.stop();
        System.clearProperty(GoogleStandIn.PROPERTY);
    }

    /** Answers the sign-in that a screen started, as the Google sign-in would. */
    private void answerSignIn(AppCompatActivity host) {
        Intent signIn = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(signIn, Activity.RESULT_OK, GoogleStandIn.answerSignIn(t.app, signIn, ME));
        AppTestSupport.idle();
    }

    /** Signs in on the Drive backup screen, turns the automatic Drive backup on: the backup lands on Drive and restores. */
    @Test
    public void driveBackupIsUploadedAndRestored() {
        long car = t.vehicle("Car");
        t.entry(car, t.category("Tyres"), 1_700_000_000_000L, 20000, 400);
        List<String> before = t.data();

        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupGDriveFragment screen = t.open(SettingsBackupGDriveFragment.class, host);
        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        answerSignIn(host[0]);
        SwitchPreferenceCompat account = screen.findPreference(screen.getString(R.string.gdrive_switch_preference_key));
        assertTrue(account.isChecked());
        assertTrue(String.valueOf(account.getSummary()).contains(ME));

        PreferenceStore prefs = PreferenceStore.getInstance(t.app);
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(0).equals(prefs.getDeviceLimit()));
        assertEquals(1, drive.describe().stream().filter(f -> f.startsWith("/Garlavik/backup/Garlavik Backup ")).count());

        // turned off and on again: the data are unchanged (1), then changed but the last backup is under a day old (2)
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(1).equals(prefs.getDeviceLimit()));
        t.vehicle("Bike");
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(2).equals(prefs.getDeviceLimit()));
        assertEquals(1, drive.describe().stream().filter(f -> f.startsWith("/Garlavik/backup/Garlavik Backup ")).count());

        // the data change; the backup on Drive brings them back
        t.sql.execSQL("DELETE FROM tl");
        AppCompatActivity[] host2 = new AppCompatActivity[1];
        SettingsBackupFragment backup = t.open(SettingsBackupFragment.class, host2);
        AppTestSupport.click(backup, R.string.backup_google_drive_key);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // the list shows the backup's date without the name's prefix and its space
        assertTrue(Character.isLetterOrDigit(String.valueOf(list.getListView().getAdapter().getItem(0)).charAt(0)));
        shadowOf(list.getListView()).performItemClick(0);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != list);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> t.finished("restore"));
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("restore").getState());
        assertEquals(before, t.data());
    }

    /** A vehicle and a fill-up made in the app's forms. */
    private static void vehicleWithFillup(String make) throws Exception {
        LogbookJobsTest logbook = new LogbookJobsTest();
        logbook.vehicleId = VehicleFormTest.addVehicle(make, "Fabia");
        logbook.addFillup(1_700_000_000_000L, "1000", "60", "40");
    }

    /** Two installs sign in on the sync screen and sync through the stand-in after an edit on each: both end with the same data. */
    @Test
    public void twoInstallsSyncingThroughDriveConverge() throws Exception {
        // install A: a vehicle and a fill-up made in the forms, Google Drive chosen and signed in on the sync screen, "Sync now"
        vehicleWithFillup("Car of A");
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = t.open(SettingsSyncFragment.class, host);
        ((androidx.preference.ListPreference) screen.findPreference(screen.getString(R.string.pref_key_drive_sync_service))).setValue(t.app.getString(R.string.pref_name_google_drive));
        AppTestSupport.click(screen, R.string.pref_key_drive_sync);
        answerSignIn(host[0]);
        syncNow(screen);
        assertNotNull(drive.content("garlavik-sync-data.zip"));
        // the screen follows the sync: its data info tells of the data now on Drive
        androidx.preference.Preference info = screen.findPreference(screen.getString(R.string.pref_key_sync_data_info));
        AppTestSupport.waitFor(() -> String.valueOf(info.getSummary()).startsWith(t.app.getString(R.string.sync_data_info_loaded, "")));
        File installA = switchInstall(null);

        // install B: its own vehicle, same account, syncs: it gets A's vehicle too
        BackupTestSupport tb = new BackupTestSupport();
        tb.vehicle("Car of B");
        settle(tb.db);
        syncNow(screen);
        List<String> dataB = tb.data();
        // (a new database also holds the app's default categories)
        assertEquals(dataB.toString(), 2, dataB.stream().filter(row -> row.startsWith("v|")).count());
        assertEquals(dataB.toString(), 1, dataB.stream().filter(row -> row.startsWith("l|") && !row.contains("null")).count());

        // back on A: the next sync brings B's vehicle
        switchInstall(installA);
        settle(GarlavikDatabase.getInstance(t.app));
        syncNow(screen);
        assertEquals(dataB, new BackupTestSupport().data());
    }

    /** Lets the app see the database's changes now (with automatic sync off a change drops a pending sync), not amid the sync. */
    private static void settle(GarlavikDatabase db) throws Exception {
        for (int i = 0; i < 3; i++) {
            GarlavikDatabase.singleThreadExecutor.submit(() -> { }).get();
            java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> db.getInvalidationTracker().refreshVersionsSync()).get();
            AppTestSupport.idle();
        }
    }

    private void syncNow(SettingsSyncFragment screen) {
        for (int attempt = 0; attempt < 2; attempt++) {
            AppTestSupport.click(screen, R.string.pref_key_sync_now);
            AppTestSupport.waitFor(() -> t.finished("sync_gdrive"));
            // a change that the app's table observer (Room's own refresh thread) reports only after the click drops the
            // pending sync, as automatic sync is off: the user taps "Sync now" again
            if (t.workInfo("sync_gdrive").getState() != WorkInfo.State.CANCELLED) break;
        }
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("sync_gdrive").getState());
    }

    /** Closes this install's database and sets the database of another aside (null: a new, empty one); returns the one set aside. */
    private File switchInstall(File other) throws Exception {
        GarlavikDatabase db = GarlavikDatabase.getInstance(t.app);
        String path = db.getOpenHelper().getWritableDatabase().getPath();
        db.close();
        GarlavikDatabase.instance = null;
        File current = new File(path);
        File aside = new File(current.getParentFile(), "install-" + System.nanoTime());
        aside.mkdirs();
        for (String suffix : new String[] {"", "-wal", "-shm", "-journal"}) {
            File f = new File(path + suffix);
            if (f.exists()) assertTrue(f.renameTo(new File(aside, f.getName())));
        }
        if (other != null) {
            for (File f : other.listFiles()) assertTrue(f.renameTo(new File(current.getParentFile(), f.getName())));
        }
        return aside;
    }

    /** The sync screen shares the sync folder with a person, lists the collaborator and removes it again. */
    @Test
    public void theSyncFolderIsSharedWithAPersonAndTheCollaboratorRemoved() {
        PreferenceStore.getInstance(t.app).devicePrefs.edit().putString(t.app.getString(R.string.pref_key_drive_sync_service), t.app.getString(R.string.pref_name_google_drive)).commit();
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = t.open(SettingsSyncFragment.class, host);
        AppTestSupport.click(screen, R.string.pref_key_drive_sync);
        answerSignIn(host[0]);

        AppTestSupport.click(screen, R.string.pref_key_sync_folder_share);
        androidx.fragment.app.DialogFragment ask = (androidx.fragment.app.DialogFragment) host[0].getSupportFragmentManager().findFragmentByTag("edit");
        ((app.chart.ui.TextInputDialog) ask).input.setText("friend@example.com");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        androidx.preference.Preference collaborators = screen.findPreference(screen.getString(R.string.pref_key_sync_folder_permission));
        AppTestSupport.waitFor(() -> String.valueOf(collaborators.getSummary()).contains("friend@example.com"));

        AppTestSupport.click(screen, R.string.pref_key_sync_folder_sharing);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        AppTestSupport.waitFor(() -> !String.valueOf(collaborators.getSummary()).contains("friend@example.com"));
    }

    /** A sync without a server to reach fails as "no network" (-11), one with a refused account as "auth" (-12); the sync screen's status shows it. */
    @Test
    public void syncWithoutNetworkOrWithARefusedAccountFails() {
        PreferenceStore prefs = PreferenceStore.getInstance(t.app);
        prefs.devicePrefs.edit().putString(t.app.getString(R.string.pref_key_drive_sync_service), t.app.getString(R.string.pref_name_google_drive)).commit();
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = t.open(SettingsSyncFragment.class, host);
        AppTestSupport.click(screen, R.string.pref_key_drive_sync);
        answerSignIn(host[0]);

        drive.revoke(ME, true);
        AppTestSupport.click(screen, R.string.pref_key_sync_now);
        AppTestSupport.waitFor(() -> t.finished("sync_gdrive"));
        assertEquals(WorkInfo.State.FAILED, t.workInfo("sync_gdrive").getState());
        assertEquals(-12, t.workInfo("sync_gdrive").getOutputData().getInt("tResult", 0));

        drive.stop();
        AppTestSupport.click(screen, R.string.pref_key_sync_now);
        AppTestSupport.waitFor(() -> t.finished("sync_gdrive") && t.workInfo("sync_gdrive").getOutputData().getInt("tResult", 0) != -12);
        assertEquals(-11, t.workInfo("sync_gdrive").getOutputData().getInt("tResult", 0));
        assertEquals(Integer.valueOf(-11), prefs.getKeyedOptionalInt(null));
        androidx.preference.Preference status = screen.findPreference(screen.getString(R.string.pref_key_sync_status));
        // the screen hears of the ended work after the work's own record says so
        AppTestSupport.waitFor(() -> String.valueOf(status.getSummary()).contains(t.app.getString(R.string.error_renewal)));
    }
}
