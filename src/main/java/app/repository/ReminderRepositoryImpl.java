package app.repository;

import android.app.Application;

public final class ReminderRepositoryImpl extends AbstractRepository {
    public static ReminderRepositoryImpl instance;

    /**
     * The instance is created once under the class lock. The first application passed wins.
     */
    public static ReminderRepositoryImpl getInstance(Application application) {
        if (instance == null) {
            synchronized (ReminderRepositoryImpl.class) {
                if (instance == null) {
                    instance = new ReminderRepositoryImpl(application);
                }
            }
        }
        return instance;
    }

    public ReminderRepositoryImpl(Application application) {
        super(application);
    }
}
