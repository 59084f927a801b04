package app.repository;

import android.app.Application;

public final class BackupRepository extends AbstractRepository {
    public static BackupRepository instance;
    /**
     * The database comes from AbstractRepository, and this class adds no state of its own.
     */
    public BackupRepository(Application application) {
        super(application);
    }

    /** The instance is created once, from the first application passed. */
    public static synchronized BackupRepository getInstance(Application application) {
        if (instance == null) {
            instance = new BackupRepository(application);
        }
        return instance;
    }

}
