/*
 * Holds one lazily created repository, built from the first Application passed to getInstance;
 * later calls return that object and ignore their argument.
 */
package app.repository;

import android.app.Application;

public final class DatabaseAccess2 extends AbstractRepository {
    public static DatabaseAccess2 instance;
    public static DatabaseAccess2 getInstance(Application application) {
        if (instance == null) {
            // Checked again inside the lock, so a thread that waited here reuses the instance
            // built meanwhile.
            synchronized (DatabaseAccess2.class) {
                if (instance == null) {
                    instance = new DatabaseAccess2(application);
                }
            }
        }
        return instance;
    }
    public DatabaseAccess2(Application application) {
        super(application);
    }

}
