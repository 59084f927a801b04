/*
 * Turns content URIs into file operations for a content provider. openFile maps vehicle-image URIs
 * and named-file URIs onto descriptors or deletions, and call appends to, trims, reads and deletes
 * one log file. getType answers only the ten table URIs and openFile only the four file URIs; both
 * resolve URIs through the shared static uriMatcher. onCreate must run first, because it builds
 * the FileStorageManager that every file and log path is taken from. openFile passes the URI of
 * each file it opens or deletes to the ContentNotifier singleton's invalidate.
 */
package de.garlavik.android.data;

import app.fade.ContentNotifier;

import contracts.FileContract;
import contracts.CategoryContract;
import contracts.LogbookContract;
import contracts.RecurringLogbookContract;
import contracts.ReminderContract;
import contracts.VehicleContract;
import contracts.ProviderConstants;

import storage.FileStorageManager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.q0_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * ContentProvider serving vehicle images and files, the MIME types of the data URIs
 * and the log event calls.
 */
public class DataProvider extends ContentProvider {
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Assigned in onCreate and null before it, so openFile and call depend on onCreate having run.
     */
    public FileStorageManager storage;

    static {
        final String auth = ProviderConstants.authority;
        uriMatcher.addURI(auth, "vehicle",            1000);
        uriMatcher.addURI(auth, "vehicle/#",     1001);
        uriMatcher.addURI(auth, "category",          1002);
        uriMatcher.addURI(auth, "category/#",   1003);
        uriMatcher.addURI(auth, "logbook",             1004);
        uriMatcher.addURI(auth, "logbook/#",      1005);
        uriMatcher.addURI(auth, "recurringlogbook",          1006);
        uriMatcher.addURI(auth, "recurringlogbook/#",   1007);
        uriMatcher.addURI(auth, "reminder",           1008);
        uriMatcher.addURI(auth, "reminder/#",    1009);

        uriMatcher.addURI(auth, "file/vehicleimage/#",                      2001);
        uriMatcher.addURI(auth, "file/vehicleimage",                      2000);

        uriMatcher.addURI(auth, "file/p/v/*",            2003);
        uriMatcher.addURI(auth, "file/p/v",            2002);
    }

