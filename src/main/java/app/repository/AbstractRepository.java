/*
 * Base for the repositories: each keeps the application it was built from, the database obtained
 * at construction and the shared AppExecutors instance, so every subclass reaches the same
 * database and executors.
 */
package app.repository;

import android.app.Application;

import de.garlavik.android.data.room.database.GarlavikDatabase;

public abstract class AbstractRepository {
    public final GarlavikDatabase database;
    public final Application application;
    public final AppExecutors executors = AppExecutors.instance;

    public AbstractRepository(Application application) {
        this.application = application;
        // Each subclass takes its database from GarlavikDatabase.getInstance during construction.
        this.database = GarlavikDatabase.getInstance(application);
    }
}
