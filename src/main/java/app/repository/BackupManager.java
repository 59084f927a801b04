/*
 * Writes the app's data into a single archive at a content URI and reads such an archive back.
 * createBackup exports all tables inside one transaction into a working directory, packs them with
 * selected preferences and the stored files, writes a META entry and copies everything to the
 * target URI. restoreBackup unpacks an archive into its own working directory and chooses, step by
 * step, between newer and older layouts by the value read from META. Both share the
 * GarlavikDatabase, FileStorageManager and PreferenceStore and remove their working directory on
 * success and on failure. getLastUpdate gives a cheap change marker for the backed-up tables.
 */
package app.repository;

import de.garlavik.android.R;
import app.data.convert.Converters;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.DatabaseBackup;
import app.database.query.QueryCallable;
import app.database.query.VehicleVersionDao;
import app.fade.ContentNotifier;
import app.settings.PreferenceStore;
import app.task.TaskRunnable;
import contracts.FileContract;
import repository.DatabaseHolder2;
import storage.FileStorageManager;

import com.google.android.gms.internal.auth.n_2;
import com.google.android.gms.internal.play_billing.i0;
import com.google.android.gms.internal.play_billing.q0_2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.ListenableFuture;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

public final class BackupManager extends AbstractRepository {
    public static BackupManager instance;
    public final Application application;
    public final ContentResolver contentResolver;
    public final FileStorageManager storage;
    public final PreferenceStore preferences;

    public final String appVersionName;
    public final int appVersionCode;

