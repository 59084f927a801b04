package drive;

import app.database.tasks.DriveBackup;

import com.google.api.services.drive.model.File;

import java.util.List;
import java.util.concurrent.Callable;

/** Lists the backups in the Garlavik/backup folder on Drive, newest first */
public final class DriveListTask implements Callable<List<File>> {
    public final DriveBackup owner;
    public final int kind;

    public DriveListTask(DriveBackup owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public List<File> call() throws Exception {
        return owner.listBackups();
    }
}
