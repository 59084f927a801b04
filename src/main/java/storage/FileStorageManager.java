/*
 * Works out and creates the app's storage locations: cache, external cache, vehicle images,
 * provider files, a dump log, and backup and sync-test folders on external storage. Helpers build
 * random-named cache subfolders, temp files, and share files with URIs for other apps, and they
 * delete or find-or-create document files. The fields are typed Object. The context constructor
 * fills them with File values, while get() reads them as providers and wrappers to build an
 * EventBatch, and the three-argument constructor stores sets, a map and strings in them. So which
 * methods work depends on which constructor filled the fields.
 */
package storage;

import statement.CacheStatement;

import event.EventBatch;
import event.StatusSettings;

import store.EventStoreProvider;
import store.StoreOperation;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.data.convert.Converters;
import app.databinding.CallbackWrapper;

import com.google.android.gms.internal.play_billing.q0_2;

import contracts.FileContract;
import contracts.VehicleImageContract;

import flags.DirtyFlagSet;

import defaults.Defaults;

import text.StringJoiner;

import provider.Provider;

import database.DatabaseHolder;

import supplier.Supplier;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FileStorageManager implements Supplier {
    public static FileStorageManager instance;
    /**
     * The meaning of each field depends on the constructor used. Only the Context constructor puts
     * File values here, and the directory helpers cast to File.
     */
    public Object backupDir;
    public Object cacheDir;
    public Object datasyncTestDir;
    public Object dumpLog;
    public Object externalCacheDir;
    public Object fileDir;
    public Object vehicleImageDir;

    /**
     * Returns null unless file is a writable directory. If a child named fileName already exists
     * it is reused, so repeated calls do not create duplicates. Otherwise a generic binary file is
     * created, and createFile may itself return null.
     */
    public static DocumentFile findOrCreateFile(DocumentFile file, String fileName) {
        if (!file.isDirectory() || !file.canWrite()) {
            return null;
        }
        DocumentFile text = file.findFile(fileName);
        return text == null ? file.createFile("application/octet-stream", fileName) : text;
    }

    /**
     * Tries to delete through DocumentFile first, which handles content URIs. If that fails, it
     * treats the URI path as a plain file path. Any exception is swallowed, so callers learn
     * nothing about failure.
     */
    public static void deleteUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            DocumentFile item = DocumentFile.fromSingleUri(context, uri);
            if (( item != null && item.delete())) {
                return;
            }
            if (uri.getPath() == null) {
                return;
            }
            File fileToDelete = new File(uri.getPath());
            if (fileToDelete.exists()) {
                fileToDelete.delete();
            }
        } catch (final Exception e) {
        }
    }

    /** Prefers a non-emulated (removable) external files dir, else an emulated one. */
    public static File findExternalStorageDir(Context context) {
        // Each entry is one storage volume's app folder. An entry whose emulation check throws has
        // its slot reset by the catch blocks below.
        File[] files = context.getApplicationContext().getExternalFilesDirs(null);

        File primary = null;
        File secondary = null;

        for (File file : files) {
            // Stops as soon as one emulated and one non-emulated folder have been found.
            if ((primary != null && secondary != null)) {
                break;
            }
            try {
                // A later emulated entry replaces an earlier one.
                if (Environment.isExternalStorageEmulated(file)) {
                    primary = file;
                    continue;
                }
            } catch (Exception ignored) {
                primary = null;
            }
            try {
                if (!Environment.isExternalStorageEmulated(file)) {
                    secondary = file;
                }
            } catch (Exception ignored) {
                secondary = null;
            }
        }
        // Example: entries [emulated A, removable B] give primary A and secondary B, and B is
        // returned. If only A is present, A is returned; if neither is found, the result is null.
        return (secondary != null) ? secondary : primary;
    }

    /**
     * Writes to external storage when some is found, otherwise to the private files directory.
     */
    public static File getDumpLogFile(Context context) {
        File privateRoot = context.getApplicationContext().getFilesDir();
        File externalDir = findExternalStorageDir(context);
        File outputDir = (externalDir != null) ? externalDir : privateRoot;
        return new File(outputDir, "dump.log");
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized FileStorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileStorageManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * backupDir and datasyncTestDir stay null when no external folder is found, so callers must
     * check them. dumpLog falls back to the private files directory.
     */
    public FileStorageManager(Context context) {
        this.datasyncTestDir = null;
        this.backupDir = null;
        File privateRoot = context.getApplicationContext().getFilesDir();
        this.cacheDir = context.getApplicationContext().getCacheDir();
        this.externalCacheDir = context.getApplicationContext().getExternalCacheDir();
        // Example: with files directory /data/.../files, this is that path joined with
        // VehicleImageContract.imagePath.
        this.vehicleImageDir = new File(privateRoot + File.separator + VehicleImageContract.imagePath);
        this.fileDir = new File(privateRoot + File.separator + FileContract.path);
        File externalDir = findExternalStorageDir(context);
        this.dumpLog = new File((externalDir != null) ? externalDir : privateRoot, "dn.log");
        if (externalDir != null) {
            this.datasyncTestDir = new File(externalDir, "datasync_TEST");
            this.backupDir = new File(externalDir, "backup");
        }
    }

    /**
     * With randomName set, a number from 0 to 19998 is added to the name, for example "export"
     * becomes "export1234". An existing folder is passed to q0_2.n with false instead of being
     * created again. Both the name and the folder lie under cacheDir, so this needs the Context
     * constructor.
     */
    public File getSubDirectory(String name, boolean randomName) {
        if (randomName) {
            name = StringJoiner.newBuilder(name).append(new Random().nextInt(19999)).toString();
        }
        File directory = new File((File) this.cacheDir, name);
        if (!directory.exists()) {
            directory.mkdirs();
        } else {
            q0_2.n(directory, false);
        }
        return directory;
    }

    /**
     * Creates the file in a non-random cache subfolder with prefix "temp" and, since the suffix is
     * null, the default ".tmp". Returns null after printing the stack trace if creation fails.
     */
    public File createTempFileIn(String name) {
        File tempFile = null;
        try {
            tempFile = File.createTempFile("temp", null, getSubDirectory(name, false));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    public File getShareDir() {
        File shareFolder;
        // Above API 21 the internal cache is used. On older versions the external cache is used,
        // and if that is null, File treats the parent as absent and "share" becomes a relative
        // path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            shareFolder = new File((File) this.cacheDir, "share");
        } else {
            shareFolder = new File((File) this.externalCacheDir, "share");
        }

        if (!shareFolder.exists()) {
            shareFolder.mkdirs();
        }
        return shareFolder;
    }

    /**
     * Makes sure the share folder exists, but does not create the file itself.
     */
    public Uri getShareUri(Context context, String fileName) {
        File shareFile = new File(getShareDir(), fileName);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The authority is the package name plus ".data.fileprovider". FileProvider throws
            // IllegalArgumentException if no provider with that authority covers the share folder.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".data.fileprovider", shareFile);
        }
        return Uri.fromFile(shareFile);
    }

    /**
     * Creates the provider file folder on first use and leaves existing contents alone.
     */
    public File getFileDir() {
        File directory = (File) this.fileDir;
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    @Override
    public Object get() {
        // Needs the fields to hold a CallbackWrapper, Providers and a CacheStatement, set after
        // the no-argument constructor. On an instance built by the Context constructor these casts
        // throw ClassCastException.
        Context context = (Context) ((CallbackWrapper) this.cacheDir).target;
        return new EventBatch(context, (DatabaseHolder) ((Provider) this.externalCacheDir).get(), (StoreOperation) ((Provider) this.vehicleImageDir).get(), (StatusSettings) ((CacheStatement) this.fileDir).get(), (Executor) ((Provider) this.datasyncTestDir).get(), (DirtyFlagSet) ((Provider) this.dumpLog).get(), new Converters(3), new Converters(2), (EventStoreProvider) ((Provider) this.backupDir).get());
    }

    /**
     * Leaves every field null, for the owner to fill before get() is called.
     */
    public FileStorageManager() {
    }

    public FileStorageManager(String externalCacheDir, Set subDirectory, String fileDir) {
        Set<?> subDirs;
        Defaults defaults = Defaults.instance;
        // A null set is treated as empty. Otherwise cacheDir holds a read-only view, so later
        // changes to the caller's set still show through it.
        if (subDirectory == null) {
            subDirs = Collections.emptySet();
        } else {
            subDirs = Collections.unmodifiableSet(subDirectory);
        }
        this.cacheDir = subDirs;
        Map<?, ?> files = Collections.emptyMap();
        this.vehicleImageDir = files;
        this.fileDir = externalCacheDir;
        this.datasyncTestDir = fileDir;
        this.dumpLog = defaults;
        // A copy, so externalCacheDir, unlike cacheDir, does not follow later changes to the set
        // that was passed in.
        HashSet allDirs = new HashSet<>(subDirs);
        Iterator<?> iter = files.values().iterator();
        if (iter.hasNext()) {
            Object dirs = iter.next();
            if (dirs == null) {
                throw null;
            }
            throw new ClassCastException();
        }
        // Example: with subDirectory {"a", "b"}, externalCacheDir becomes a read-only set holding
        // "a" and "b", since the map adds no values.
        this.externalCacheDir = Collections.unmodifiableSet(allDirs);
    }
}
