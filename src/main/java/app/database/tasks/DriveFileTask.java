/*
 * Runs one Drive file operation for a DriveRepository, chosen by kind. Kind 0 reports whether a
 * zip file exists in a folder and when it was last modified; any other kind deletes a file.
 */
package app.database.tasks;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Drive API file tasks, selected by kind */
public final class DriveFileTask implements Callable<Object> {
    public final DriveRepository owner;
    public final String fileId;

    public final int kind;

    // Type 0: Queries the properties of a remote database file
    // Other: Deletes a remote file

    public DriveFileTask(final DriveRepository owner,
                         String fileId, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fileId = fileId;
    }

    @Override
    public Object call() throws IOException {
        switch (kind) {
            case 0: {
                FileState state = new FileState();
                state.exists = false;
                // fileId is passed as the folder argument, so a null fileId makes findFileId
                // search the sync folder; a null result leaves exists false.
                String remoteId = owner.findFileId(q0_2.x(0, null), fileId);
                if (remoteId != null) {
                    File file = owner.driveApi.getFile(remoteId,
                            "id,name,version,modifiedTime,lastModifyingUser,capabilities/canEdit,md5Checksum,size");
                    state.exists = true;
                    file.getLastModifyingUser().getEmailAddress();
                    // getValue gives milliseconds since the epoch; modifiedTime stays 0 when no
                    // file is found.
                    state.modifiedTime = file.getModifiedTime().getValue();
                }
                return state;
            }
            default:
                // Here fileId is the remote file's own ID; Drive's delete returns Void, so the
                // task yields null.
                return owner.driveApi.drive.files().delete(fileId).execute();
        }
    }
}
