/*
 * A Callable that streams the media content of one Drive file into the target file through the
 * owner's Drive client. Any failure to open the file or to download is thrown from call.
 */
package drive;

import app.database.tasks.DriveBackup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** Downloads the content of a Drive file into a local file */
public final class DriveDownloadTask implements Callable<Void> {
    public final DriveBackup owner;
    public final String fileId;
    public final int kind;
    public final File target;

    public DriveDownloadTask(DriveBackup owner, String fileId, int kind, File target) {
        this.owner = owner;
        this.fileId = fileId;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Void call() throws Exception {
        // The try-with-resources block closes the stream even when the download fails, and the
        // target may then hold a partial file.
        try (OutputStream out = new FileOutputStream(target)) {
            owner.drive.files().get(fileId).executeMediaAndDownloadTo(out);
        }
        return null;
    }
}
