/*
 * Runs a full backup round trip through the settings screens. Rows are written to the database,
 * and the "send backup" preference runs unique work whose file is offered through a chooser. The
 * shared file is copied and checked as a zip, and the data are then changed. The copy is fed back
 * as the document-picker result, the confirm dialog is accepted, and the restore work runs.
 * Success is judged by the support object's row dump, so only the columns it selects count.
 */
package de.garlavik.android.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkInfo;

import de.garlavik.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.AppTestSupport;

/** A backup sent from the backup screen, and the restore of a picked backup file. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * Built as a field, so the settings reset and the WorkManager start happen before each test
     * body runs.
     */
    private final BackupTestSupport t = new BackupTestSupport();

    /** Sends a backup (backup screen, "Send backup"), changes the data, then restores the file: the data are back. */
    @Test
    public void aBackupMadeByTheAppRestoresToTheSameData() throws Exception {
        // Two vehicles share one category. The van's entry is deleted later, so the restore has to
        // bring back a whole row and not only changed values.
        long car = t.vehicle("Car");
        long van = t.vehicle("Van");
        long repair = t.category("Repair");
        t.entry(car, repair, 1_700_000_000_000L, 12000, 80.5);
        t.entry(van, repair, 1_700_100_000_000L, 5000, 120);
        // The dump holds the rows' random UUIDs, so the restored rows must keep them for the final
        // comparison to pass.
        List<String> before = t.data();

        // A one-element array lets open hand back the host activity along with the fragment.
        AppCompatActivity[] host = new AppCompatActivity[1];
        SettingsBackupFragment screen = t.open(SettingsBackupFragment.class, host);
        AppTestSupport.click(screen, R.string.backup_share_local_key);
        AppTestSupport.waitFor(() -> t.finished("manualbackup_send"));
        // finished is also true for FAILED or CANCELLED work, so the state is checked on its own.
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("manualbackup_send").getState());

        // the share sheet offers the written file (once the screen has seen the finished work)
        AppTestSupport.waitFor(() -> shadowOf(host[0]).peekNextStartedActivity() != null);
        // Unlike the peek above, this call consumes the started intent.
        Intent chooser = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent carries the file's
        // Uri in EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri is read through the content resolver into a plain file, whose file Uri is
        // later given back as the picked document.
        File copy = new File(t.app.getCacheDir(), "received" + t.app.getString(R.string.garlavik_files_extension));
        try (InputStream in = t.app.getContentResolver().openInputStream(shared); OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
        }
        List<String> parts = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(copy))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) parts.add(e.getName());
        }
        // The list of names is the failure message, so a failure shows what the zip held; extra
        // entries do not fail the test.
        assertTrue(parts.toString(), parts.containsAll(List.of("META", "db.d", "st.p")));

        // the data change after the backup
        t.sql.execSQL("DELETE FROM tl WHERE vid=?", new Object[] {van});
        // There are three kinds of change, a deleted entry, a renamed vehicle and a new entry, and
        // the restore must undo all of them.
        t.sql.execSQL("UPDATE tv SET v20='Old car' WHERE _vid=?", new Object[] {car});
        t.entry(car, repair, 1_700_200_000_000L, 13000, 50);
        // Without this guard, an edit that data() cannot see would let the final comparison pass
        // trivially.
        assertNotEquals(before, t.data());

        // restore: pick the file, confirm the dialog with the backup's date
        AppTestSupport.click(screen, R.string.backup_restore_key);
        // The restore preference starts its picker for a result, so it is taken from the
        // for-result queue.
        Intent pick = shadowOf(host[0]).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(host[0]).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        // Idling lets the screen handle the result and show the confirm dialog before it is read.
        AppTestSupport.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> t.finished("restore"));
        assertEquals(WorkInfo.State.SUCCEEDED, t.workInfo("restore").getState());

        // Passes only if the restored rows match the snapshot taken before the backup, UUIDs and
        // foreign-key links included.
        assertEquals(before, t.data());
    }
}
