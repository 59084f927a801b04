package de.garlavik.android.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.WorkInfo;

import app.database.tasks.DriveAuth;
import app.database.tasks.DriveBackup;
import app.settings.PreferenceStore;
import de.garlavik.android.R;
import standin.google.DriveStandInServer;
import standin.google.GoogleStandIn;
import testing.AppTestSupport;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.api.services.drive.model.File;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Drive jobs of the backup and sync screens besides the round trips of DriveBackupSyncTest. */
@RunWith(RobolectricTestRunner.class)
public class DriveJobsTest {

    private static final String ME = "driver@example.com";
    private final BackupTestSupport t = new BackupTestSupport();
    private final PreferenceStore prefs = PreferenceStore.getInstance(t.app);
    private DriveStandInServer drive;

    @Before
    public void startDriveStandIn() throws Exception {
        drive = new DriveStandInServer(null);
        System.setProperty(GoogleStandIn.PROPERTY, drive.start(0));
        AppTestSupport.wifiNetwork();
        prefs.devicePrefs.edit().putString(t.app.getString(R.string.pref_key_drive_sync_service), t.app.getString(R.string.pref_name_google_drive)).commit();
    }

    @After
    public void stopDriveStandIn() {
        GoogleStandIn.forgetSignIn(t.app);
        drive.stop();
        System.clearProperty(GoogleStandIn.PROPERTY);
    }

    /** Answers the sign-in that a screen started, as the Google sign-in would. */
    private void answerSignIn(AppCompatActivity host, String email) {
        Intent signIn = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(signIn, Activity.RESULT_OK, GoogleStandIn.answerSignIn(t.app, signIn, email));
        AppTestSupport.idle();
    }

    private static String summary(Preference pref) {
        return String.valueOf(pref.getSummary());
    }

    private SettingsSyncFragment signedInSyncScreen(AppCompatActivity[] host, String email) {
        SettingsSyncFragment screen = t.open(SettingsSyncFragment.class, host);
        AppTestSupport.click(screen, R.string.pref_key_drive_sync);
        answerSignIn(host[0], email);
        // the screen reads the collaborators, which makes the sync folder when it is missing, as a sync does
        Preference collaborators = screen.findPreference(screen.getString(R.string.pref_key_sync_folder_permission));
        AppTestSupport.waitFor(() -> summary(collaborators).equals(t.app.getString(R.string.sync_no_permissions)));
        return screen;
    }

