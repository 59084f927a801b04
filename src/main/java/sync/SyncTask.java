/*
 * Syncs the local database with a zip file in a Drive folder in three steps. First it downloads
 * the remote zip into the st* tables, or clears them when there is no remote file. Next it merges
 * the st* tables with the local tables for ENTITIES inside one Room transaction. Last it writes
 * the st* tables to files, hashes them, and uploads them as a zip unless the merge changed nothing
 * on the remote side. The caller must assign dTable before calling sync or hasFolderCapabilities,
 * and can set cancelled to stop between steps. saveSyncState and getErrorMessage store and
 * describe the outcome for the sync screen.
 */
package sync;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.AppUtils;
import app.database.query.CallbackAdapter;
import app.database.query.DatabaseRepairer;
import app.database.tasks.DriveRepository;
import app.db.migration.SyncCounts;
import app.settings.PreferenceStore;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import de.garlavik.android.R;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.room.entities.Logbook;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.room.entities.Vehicle;

import query.SyncDao;
import repository.DatabaseHolder2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;

/**
 * Two-way sync of the data with the sync file on Drive: the remote zip is read into the st* tables, merged with the
 * local tables, and the merged st* tables are written and uploaded as the new zip.
 */
public final class SyncTask {

    /**
     * This is the logcat tag that log writes under.
     */
    public static final String TAG = "GDriveSync";

    /** The tables that take part in the sync, parents first */
    public static final Class<?>[] ENTITIES = {Vehicle.class, Category.class, RecurringLogbook.class, Logbook.class, Reminder.class, Setting.class};

    public final Context context;
    public final java.io.File workDir;
    /**
     * The constructor does not set this field, yet every Drive step dereferences it, so it must be
     * assigned first.
     */
    public DriveRepository dTable;
    /**
     * The field is volatile so that a cancel set on another thread is seen by checkCancelled
     * between steps. It does not stop a download, merge or upload that is already running.
     */
    public volatile boolean cancelled;
    /**
     * After sync returns, this holds the MD5 of the file as it now stands on Drive: the downloaded
     * file's checksum when nothing was uploaded, otherwise the uploaded one's.
     */
    private String remoteChecksum;

    public SyncTask(Context context, java.io.File workDir) {
        this.context = context.getApplicationContext();
        this.workDir = workDir;
    }

    /** The sync folder chosen on the sync screen (a folder shared by someone), or null for the own one */
    private String selectedFolderId() {
        return PreferenceStore.getInstance(context).getKeyedString(null);
    }

    /** Whether the sync folder exists (the own one is created) and can be written */
    public boolean hasFolderCapabilities() throws IOException {
        String selected = selectedFolderId();
        // The second argument is true only when no shared folder is selected. Folder is null when
        // the lookup finds nothing, which counts as not usable.
        String folderId = dTable.findFolderId(selected, selected == null);
        if (folderId == null) {
            return false;
        }
        File folder = dTable.driveApi.getFile(folderId, "id,capabilities/canEdit");
        // A missing capabilities block or a missing canEdit flag both count as not writable.
        // Boolean.TRUE.equals also covers the null case.
        return folder.getCapabilities() != null && Boolean.TRUE.equals(folder.getCapabilities().getCanEdit());
    }

    public String getRemoteChecksum() {
        return remoteChecksum;
    }

