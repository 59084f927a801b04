/*
 * Pairs a shared folder's ID with its owner's email.
 */
package app.database.tasks;

public final class FolderOwner {
    public String folderId;
    public String ownerEmail;
}
