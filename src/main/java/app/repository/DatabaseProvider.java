package app.repository;

import android.app.Application;

public final class DatabaseProvider extends AbstractRepository {
    public static DatabaseProvider instance;

    /**
     * The instance is created once under the class lock. The first application passed wins.
     */
    public static DatabaseProvider getInstance(Application application) {
        if (instance == null) {
            synchronized (DatabaseProvider.class) {
                if (instance == null) {
                    instance = new DatabaseProvider(application);
                }
            }
        }
        return instance;
    }

    public DatabaseProvider(Application application) {
        super(application);
    }
}