    public SyncResult sync() throws Exception {
        GarlavikDatabase database = GarlavikDatabase.getInstance((Application) context);
        SyncDao dao = database.getSyncDao();
        // Unlike hasFolderCapabilities, sync always passes true here, even for a selected shared
        // folder.
        String folderId = dTable.findFolderId(selectedFolderId(), true);
        String fileName = q0_2.x(0, null);
        q0_2.n(workDir, false);

        // 1. download the remote data into the st* tables
        String fileId = dTable.findFileId(fileName, folderId);
        java.io.File inDir = new java.io.File(workDir, "in");
        inDir.mkdirs();
        // The file's checksum is fetched before its content is downloaded to remote.zip. The zip
        // stream is then passed with inDir to O, and syncRead reads whatever files end up in
        // inDir.
        if (fileId != null) {
            File remote = dTable.driveApi.getFile(fileId, "id,md5Checksum");
            remoteChecksum = remote.getMd5Checksum();
            java.io.File zip = new java.io.File(workDir, "remote.zip");
            try (OutputStream out = new FileOutputStream(zip)) {
                dTable.driveApi.drive.files().get(fileId).executeMediaAndDownloadTo(out);
            }
            log("10", "download remote data", remoteChecksum);
            try (InputStream in = new FileInputStream(zip)) {
                q0_2.O(inDir, in);
            }
            SyncDao.syncRead(dao, new DatabaseHolder2(inDir.listFiles(), 23));
        } else {
            log("10", "download remote data", "none");
            // With no remote file, the st* rows are cleared so the merge sees an empty remote
            // side. Step 3 then always uploads, because status 1 requires an existing file.
            dao.deleteAllRows();
        }
        // Cancelling here throws InterruptedException out of sync and leaves the downloaded files
        // in workDir.
        checkCancelled();

        // 2. merge local and remote rows both ways, matched by their uuid: rows made in the app's forms get theirs here
        DatabaseRepairer.assignMissingUuids(database.databaseRepairer());
        // Room's transaction, so that the screens see the merged rows
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        SyncCounts counts;
        // If syncEntities throws, endTransaction runs without success and rolls the merge back,
        // and the exception leaves sync. That is why counts is always assigned below this block.
        database.beginTransaction();
        try {
            counts = AppUtils.syncEntities(db, ENTITIES);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The log labels the A counters as local changes and the B counters as remote changes.
        log("20", "merge", "local+" + counts.rowsUpdatedA + " remote+" + counts.rowsUpdatedB + " code=" + counts.errorCode);
        checkCancelled();

        // 3. write the merged data and upload it when it differs from the remote file
        java.io.File outDir = new java.io.File(workDir, "out");
        outDir.mkdirs();
        SyncDao.syncWrite(dao, new CallbackAdapter(outDir, 25));
        java.io.File[] tables = outDir.listFiles();
        // listFiles gives no fixed order, so sorting makes the same table files always produce the
        // same hash.
        java.util.Arrays.sort(tables);
        String dataHash = hash(tables);
        SyncResult result = new SyncResult();
        result.dataHash = dataHash;
        // The upload is skipped only when a remote file exists and the merge reported no B-side
        // updates or cascades. For example, with rowsUpdatedB 0 and rowsCascadingB 0 the status is
        // 1; with rowsUpdatedB 3 a new zip is uploaded.
        if (fileId != null && counts.rowsUpdatedB == 0 && counts.rowsCascadingB == 0) {
            result.status = 1;
            log("30", "upload", "unchanged");
        } else {
            java.io.File zip = new java.io.File(workDir, "upload.zip");
            try (OutputStream out = new FileOutputStream(zip)) {
                q0_2.Y(out, tables);
            }
            FileContent content = new FileContent("application/x-zip", zip);
            File uploaded;
            // A new file needs its name and parent folder. An update sends empty metadata, so the
            // existing file keeps its name and place and only its content is replaced.
            if (fileId == null) {
                File metadata = new File().setName(fileName).setMimeType("application/x-zip")
                        .setParents(Collections.singletonList(folderId));
                uploaded = dTable.driveApi.drive.files().create(metadata, content).setFields("id,md5Checksum").execute();
            } else {
                uploaded = dTable.driveApi.drive.files().update(fileId, new File(), content).setFields("id,md5Checksum").execute();
            }
            // Taking the checksum from the upload response keeps remoteChecksum equal to what
            // Drive now holds.
            remoteChecksum = uploaded.getMd5Checksum();
            result.status = 0;
            log("30", "upload", remoteChecksum);
        }
        return result;
    }

    private void checkCancelled() throws InterruptedException {
        if (cancelled) {
            throw new InterruptedException("sync cancelled");
        }
    }

    /**
     * Builds one MD5 over the decompressed contents of all the files in the order given, so a
     * different order gives a different hash.
     */
    private static String hash(java.io.File[] files) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        for (java.io.File f : files) {
            // the table files are gzip streams: hash their content, not the compressed bytes
            try (InputStream in = new java.util.zip.GZIPInputStream(new FileInputStream(f))) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    md.update(buffer, 0, n);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x keeps leading zeros and prints bytes as unsigned, so the byte 10 becomes "0a"
            // and the byte -1 becomes "ff", giving 32 hex characters in all.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Stores the outcome under the provider's keys that the sync screen reads */
    public void saveSyncState(String reference, String errorInfo, boolean success, int status) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String provider = prefs.resolveAccountName(null);
        // Without a resolved provider name there are no keys to write under, so nothing is stored.
        if (provider == null) {
            return;
        }
        Resources res = prefs.resources;
        // The run time and, on success, the success time share this one timestamp.
        long now = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.Editor editor = prefs.devicePrefs.edit();
        editor.putLong(res.getString(R.string.pref_key_sync_task_run, provider), now);
        // The status and the error text are written on every run, whether it succeeded or failed.
        editor.putInt(res.getString(R.string.pref_key_last_error_sync_failure, provider), status);
        editor.putString(res.getString(R.string.pref_key_sync_last_error, provider), errorInfo);
        if (success) {
            editor.putLong(res.getString(R.string.pref_key_last_time_sync_success, provider), now);
            editor.putInt(res.getString(R.string.pref_key_sync_error_count, provider), 0);
            editor.putString(res.getString(R.string.pref_key_sync_reference, provider), reference);
        } else {
            // A failure raises the stored error count by one, while a success resets it to 0. The
            // sync reference is replaced only on success.
            editor.putInt(res.getString(R.string.pref_key_sync_error_count, provider), prefs.getKeyedInt(provider) + 1);
        }
        // apply writes the preferences in the background without blocking the caller.
        editor.apply();
    }

    public static void log(String code, String text, String info) {
        Log.d(TAG, code + " | " + text + (info != null ? " | " + info : ""));
    }

    /** The text of a sync result code; null means the sync has not run yet */
    public static String getErrorMessage(Context context, Integer errorStatus) {
        if (errorStatus == null) {
            // A null status means the sync has not run yet, so the enqueued text is shown.
            return context.getString(R.string.error_enqueued);
        }
        switch (errorStatus) {
            case 0:
            // Both SyncResult statuses, 0 for data exchanged and 1 for nothing to exchange, read
            // as success.
            case 1:
                return context.getString(R.string.error_success);
            case -1:
                return context.getString(R.string.error_failure);
            case -2:
                return context.getString(R.string.error_exception) + "\nError -2";
            case -10:
            case -12:
                // Codes -10 and -12 share the signed-in message.
                return context.getString(R.string.error_cloud) + ": " + context.getString(R.string.error_signedin);
            case -11:
                return context.getString(R.string.error_cloud) + ": " + context.getString(R.string.error_renewal);
            case -13:
                return context.getString(R.string.error_cloud) + ": " + context.getString(R.string.sync_no_permissions);
            default:
                // Any code not listed gives an empty string.
                return "";
        }
    }
}
