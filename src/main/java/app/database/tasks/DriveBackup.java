package app.database.tasks;

import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dates.DateFormatter;
import drive.DriveClientAdapter;

/** Drive API tasks for uploading and pruning database backups */
public final class DriveBackup extends DriveClientAdapter {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DriveBackup(Drive api) {
        super(api);
    }


    /** Uploads a zipped backup into the Garlavik/backup folder */
    public void uploadBackup(InputStream backupStream) throws IOException {
        // Create backup folders if they don't yet exist
        String rootFolder = findFolder("Garlavik", "root");
        // The backup folder is searched only under an existing Garlavik folder, so null here
        // means either level is missing.
        if (rootFolder != null)
            rootFolder = findFolder("backup", rootFolder);
        // Garlavik is looked up again and created only if absent, so an existing Garlavik folder
        // is reused and only the backup folder is added beneath it.
        if (rootFolder == null) {
            String localLabel = findFolder("Garlavik", "root");
            if (localLabel == null)
                localLabel = createFolder("Garlavik", "root");
            rootFolder = createFolder("backup", localLabel);
        }

        // Create file metadata with the file name and parent folder ID
        String backupTitle = "Garlavik Backup " + DateFormatter.format(3);
        File backupFile = new File()
                .setName(backupTitle);
        if (rootFolder != null)
            backupFile.setParents(Collections.singletonList(rootFolder));
        // This MIME type must match the one pruneBackups queries for, or the upload is never
        // pruned.
        backupFile.setMimeType("application/x-zip");

        InputStreamContent mediaContent =
                new InputStreamContent("application/x-zip", backupStream);

        // Upload the file to Drive
        File result = drive.files().create(backupFile, mediaContent).execute();

        // A null result counts as a failed upload.
        if (result == null)
            throw new IOException("Null result when requesting file creation.");
        result.getId();
    }


    /** Lists the backups in the Garlavik/backup folder, newest first; empty when the folder is missing */
    public ArrayList<File> listBackups() throws IOException {
        String rootFolder = findFolder("Garlavik", "root");
        if (rootFolder != null)
            rootFolder = findFolder("backup", rootFolder);
        if (rootFolder == null)
            return new ArrayList<>();
        return queryFiles(1, "Garlavik Backup", rootFolder, "createdTime desc", "application/x-zip", null);
    }


    /** Deletes all but the three newest backups */
    public void pruneBackups() throws IOException {
        // Pruning never creates folders; if either folder is missing nothing is deleted.
        String rootFolder = findFolder("Garlavik", "root");
        if (rootFolder != null)
            rootFolder = findFolder("backup", rootFolder);
        ArrayList<File> backupFiles = null;
        if (rootFolder != null)
            backupFiles = queryFiles(1, "Garlavik Backup",
                                rootFolder, "createdTime desc", "application/x-zip", null);
        // Backups are listed newest first
        if (backupFiles != null && backupFiles.size() > 3)
            for (int i = 3 ; i < backupFiles.size() ; i++) {
                // Starting at index 3 keeps the three newest; with five backups, indices 3 and 4
                // are deleted. A failed delete throws and skips the rest.
                String fileId = backupFiles.get(i).getId();
                Void v = drive.files().delete(fileId).execute();
            }
    }
}