    /**
     * The version name is read once; if the package lookup throws NameNotFoundException it stays
     * "-" instead of failing construction.
     */
    public BackupManager(Application application) {
        super(application);
        this.application = application;
        this.contentResolver = application.getContentResolver();
        this.storage = FileStorageManager.getInstance(application.getApplicationContext());
        this.preferences = PreferenceStore.getInstance(application.getApplicationContext());
        Context applicationContext = application.getApplicationContext();
        String versionName = "-";
        try {
            versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep "-"
        }
        appVersionName = versionName;
        appVersionCode = q0_2.u(application.getApplicationContext());
    }
    /**
     * Lazily creates the single instance; later calls return it and ignore the application passed.
     */
    public static BackupManager getInstance(Application application) {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * A value that changes whenever the data change: the newest row timestamp and the number of rows of the backed-up
     * tables. It is read past Room's main-thread check, as the backup worker may run on any thread.
     */
    public String getLastUpdate() {
        android.database.Cursor cursor = database.getOpenHelper().getReadableDatabase().query(
                "SELECT MAX(t), SUM(n) FROM (SELECT MAX(v0) t, COUNT(*) n FROM tv UNION ALL SELECT MAX(c0), COUNT(*) FROM tc"
                + " UNION ALL SELECT MAX(rl0), COUNT(*) FROM trl UNION ALL SELECT MAX(l0), COUNT(*) FROM tl"
                + " UNION ALL SELECT MAX(r0), COUNT(*) FROM tr UNION ALL SELECT MAX(s0), COUNT(*) FROM ts)");
        try {
            // The aggregate query yields one row, so "0:0" applies only if no row comes back; e.g.
            // a newest timestamp of 120 and 42 rows in total give "120:42", and deleting one row
            // gives "120:41" even if the newest timestamp stays.
            return cursor.moveToFirst() ? cursor.getLong(0) + ":" + cursor.getLong(1) : "0:0";
        } finally {
            cursor.close();
        }
    }

    public static i0 readMetadata(File file) throws Exception {
        // A directory without a META entry is rejected before any parsing, so restoreBackup fails
        // early on archives of another kind.
        if (!new File(file, "META").exists()) {
            throw new Exception("Invalid backup file");
        }
        return n_2.y(file, new Converters(8));
    }

    public Uri createBackup(Uri fileUri) throws Exception {
        // A null target returns null before any working directory is created.
        if (fileUri == null) return null;
        File dir = storage.getSubDirectory("backup", true);
        try {
            File fileDb = new File(dir, "db.d");
            File dir2 = new File(dir, "_db");
            final DatabaseBackup backup = database.getDatabaseBackup();
            if (!dir2.exists()) {
                dir2.mkdirs();
            }
            final CallbackAdapter csv = new CallbackAdapter(dir2, 25);
            RoomDatabase roomDb = backup.database;
            // All tables are read inside one transaction, so the exported tables match each other
            // and no write lands between reading two of them.
            roomDb.beginTransaction();
            try {
                DatabaseBackup.readAllTables(backup, csv);
                roomDb.setTransactionSuccessful();
            } finally {
                roomDb.endTransaction();
            }

            // pack the exported tables into db.d
            FileOutputStream dbOutputStream = new FileOutputStream(fileDb);
            // listFiles returns null if the directory cannot be read; then the stream is only
            // closed and db.d stays empty.
            File[] fl = dir2.listFiles();
            if (fl != null) {
                q0_2.Y(dbOutputStream, fl);
            } else {
                dbOutputStream.close();
            }
            q0_2.n(dir2, true);
            File metadataFile = new File(dir, "st.p");
            SharedPreferences sharedPrefs = preferences.prefs;
            Resources res = preferences.resources;
            // Only preference keys named in the three resource arrays are saved, split into
            // string, boolean and int keys; restoreBackup reads st.p with the same three arrays,
            // so adding a key to backups means adding it to the matching array.
            q0_2.l(metadataFile, sharedPrefs, new ArrayList<>(Arrays.asList(res.getStringArray(R.array.backup_pref_keys_string))), new ArrayList<>(Arrays.asList(res.getStringArray(R.array.backup_pref_keys_boolean))), new ArrayList<>(Arrays.asList(res.getStringArray(R.array.backup_pref_keys_int))));
            File filesFile = new File(dir, "pv.d");
            File filesDir = storage.getFileDir();
            FileOutputStream filesOutputStream = new FileOutputStream(filesFile);
            File[] zippedFiles = filesDir.listFiles();
            // When the file directory gives no listing, pv.d is closed empty; then, or when the
            // packing call returns an empty array, pv.d is left out of META and the final archive,
            // where a null entry takes its place.
            File[] packedFiles = zippedFiles != null ? q0_2.Y(filesOutputStream, zippedFiles) : new File[0];
            if (zippedFiles == null) {
                filesOutputStream.close();
            }
            File metaFileButRecipe = new File(dir, "META");

            // The 15 passed here is the same limit restoreBackup accepts, so archives written by
            // this code pass its newer-version check.
            n_2.h(metaFileButRecipe, 15, appVersionName, appVersionCode, new File[][]{{fileDb, metadataFile, packedFiles.length > 0 ? filesFile : null}});
            // Save meta file + db file + preferences + packed files
            OutputStream os = contentResolver.openOutputStream(fileUri, "rwt");
            if (os == null) {
                // A null stream returns null without deleting the target URI; the finally block
                // still runs.
                return null;
            }
            File[] fl2 = new File[]{metaFileButRecipe, fileDb, metadataFile, packedFiles.length > 0 ? filesFile : null};
            q0_2.Y(os, fl2);
            return fileUri;
        } catch (Exception e) {
            // On any failure the partly written target is deleted, and the cause is rethrown
            // wrapped in a plain Exception.
            FileStorageManager.deleteUri(application.getApplicationContext(), fileUri);
            throw new Exception(e);
        } finally {
            q0_2.n(dir, true);
        }
    }

    public void restoreBackup(Uri fu) throws Exception {
        File dir = storage.getSubDirectory("restore", true);
        try {
            InputStream is = contentResolver.openInputStream(fu);
            // The whole archive is unpacked into the restore directory first; every later step
            // reads its entries from there.
            q0_2.O(dir, is);
            i0 metadataRestore = readMetadata(dir);
            // Values above 15 mean the archive came from a newer app version, so it is rejected
            // before anything is changed.
            if (metadataRestore.b > 15) {
                throw new Exception("File was generated with an newer app version. Please update to the latest app version.");
            }
            // Putting null removes the stored last-version key from the device preferences, and
            // this happens before any data is replaced.
            preferences.devicePrefs.edit().putString(preferences.resources.getString(R.string.pref_local_last_version), null).apply();
            // Thresholds on the same value pick each layout: e.g. 12 restores tables from the
            // top-level entries, files from pv.d and preferences from st.p, while 4 uses the
            // top-level entries and vp.d and restores no preferences.
            if (metadataRestore.b >= 13) {
                File fileDb = new File(dir, "db.d");
                File dir2 = new File(dir, "_db");
                int version = metadataRestore.b;
                final DatabaseBackup backupDao = database.getDatabaseBackup();
                if (!dir2.exists()) {
                    dir2.mkdirs();
                }
                q0_2.O(dir2, new FileInputStream(fileDb));
                File[] fl = dir2.listFiles();
                backupDao.replaceAllDataInTransaction(new DatabaseHolder2(fl, 23), version);
                q0_2.n(dir2, true);
            } else { // older layout: table files lie directly in the backup
                // Here the listing holds META and every other top-level entry of the archive, not
                // only table files.
                File[] fl2 = dir.listFiles();
                int version2 = metadataRestore.b;
                final DatabaseBackup legacyDao = database.getDatabaseBackup();
                legacyDao.replaceAllDataInTransaction(new DatabaseHolder2(fl2, 23), version2);
            }
            if (metadataRestore.b >= 11) {
                File fileFiles = new File(dir, "pv.d");
                // pv.d may be missing because createBackup leaves it out when no files were
                // packed.
                if (fileFiles.exists()) {
                    File filesExportDir = storage.getFileDir();
                    q0_2.O(filesExportDir, new FileInputStream(fileFiles));
                }
            } else { // older layout: files packed in vp.d
                File fileFiles = new File(dir, "vp.d");
                File importDir = (File) storage.vehicleImageDir;
                if (!importDir.exists()) {
                    importDir.mkdirs();
                }
                q0_2.O(importDir, new FileInputStream(fileFiles));
                // Only the vp.d layout reloads the vve rows afterwards.
                loadVirtualVersionsAsync();
            }
            // Each file now in the file directory has its FileContract URI, built from the file
            // name, passed to ContentNotifier; a null listing skips this step.
            File[] restoredFiles = storage.getFileDir().listFiles();
            if (restoredFiles != null) {
                for (File f2 : restoredFiles) {
                    ContentNotifier.getInstance().invalidate(Uri.withAppendedPath(FileContract.contentUri, f2.getName()));
                }
            }
            if (metadataRestore.b >= 5) {
                SharedPreferences prefs = this.preferences.prefs;
                File file = new File(dir, "st.p");
                Resources res = this.preferences.resources;
                q0_2.J(file, prefs, new ArrayList<>(Arrays.asList(res.getStringArray(R.array.backup_pref_keys_string))), new ArrayList<>(Arrays.asList(res.getStringArray(R.array.backup_pref_keys_boolean))), new ArrayList<>(Arrays.asList(res.getStringArray(R.array.backup_pref_keys_int))));
            }
        } catch (Throwable th3) {
            // Cleanup runs here before rethrowing and again after success, since the try has no
            // finally.
            q0_2.n(dir, true);
            throw th3;
        }
        q0_2.n(dir, true);
    }

    /**
     * Reads the listed columns of every vve row through a cancellable Room future that releases
     * the query after use; when it completes, TaskRunnable hands it to a CallbackDispatcher for
     * this manager on the database query executor.
     */
    public void loadVirtualVersionsAsync() {
        final GarlavikDatabase database = this.database;
        final VehicleVersionDao versionDao = database.getVehicleVersionDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT `_vid`, `v0`, `v1`, `v2`, `v5`, `v3`, `v4`, `v9`, `v10`, `v11`, "
                + "`v12`, `v13`, `v14`, `v15`, `v20`, `v21`, `v25`, `v26`, `v50`, `v51`, "
                + "`v52`, `v53`, `v54`, `v22`, `v23`, `v24`, `v27`, `v35`, `v36`, `v28`, "
                + "`v29`, `v30`, `v31`, `v32`, `v33`, `v34`, `v37`, `v40` FROM "
                + "(SELECT * FROM vve)", 0);
        CancellationSignal cancellation = DBUtil.createCancellationSignal();
        QueryCallable call = new QueryCallable(versionDao, query, cancellation, 1);
        ListenableFuture<?> listenableFuture = GuavaRoom.createListenableFuture(versionDao.database, false, call, query, true, cancellation);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 15);
        Executor executor = database.getQueryExecutor();
        listenableFuture.addListener(new TaskRunnable(0, listenableFuture, callbackDispatcher), executor);
    }
}
