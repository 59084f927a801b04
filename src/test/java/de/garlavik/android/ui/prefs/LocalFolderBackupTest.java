package de.garlavik.android.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkInfo;

import app.settings.PreferenceStore;
import de.garlavik.android.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppTestSupport;

/** Backups into a folder picked with the system folder picker, by hand and automatically. */
@RunWith(RobolectricTestRunner.class)
public class LocalFolderBackupTest {

    private final BackupTestSupport t = new BackupTestSupport();

    private void answerFolderPicker(AppCompatActivity host, Uri tree) {
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        t.app.grantUriPermission(t.app.getPackageName(), tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        AppTestSupport.idle();
    }

    /** The manual-backup folder is picked, "Back up now" writes a backup file into it. */
    @Test
    public void aManualBackupIsWrittenIntoThePickedFolder() {
        t.vehicle("Car");
        Uri tree = FolderPickerStandIn.pickFolder(t.app, "manual");
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupLocalFragment screen = t.open(SettingsBackupLocalFragment.class, host);
        AppTestSupport.click(screen, R.string.pref_local_restore_local);
        answerFolderPicker(host[0], tree);

        AppTestSupport.click(screen, R.string.pref_local_restore);
        AppTestSupport.waitFor(() -> t.finished("manualbackup_local"));
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("manualbackup_local").getState());
        String[] written = FolderPickerStandIn.dir.list();
        assertEquals(1, written.length);
        assertTrue(written[0].endsWith(t.app.getString(R.string.garlavik_files_extension)));
        assertTrue(new File(FolderPickerStandIn.dir, written[0]).length() > 0);
    }

    /** The automatic backup writes into its folder when due, keeps the three newest backups, and skips while the data are unchanged. */
    @Test
    public void theAutomaticBackupWritesWhenDueKeepsThreeAndSkipsUnchangedData() throws Exception {
        t.vehicle("Car");
        Uri tree = FolderPickerStandIn.pickFolder(t.app, "auto");
        String ext = t.app.getString(R.string.garlavik_files_extension);
        for (int i = 1; i <= 3; i++) {
            File old = new File(FolderPickerStandIn.dir, "garlavik-backup_2020010" + i + "_000000" + ext);
            assertTrue(old.createNewFile());
            assertTrue(old.setLastModified(1_577_836_800_000L + i * 86_400_000L));
        }
        File other = new File(FolderPickerStandIn.dir, "notes.txt");
        assertTrue(other.createNewFile());

        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupLocalFragment screen = t.open(SettingsBackupLocalFragment.class, host);
        AppTestSupport.click(screen, R.string.pref_local_auto_backup_local);
        answerFolderPicker(host[0], tree);
        PreferenceStore prefs = PreferenceStore.getInstance(t.app);
        AppTestSupport.click(screen, R.string.pref_local_auto_backup);
        assertTrue(prefs.isNotificationEnabled());
        AppTestSupport.waitFor(() -> Integer.valueOf(0).equals(prefs.getDeviceMaxCount()));

        String[] kept = FolderPickerStandIn.dir.list();
        Arrays.sort(kept);
        assertEquals(4, kept.length);
        assertEquals("garlavik-backup_20200102_000000" + ext, kept[0]);
        assertEquals("notes.txt", kept[3]);

        // off and on again with the data unchanged: skipped (1), nothing written
        AppTestSupport.click(screen, R.string.pref_local_auto_backup);
        AppTestSupport.click(screen, R.string.pref_local_auto_backup);
        AppTestSupport.waitFor(() -> Integer.valueOf(1).equals(prefs.getDeviceMaxCount()));
        assertEquals(4, FolderPickerStandIn.dir.list().length);
    }
}