    private void syncNow(SettingsSyncFragment screen) {
        UUID last = t.enqueued("sync_gdrive") ? t.workInfo("sync_gdrive").getId() : null;
        AppTestSupport.click(screen, R.string.pref_key_sync_now);
        AppTestSupport.waitFor(() -> t.finished("sync_gdrive") && !t.workInfo("sync_gdrive").getId().equals(last));
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("sync_gdrive").getState());
    }

    /** The Drive backup screen shows the account it signed in with; a second click signs out and turns the automatic backup off. */
    @Test
    public void driveBackupScreenShowsTheAccountAndSignsOut() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupGDriveFragment screen = t.open(SettingsBackupGDriveFragment.class, host);
        SwitchPreferenceCompat account = screen.findPreference(screen.getString(R.string.gdrive_switch_preference_key));
        SwitchPreferenceCompat auto = screen.findPreference(screen.getString(R.string.sync_useless_state_preference_key));
        assertFalse(account.isChecked());
        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        answerSignIn(host[0], ME);
        assertTrue(account.isChecked());
        assertTrue(summary(account).contains(ME));
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        assertTrue(prefs.isSyncEnabled());

        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        AppTestSupport.waitFor(() -> !account.isChecked());
        assertEquals(t.app.getString(R.string.sign_in_gdrive_preference_text), summary(account));
        assertNull(GoogleSignIn.getLastSignedInAccount(t.app));
        assertFalse(auto.isChecked());
        assertFalse(prefs.isSyncEnabled());
    }

    /** The sync screen shows the account it signed in with; a second click signs out and turns automatic sync off. */
    @Test
    public void syncScreenShowsTheAccountAndSignsOut() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = t.open(SettingsSyncFragment.class, host);
        SwitchPreferenceCompat account = screen.findPreference(screen.getString(R.string.pref_key_drive_sync));
        assertFalse(account.isChecked());
        AppTestSupport.click(screen, R.string.pref_key_drive_sync);
        answerSignIn(host[0], ME);
        assertTrue(account.isChecked());
        assertEquals(t.app.getString(R.string.sync_enabled, ME), summary(account));
        AppTestSupport.click(screen, R.string.pref_key_auto_sync);
        assertTrue(prefs.showFolderChangedMessage());

        AppTestSupport.click(screen, R.string.pref_key_drive_sync);
        AppTestSupport.waitFor(() -> !account.isChecked());
        assertEquals(t.app.getString(R.string.sync_enable), summary(account));
        assertNull(GoogleSignIn.getLastSignedInAccount(t.app));
        assertFalse(prefs.showFolderChangedMessage());
    }

    /** The sync service chosen on the sync screen: Nextcloud has no provider here, so the Drive account is off; back on Google Drive it shows again. */
    @Test
    public void theSyncServiceIsChosenOnTheSyncScreen() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        androidx.preference.ListPreference service = screen.findPreference(screen.getString(R.string.pref_key_drive_sync_service));
        SwitchPreferenceCompat account = screen.findPreference(screen.getString(R.string.pref_key_drive_sync));

        String nextcloud = t.app.getString(R.string.pref_name_nextcloud);
        if (service.callChangeListener(nextcloud)) service.setValue(nextcloud);
        AppTestSupport.idle();
        assertEquals(nextcloud, summary(service));
        assertFalse(account.isEnabled() || account.isChecked());
        assertEquals(t.app.getString(R.string.sync_enable), summary(account));

        String googleDrive = t.app.getString(R.string.pref_name_google_drive);
        if (service.callChangeListener(googleDrive)) service.setValue(googleDrive);
        AppTestSupport.idle();
        assertEquals(googleDrive, summary(service));
        assertTrue(account.isEnabled() && account.isChecked());
        assertEquals(t.app.getString(R.string.sync_enabled, ME), summary(account));
    }

    /** An automatic Drive backup keeps the three newest backups in the backup folder and deletes the older ones. */
    @Test
    public void onlyTheThreeNewestDriveBackupsAreKept() throws Exception {
        t.vehicle("Car");
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupGDriveFragment screen = t.open(SettingsBackupGDriveFragment.class, host);
        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        answerSignIn(host[0], ME);
        // three older backups of this account on Drive
        DriveBackup onDrive = new DriveBackup(DriveAuth.createDriveService(t.app, DriveAuth.getSignedInAccount(t.app)));
        for (int i = 0; i < 3; i++) onDrive.uploadBackup(new ByteArrayInputStream(new byte[] {(byte) i}));
        List<File> old = onDrive.listBackups();
        assertEquals(3, old.size());

        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(0).equals(prefs.getDeviceLimit()));
        List<String> kept = new ArrayList<>();
        for (File f : onDrive.listBackups()) kept.add(f.getId());
        assertEquals(3, kept.size());
        assertFalse(kept.contains(old.get(2).getId()));
        assertTrue(kept.contains(old.get(0).getId()) && kept.contains(old.get(1).getId()));
    }

    /** "Restore from Drive" says so when no account is signed in, and when there is no backup on Drive. */
    @Test
    public void restoreFromDriveWithoutAnAccountOrABackupSaysSo() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupFragment backup = t.open(SettingsBackupFragment.class, host);
        List<String> messages = new ArrayList<>();
        new androidx.lifecycle.ViewModelProvider(host[0]).get(app.viewmodel.DashboardViewModel.class).host = new app.events.MessageHost() {
            @Override
            public void showMessageRes(int messageId, int duration, app.ui.listeners.ClickHandler action, Integer actionLabel) {
                messages.add(t.app.getString(messageId));
            }

            @Override
            public void showAction(String message, int duration, android.view.View.OnClickListener action, String actionLabel) {
                messages.add(message);
            }
        };
        AppTestSupport.click(backup, R.string.backup_google_drive_key);
        assertEquals(List.of(t.app.getString(R.string.drive_google_no_google_account)), messages);

        AppCompatActivity[] driveHost = new AppCompatActivity[1];
        SettingsBackupGDriveFragment signIn = t.open(SettingsBackupGDriveFragment.class, driveHost);
        AppTestSupport.click(signIn, R.string.gdrive_switch_preference_key);
        answerSignIn(driveHost[0], ME);
        AppTestSupport.click(backup, R.string.backup_google_drive_key);
        AppTestSupport.waitFor(() -> messages.size() == 2);
        assertEquals(t.app.getString(R.string.drive_google_no_backups_found), messages.get(1));
    }

    /** The sync screen tells whether there are sync data on Drive and from when. */
    @Test
    public void syncScreenShowsTheRemoteDataInfo() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        Preference info = screen.findPreference(screen.getString(R.string.pref_key_sync_data_info));
        AppTestSupport.waitFor(() -> summary(info).equals(t.app.getString(R.string.sync_data_not_found)));

        t.vehicle("Car");
        syncNow(screen);
        AppTestSupport.click(screen, R.string.pref_key_sync_data_info);
        String loaded = t.app.getString(R.string.sync_data_info_loaded, "");
        AppTestSupport.waitFor(() -> summary(info).startsWith(loaded) && summary(info).length() > loaded.length());
    }

    /** "Delete sync data" asks, then deletes the sync folder on Drive. */
    @Test
    public void remoteSyncDataAreDeleted() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        t.vehicle("Car");
        syncNow(screen);
        assertTrue(drive.describe().stream().anyMatch(f -> f.startsWith("/Garlavik/sync/")));

        AppTestSupport.click(screen, R.string.pref_key_sync_folder_delete);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> t.app.getString(R.string.sync_data_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(drive.describe().toString(), drive.describe().stream().anyMatch(f -> f.startsWith("/Garlavik/sync")));
        Preference info = screen.findPreference(screen.getString(R.string.pref_key_sync_data_info));
        AppTestSupport.waitFor(() -> summary(info).equals(t.app.getString(R.string.sync_data_not_found)));
    }

    /** With automatic sync on, the switch starts a sync and so does a change of the data. */
    @Test
    public void automaticSyncRunsOnDataChanges() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        AppTestSupport.click(screen, R.string.pref_key_auto_sync);
        AppTestSupport.waitFor(() -> t.finished("sync_gdrive"));
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("sync_gdrive").getState());
        UUID first = t.workInfo("sync_gdrive").getId();
        byte[] before = drive.content("garlavik-sync-data.zip");

        // a change; the end of a write through Room tells the database's observers so
        t.vehicle("Van");
        t.db.getInvalidationTracker().refreshVersionsAsync();
        AppTestSupport.waitFor(() -> t.finished("sync_gdrive") && !t.workInfo("sync_gdrive").getId().equals(first));
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("sync_gdrive").getState());
        assertFalse(java.util.Arrays.equals(before, drive.content("garlavik-sync-data.zip")));
    }

    /** The sync status details show the state of the sync work and the stored result. */
    @Test
    public void syncStatusDetailsShowTheWorkAndItsResult() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        syncNow(screen);
        AppTestSupport.click(screen, R.string.pref_key_sync_status);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = String.valueOf(((android.widget.TextView) details.findViewById(android.R.id.message)).getText());
        assertTrue(text, text.contains("Work State=SUCCEEDED") && text.contains("Task Result=0") && !text.contains("Work Scheduled=null"));
    }

    /** The Drive backup's error details show the state of the automatic backup work and its last result. */
    @Test
    public void driveBackupDetailsShowTheWorkAndItsResult() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupGDriveFragment screen = t.open(SettingsBackupGDriveFragment.class, host);
        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        answerSignIn(host[0], ME);
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(0).equals(prefs.getDeviceLimit()) && t.workInfo("autobackup_gdrive").getState() == WorkInfo.State.ENQUEUED);
        AppTestSupport.click(screen, R.string.error_details_preference_key);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = String.valueOf(((android.widget.TextView) details.findViewById(android.R.id.message)).getText());
        assertTrue(text, text.contains("Work State=ENQUEUED") && text.contains("Task Result=0"));
    }

    /** After more than three failed syncs in a row the sync error notification shows; the next good sync takes it away. */
    @Test
    public void repeatedSyncFailuresShowAnErrorNotification() {
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        android.app.NotificationManager notifications = t.app.getSystemService(android.app.NotificationManager.class);
        drive.revoke(ME, true);
        for (int i = 1; i <= 4; i++) {
            assertNull(shadowOf(notifications).getNotification(-3));
            UUID last = t.enqueued("sync_gdrive") ? t.workInfo("sync_gdrive").getId() : null;
            AppTestSupport.click(screen, R.string.pref_key_sync_now);
            AppTestSupport.waitFor(() -> t.finished("sync_gdrive") && !t.workInfo("sync_gdrive").getId().equals(last));
            assertEquals(WorkInfo.State.FAILED, t.workInfo("sync_gdrive").getState());
        }
        AppTestSupport.waitFor(() -> shadowOf(notifications).getNotification(-3) != null);

        drive.revoke(ME, false);
        syncNow(screen);
        AppTestSupport.waitFor(() -> shadowOf(notifications).getNotification(-3) == null);
    }

    /**
     * A Drive backup that can't reach the network shows the battery hint, which opens the system's battery optimisation
     * settings, or says that it can't where the device has no such screen.
     */
    @Test
    public void aDriveBackupWithoutNetworkShowsTheBatteryHint() {
        t.vehicle("Car");
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupGDriveFragment screen = t.open(SettingsBackupGDriveFragment.class, host);
        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        answerSignIn(host[0], ME);
        Preference hint = screen.findPreference(screen.getString(R.string.battery_optimization_preference_key));
        assertFalse(hint.isVisible());

        drive.stop();
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(-11).equals(prefs.getDeviceLimit()) && hint.isVisible());
        shadowOf(host[0]).clearNextStartedActivities();
        AppTestSupport.click(screen, R.string.battery_optimization_preference_key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(host[0]).getNextStartedActivity().getAction());

        // a device without that settings screen: the app says so instead of crashing
        shadowOf(t.app).checkActivities(true);
        AppTestSupport.click(screen, R.string.battery_optimization_preference_key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(t.app.getString(R.string.text_batt_power_optimization_failure), ShadowToast.getTextOfLatestToast());
    }

    /** After more than three failed automatic Drive backups in a row the backup error notification shows; a good one takes it away. */
    @Test
    public void repeatedDriveBackupFailuresShowAnErrorNotification() {
        t.vehicle("Car");
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupGDriveFragment screen = t.open(SettingsBackupGDriveFragment.class, host);
        AppTestSupport.click(screen, R.string.gdrive_switch_preference_key);
        answerSignIn(host[0], ME);
        android.app.NotificationManager notifications = t.app.getSystemService(android.app.NotificationManager.class);
        drive.revoke(ME, true);
        for (int i = 1; i <= 4; i++) {
            assertNull(shadowOf(notifications).getNotification(-2));
            // turned on (again): the backup runs at once
            if (i > 1) AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
            AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
            int failures = i;
            AppTestSupport.waitFor(() -> prefs.getSyncMode() == failures);
        }
        assertEquals(Integer.valueOf(-12), prefs.getDeviceLimit());
        AppTestSupport.waitFor(() -> shadowOf(notifications).getNotification(-2) != null);

        drive.revoke(ME, false);
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.click(screen, R.string.sync_useless_state_preference_key);
        AppTestSupport.waitFor(() -> Integer.valueOf(0).equals(prefs.getDeviceLimit()));
        AppTestSupport.waitFor(() -> shadowOf(notifications).getNotification(-2) == null);
    }

    /** Someone shares their sync folder with this account; the sync screen offers it, and the next sync uses it. */
    @Test
    public void aSyncFolderSharedByAnotherAccountIsUsed() {
        // the friend syncs and shares the sync folder with this account
        t.vehicle("Car of a friend");
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsSyncFragment friend = signedInSyncScreen(host, "friend@example.com");
        syncNow(friend);
        AppTestSupport.click(friend, R.string.pref_key_sync_folder_share);
        androidx.fragment.app.DialogFragment ask = (androidx.fragment.app.DialogFragment) host[0].getSupportFragmentManager().findFragmentByTag("edit");
        ((app.chart.ui.TextInputDialog) ask).input.setText(ME);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Preference collaborators = friend.findPreference(friend.getString(R.string.pref_key_sync_folder_permission));
        AppTestSupport.waitFor(() -> summary(collaborators).contains(ME));
        GoogleStandIn.forgetSignIn(t.app);

        // this account picks the friend's folder
        SettingsSyncFragment screen = signedInSyncScreen(host, ME);
        AppTestSupport.click(screen, R.string.pref_key_sync_folder_id);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Preference folder = screen.findPreference(screen.getString(R.string.pref_key_sync_folder_id));
        AppTestSupport.waitFor(() -> summary(folder).equals("friend@example.com"));

        syncNow(screen);
        assertEquals(1, drive.describe().stream().filter(f -> f.contains("garlavik-sync-data.zip")).count());
    }
}
