/*
 * Result of a kind-0 DriveFileTask: presence and modification time.
 */
package app.database.tasks;

public final class FileState {
    public boolean exists;
    public long modifiedTime;
}
