package de.garlavik.android.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkInfo;

import androidx.work.impl.WorkManagerImpl;

import app.jobs.BackupScheduler;
import app.settings.PreferenceStore;
import de.garlavik.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.AppTestSupport;

/** The rules of the automatic backup (written when due, skipped when not) and of restoring files the app can't use. */
@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest {

    private final BackupTestSupport t = new BackupTestSupport();

    private long disasterTime() {
        return PreferenceStore.getInstance(t.app).devicePrefs.getLong(t.app.getString(R.string.pref_disaster_last_time), -1L);
    }

    /** With no automatic backup on, app start schedules the emergency backup, which writes its file when due. */
    @Test
    public void theEmergencyBackupIsWrittenWhenNoAutomaticBackupIsOn() throws Exception {
        t.vehicle("Car");
        BackupScheduler.scheduleAutoBackup(t.app, null);
        // WorkManager 2.8 times the work's 2 minutes' delay by the wall clock, which Robolectric's clock doesn't move: the 2 minutes
        // are taken off the work's record instead, and WorkManager schedules it again
        AppTestSupport.waitFor(() -> t.enqueued("autobackup_disaster"));
        WorkManagerImpl wm = WorkManagerImpl.getInstance(t.app);
        Executors.newSingleThreadExecutor().submit(() -> {
            wm.getWorkDatabase().getOpenHelper().getWritableDatabase().execSQL("UPDATE WorkSpec SET last_enqueue_time = last_enqueue_time - 121000");
            wm.rescheduleEligibleWork();
        }).get();
        AppTestSupport.waitFor(() -> disasterTime() > 0);
        // the app's backup folder (its file helper, made once per JVM, may hold the external folder of an earlier test's app)
        File[] written = ((File) storage.FileStorageManager.getInstance(t.app).backupDir).listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().endsWith(t.app.getString(R.string.garlavik_files_extension)));
    }

    private File zip(String name, int marker) throws Exception {
        File file = new File(t.app.getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("META"));
            zip.write(("marker=" + marker + "\ncreated=1700000000000\nversionName=9\nversionCode=900\n").getBytes());
            zip.closeEntry();
        }
        return file;
    }

    private void pick(SettingsBackupFragment screen, AppCompatActivity host, File file) {
        AppTestSupport.click(screen, R.string.backup_restore_key);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTestSupport.idle();
    }

    /** A backup of a newer app version is refused: the restore fails and the data stay. */
    @Test
    public void aBackupOfANewerFormatIsRefused() throws Exception {
        t.vehicle("Car");
        List<String> before = t.data();
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupFragment screen = t.open(SettingsBackupFragment.class, host);
        pick(screen, host[0], zip("newer.gvbak", 16));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> t.finished("restore"));
        WorkInfo restore = t.workInfo("restore");
        assertEquals(WorkInfo.State.FAILED, restore.getState());
        assertTrue(restore.getOutputData().getString("taskException").contains("newer app version"));
        assertEquals(before, t.data());
    }

    /** A backup file that the screen was opened with is offered once: coming back from a sub-screen asks no more. */
    @Test
    public void anOpenedBackupFileIsOfferedOnce() throws Exception {
        String file = Uri.fromFile(zip("opened.gvbak", 15)).toString();
        AppCompatActivity host = Robolectric.buildActivity(BackupTestSupport.HostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingsBackupFragment.newInstance(file)).commitNow();
        AppTestSupport.idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.dismiss();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsBackupLocalFragment())
                .addToBackStack(null).commit();
        AppTestSupport.idle();
        host.getSupportFragmentManager().popBackStackImmediate();
        AppTestSupport.idle();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    /** A file that is no backup is not offered for restore. */
    @Test
    public void aDamagedFileIsNotRestored() throws Exception {
        t.vehicle("Car");
        List<String> before = t.data();
        File damaged = new File(t.app.getCacheDir(), "damaged.gvbak");
        try (FileOutputStream out = new FileOutputStream(damaged)) {
            out.write("not a zip".getBytes());
        }
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupFragment screen = t.open(SettingsBackupFragment.class, host);
        pick(screen, host[0], damaged);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, t.data());
    }
}
