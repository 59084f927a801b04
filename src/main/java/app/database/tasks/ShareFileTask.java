/*
 * Grants another user writer access to the sync folder through the Drive permissions API, creating
 * the Garlavik and sync folders first if they are missing.
 */
package app.database.tasks;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.Permission;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Shares the sync folder with another user as a writer */
public final class ShareFileTask implements Callable<Object> {
    public final DriveRepository owner;
    public final String email;
    public final String message;

    public ShareFileTask(final DriveRepository owner,
                         String email, String message) {
        this.owner = owner;
        this.email = email;
        this.message = message;
    }

    @Override
    public Object call() throws IOException {
        // Passing true creates the folders when they are missing, so sharing also works on an
        // account that has never synced.
        String folderId = owner.findFolderId(null, true);
        Permission permission = new Permission();
        permission.setEmailAddress(email);
        permission.setRole("writer");
        permission.setType("user");
        Drive.Permissions.Create create = owner.driveApi.drive.permissions().create(folderId, permission);
        // A null message leaves the notification text unset; any other text is added to Drive's
        // share email.
        if (message != null) {
            create.setEmailMessage(message);
        }
        create.execute();
        // Callable requires a result, so null just signals that the permission was created.
        return null;
    }
}