    @Override
    public final boolean onCreate() {
        final Context ctx = getContext();
        storage = new FileStorageManager(ctx);
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        // A file URI (2000–2003) also falls through to default and throws, so this provider
        // reports no MIME type for files.
        final int token = uriMatcher.match(uri);
        switch (token) {
            case 1000: return VehicleContract.dirMimeType;
            case 1001: return VehicleContract.itemMimeType;
            case 1002: return CategoryContract.dirMimeType;
            case 1003: return CategoryContract.itemMimeType;
            case 1004: return LogbookContract.dirMimeType;
            case 1005: return LogbookContract.itemMimeType;
            case 1006: return RecurringLogbookContract.dirMimeType;
            case 1007: return RecurringLogbookContract.itemMimeType;
            case 1008: return ReminderContract.dirMimeType;
            case 1009: return ReminderContract.itemMimeType;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Mode letters are tested independently. "r" gives MODE_READ_ONLY, "rw" ORs both flags
        // into the same bits as MODE_READ_WRITE, and "+" adds MODE_APPEND. "d" adds no flag; it
        // makes the file cases delete instead of open and return null. "w" without "r" or "+"
        // also adds MODE_TRUNCATE.
        int magic = 0;
        if (mode.contains("w")) {
            magic |= ParcelFileDescriptor.MODE_WRITE_ONLY;
            if (!mode.contains("r") && !mode.contains("+")) {
                magic |= ParcelFileDescriptor.MODE_TRUNCATE;
            }
        }
        if (mode.contains("r")) {
            magic |= ParcelFileDescriptor.MODE_READ_ONLY;
        }
        if (mode.contains("+")) {
            magic |= ParcelFileDescriptor.MODE_APPEND;
        }

        final ContentNotifier notifier = ContentNotifier.getInstance();

        final String filename;
        // getLastPathSegment returns the decoded final segment. A URI with no segments or an empty
        // last segment leaves filename null, and the two item cases then return null instead of a
        // descriptor.
        if (uri.getLastPathSegment() != null && !TextUtils.isEmpty(uri.getLastPathSegment())) {
            filename = uri.getLastPathSegment();
        } else {
            filename = null;
        }

        final int token = uriMatcher.match(uri);
        switch(token) {
            /**
             * /file/vehicleimage    # With mode "d": will delete all files in the vehicle image dir.
             */
            case 2000:
                // Without "d", this collection URI opens nothing and returns null.
                if (mode.contains("d")) {
                    final File dir = (File) storage.vehicleImageDir;
                    // Creating a missing directory first makes it list as empty rather than fail;
                    // listFiles can still return null, which the check below covers.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    final File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f: files) {
                            if (f == null) {
                                throw new IllegalArgumentException("file == null");
                            }
                            notifier.invalidate(Uri.fromFile(f));
                            f.delete();
                        }
                    }
                }
                return null;

            /**
             * /file/vehicleimage/#    # Image file of the vehicle with the given id.
             */
            case 2001:
                if (filename == null) {
                    return null;
                }
                // The matcher guarantees digits, but a digit run beyond Long.MAX_VALUE makes
                // parseLong throw NumberFormatException. Leading zeros are dropped, so
                // "/file/vehicleimage/007" names image_7.
                final long id = Long.parseLong(filename);
                final File f = new File((File) storage.vehicleImageDir, "image_" + id);
                // Invalidation happens for every mode, plain reads included.
                notifier.invalidate(Uri.fromFile(f));
                // magic never carries MODE_CREATE, so ParcelFileDescriptor.open would throw
                // FileNotFoundException on a missing file; creating the file here is what lets "w"
                // modes open a new image. A read of a missing image still throws from open.
                if (mode.contains("w") && !f.exists()) {
                    try {
                        //create parent directories
                        f.getParentFile().mkdirs();
                        //create file
                        f.createNewFile();
                    } catch (IOException e) {
                        // Both failures are rethrown as FileNotFoundException, the only checked
                        // exception openFile may declare.
                        throw new FileNotFoundException("openFile: IOException. Uri: " + uri + " file=" + f.getAbsolutePath());
                    } catch (SecurityException se) {
                        throw new FileNotFoundException("openFile: SecurityException. Uri: " + uri + " file=" + f.getAbsolutePath());
                    }
                }

                // Deletion runs after any creation above, so mode "wd" creates the file and then
                // removes it; the result is null either way.
                if (mode.contains("d")) {
                    if (f.exists()) {
                        f.delete();
                    }
                    return null;
                }

                return ParcelFileDescriptor.open(f, magic);

            /**
             * /file/p/v    # With mode "d": will delete all files in the file dir.
             */
            case 2002:
                if (mode.contains("d")) {
                    // Unlike case 2000, no directory is created first; if the directory is absent,
                    // listFiles returns null and nothing is deleted.
                    final File dir = storage.getFileDir();
                    final File[] files = dir.listFiles();
                    if (files != null) {
                        for (File nf: files) {
                            notifier.invalidate(Uri.withAppendedPath(FileContract.contentUri, nf.getName()));
                            nf.delete();
                        }
                    }
                }
                return null;

            /**
             * /file/p/v/* # File in the file dir.
             */
            case 2003:
                if (filename == null) {
                    return null;
                }
                final File dir = storage.getFileDir();
                // filename is already decoded, so a segment sent as "..%2Fx" arrives as "../x";
                // the check below rejects any name whose canonical path leaves dir.
                final File nf = new File(dir, filename);
                if (!isInsideDir(dir, nf)) {
                    throw new FileNotFoundException("Invalid file name. Uri: " + uri);
                }
                notifier.invalidate(Uri.withAppendedPath(FileContract.contentUri, filename));
                // createNewFile leaves an existing file untouched, so no exists test is needed
                // here; creation is still required because magic lacks MODE_CREATE.
                if (mode.contains("w")) {
                    try {
                        //create parent directories
                        nf.getParentFile().mkdirs();
                        //create file
                        nf.createNewFile();
                    } catch (IOException e) {
                        throw new FileNotFoundException("openFile: IOException. Uri: " + uri + " file=" + nf.getAbsolutePath());
                    } catch (SecurityException se) {
                        throw new FileNotFoundException("openFile: SecurityException. Uri: " + uri + " file=" + nf.getAbsolutePath());
                    }
                }
                if (mode.contains("d")) {
                    if (nf.exists()) {
                        nf.delete();
                    }
                    return null;
                }
                return ParcelFileDescriptor.open(nf, magic);

            default:
                // The ten table URIs land here too, since openFile serves files only.
                throw new FileNotFoundException("Unknown URI: " + uri);
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and, where the platform supports it,
     * symbolic links. The appended separator stops a sibling from passing: with base /data/files,
     * the path /data/files2/a does not start with "/data/files/" and is rejected. The directory
     * itself also fails, because its canonical path lacks the trailing separator. An IOException
     * while resolving either path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            final String base = dir.getCanonicalPath();
            final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        /*
         * ---------------------------
         *      switch by method
         * ---------------------------
         */
        switch (method) {
            case "write_logevent": {
                // Write and trim hold the same monitor, so a write cannot land between trim's
                // count and its rewrite and then be lost by it.
                synchronized (this) {
                    q0_2.T(arg, (File) storage.dumpLog, true);
                }
                break;
            }

            case "trim_logevent": {
                synchronized (this) {
                // The first pass only counts lines. A missing log leaves the count at 0, so
                // nothing is trimmed.
                int lines = 0;
                final File logfile = (File) storage.dumpLog;

                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(logfile));
                    while (reader.readLine() != null) {
                        lines++;
                    }
                } catch (FileNotFoundException e) {
                    //do nothing
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Keeps the last 300 lines. With 350 lines skipFirstLines starts at 50; the
                // post-decrement test drops lines while the value runs from 50 down to 1 and keeps
                // the rest, 300 lines. At exactly 300 the file is rewritten unchanged, and below
                // 300 the value is negative and the file is left alone.
                final int maxLines = 300;
                int skipFirstLines = lines - maxLines;
                if (skipFirstLines >= 0) {
                    /*
                     * Remove lines that should not be kept.
                     */
                    StringBuilder b = null;
                    try {
                        reader = new BufferedReader(new FileReader(logfile));
                        b = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (skipFirstLines-- <= 0) {
                                // Every kept line gets "\n", so the rewritten log ends with a
                                // newline even if the original did not.
                                b.append(line).append("\n");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // b stays null only when the log cannot be reopened for the second pass;
                    // nothing is written then.
                    if (b != null) {
                        q0_2.T(b.toString(), logfile, false);
                    }
                }
                }
                break;
            }

            case "read_logevent": {
                // A null result skips the bundle, and the call falls through to return null.
                final String content = q0_2.H((File) storage.dumpLog);
                if (content != null) {
                    Bundle retBundle = new Bundle();
                    retBundle.putString("log", content);
                    return retBundle;
                }
                break;
            }

            case "delete_logevent": {
                ((File) storage.dumpLog).delete();
                break;
            }
        }

        // Unknown method names, and every branch except a successful read, return null.
        return null;
    }
}
