package app.database.tasks;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import drive.DriveClientAdapter;

/** Holds the Drive client and the common sync folder routines */
public final class DriveRepository extends q0_2 {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public DriveClientAdapter driveApi;


    /** Finds a zip file named by the UID in the given folder (or in the sync folder when the
     * folder is null), returning its file ID or null if there's no matching file */
    public String findFileId(String uid, String filename) throws IOException {
        // A non-null filename is used directly as the folder ID; the sync folder is never created
        // here.
        String syncFolderId = findFolderId(filename, false);
        if (syncFolderId != null) {
            // Look for the UID file in this folder
            String mimeType = "application/x-zip";
            ArrayList<File> matchingFiles =
                    driveApi.queryFiles(0, uid, syncFolderId, null, mimeType, null);
            // If several files share the UID name, the first match is returned.
            if (matchingFiles.size() > 0) {
                // The UID exists as a file in this location. Get its ID from the returned result
                return matchingFiles.get(0).getId();
            }
        }
        return null;
    }


    /** Returns the given folder ID if there is one; otherwise the ID of the Garlavik/sync
     * folder, or null if it's absent. Will create missing folders ONLY if silentCreate is true */
    public String findFolderId(String filename, boolean silentCreate) throws IOException {
        // A given folder ID is returned unchanged, without checking that it exists.
        if (filename != null)
            return filename;

        // Make sure we have a Garlavik folder (a child of the "root" folder)
        String rootFolderName = "Garlavik";
        String rootFolderKind = "root";

        String rootFolderId = driveApi.findFolder(rootFolderName, rootFolderKind);
        // Without silentCreate, a missing Garlavik folder makes this method return null.
        if (silentCreate && rootFolderId == null)
            rootFolderId = driveApi.createFolder(rootFolderName, rootFolderKind);

        // Proceed if we have the application root folder
        if (rootFolderId != null) {
            // Search for the /sync folder
            String childFolderName = "sync";
            String childFolderKind = rootFolderId;
            String id = driveApi.findFolder(childFolderName, childFolderKind);
            // The sync folder is looked up only under the Garlavik folder just found or created.
            if (silentCreate && id == null)
                id = driveApi.createFolder(childFolderName, childFolderKind);
            return id;
        }
        return null;
    }
}
