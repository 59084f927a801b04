package drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.PermissionList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Drive calls the app makes on folders and files, over the Drive v3 client */
public class DriveClientAdapter {

    public static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";

    public final Drive drive;

    public DriveClientAdapter(Drive drive) {
        this.drive = drive;
    }

    /** Returns the ID of the folder with this name in the parent folder ("root" for the top), or null */
    public String findFolder(String name, String parentId) throws IOException {
        ArrayList<File> folders = queryFiles(0, name, parentId, null, FOLDER_MIME_TYPE, null);
        return folders.isEmpty() ? null : folders.get(0).getId();
    }

    /** Creates a folder in the parent folder and returns its ID */
    public String createFolder(String name, String parentId) throws IOException {
        File folder = new File()
                .setName(name)
                .setMimeType(FOLDER_MIME_TYPE)
                .setParents(Collections.singletonList(parentId));
        return drive.files().create(folder).setFields("id").execute().getId();
    }

    /**
     * Lists the files that are not trashed, by exact name (match 0) or name prefix (other), optionally in a parent
     * folder and of a MIME type, in the given order, with the given fields (null: id, name, parents and times).
     */
    public ArrayList<File> queryFiles(int match, String name, String parentId, String orderBy, String mimeType, String fields) throws IOException {
        StringBuilder q = new StringBuilder("trashed = false");
        if (name != null) {
            q.append(" and name ").append(match == 0 ? "= " : "contains ").append(quote(name));
        }
        if (parentId != null) {
            q.append(" and ").append(quote(parentId)).append(" in parents");
        }
        if (mimeType != null) {
            q.append(" and mimeType = ").append(quote(mimeType));
        }
        ArrayList<File> result = new ArrayList<>();
        String pageToken = null;
        do {
            Drive.Files.List list = drive.files().list()
                    .setSpaces("drive")
                    .setQ(q.toString())
                    .setFields(fields != null ? fields + ",nextPageToken"
                            : "nextPageToken,files(id,name,mimeType,parents,createdTime,modifiedTime,version)")
                    .setPageToken(pageToken);
            if (orderBy != null) {
                list.setOrderBy(orderBy);
            }
            FileList files = list.execute();
            // name contains also matches words inside the name: keep the prefix matches only
            for (File file : files.getFiles()) {
                if (match == 0 || name == null || file.getName() == null || file.getName().startsWith(name)) {
                    result.add(file);
                }
            }
            pageToken = files.getNextPageToken();
        } while (pageToken != null);
        return result;
    }

    public File getFile(String fileId, String fields) throws IOException {
        return drive.files().get(fileId).setFields(fields).execute();
    }

    public List<?> listPermissions(String fileId) throws IOException {
        PermissionList permissions = drive.permissions().list(fileId)
                .setFields("permissions(id,type,role,emailAddress,displayName,deleted)")
                .execute();
        return permissions.getPermissions() != null ? new ArrayList<>(permissions.getPermissions()) : new ArrayList<>();
    }

    private static String quote(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
