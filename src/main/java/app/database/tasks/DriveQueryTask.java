/*
 * Runs one Drive query for a DriveRepository, chosen by kind as the comments below list. Kind 1
 * keeps only non-deleted permissions on the sync folder whose role contains "writer" and turns
 * each one into a Collaborator. The default kind finds zip files visible to this user and fetches
 * the current user's permission ID once. For each file whose first parent folder lists that ID as
 * a writer, it records the folder with its owner's email.
 */
package app.database.tasks;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.Permission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import drive.DriveClientAdapter;

/** Drive API queries, selected by kind */
public final class DriveQueryTask implements Callable<Object> {
    public final DriveRepository owner;

    public final int kind;

    // Type 0: Returns the sync folder ID if it exists; otherwise null
    // Type 1: Returns a list of all writers on the sync folder (id, displayName, email),
    //         creating the folder if needed
    // Other: Returns the folders shared with this user as a writer, with their owners
    //        (folderId, ownerEmail), or null if there are no matching files

    public DriveQueryTask(DriveRepository owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object call() throws IOException {
        switch (kind) {
            case 0:
                // Passing false means missing Garlavik or sync folders produce null instead of
                // being created.
                return owner.findFolderId(null, false);
            case 1: {
                // Passing true creates any missing folders, so the listing below always has a
                // folder ID to work with.
                String folderId = owner.findFolderId(null, true);
                ArrayList<Collaborator> collaborators = new ArrayList<>();
                for (Permission permission : (ArrayList<Permission>) owner.driveApi.listPermissions(folderId)) {
                    // The folder owner's permission has the role "owner", which does not contain
                    // "writer", so the owner never appears among the collaborators.
                    if (permission.getRole().contains("writer") && !permission.getDeleted()) {
                        Collaborator collaborator = new Collaborator();
                        permission.getRole();
                        collaborator.id = permission.getId();
                        collaborator.email = permission.getEmailAddress();
                        collaborator.displayName = permission.getDisplayName();
                        collaborators.add(collaborator);
                    }
                }
                return collaborators;
            }
            default: {
                DriveClientAdapter driveApi = owner.driveApi;
                ArrayList<FolderOwner> sharedFolders = null;
                // Passing no folder searches all of this user's visible zip files, and parents is
                // among the requested fields so the folder of each file can be checked below.
                ArrayList<File> files = driveApi.queryFiles(1, q0_2.x(0, null), null, null, "application/x-zip",
                        "kind,files/kind,files/id,files/shared,files/name,files/mimeType,files/modifiedTime,files/version,files/parents");
                ArrayList<FolderOwner> found = new ArrayList<>();
                // When no files are found, sharedFolders stays null; when files are found but none
                // match, the result is an empty list.
                if (files.size() > 0) {
                    Drive.About.Get get = owner.driveApi.drive.about().get();
                    get.setFields("user/permissionId");
                    // The permission ID identifies this user within each folder's permission list,
                    // so it is fetched once before the loop.
                    String permissionId = get.execute().getUser().getPermissionId();
                    for (File file : files) {
                        List<String> parents = file.getParents();
                        // Only the first parent is examined; a file with no parents is skipped.
                        if (parents.size() > 0) {
                            FolderOwner folderOwner = new FolderOwner();
                            ArrayList<Permission> permissions =
                                    (ArrayList<Permission>) owner.driveApi.listPermissions(parents.get(0));
                            for (Permission permission : permissions) {
                                // This user may write to the parent folder; record its owner
                                if (permission.getId().equals(permissionId)
                                        && permission.getRole().contains("writer")) {
                                    // This loop stops at the first role containing "owner", so a
                                    // qualifying folder gets one owner email, and a folder with no
                                    // owner permission is not recorded.
                                    for (Permission other : permissions) {
                                        if (other.getRole().contains("owner")) {
                                            folderOwner.ownerEmail = other.getEmailAddress();
                                            other.getDisplayName();
                                            folderOwner.folderId = parents.get(0);
                                            found.add(folderOwner);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    sharedFolders = found;
                }
                return sharedFolders;
            }
        }
    }
}
