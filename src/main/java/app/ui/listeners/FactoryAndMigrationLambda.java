package app.ui.listeners;

import android.app.Application;

import app.database.query.CacheRebuilder;
import de.garlavik.android.data.room.database.GarlavikDatabase;

/**
 * Background work that TableObserver hands to the database's single-thread executor (wrapped in RunnableTask kind 19):
 * kind 1 rebuilds the data cache of the database for the application.
 */
public final class FactoryAndMigrationLambda implements Runnable {
    public final int kind;
    public final GarlavikDatabase database;
    public final Application application;

    public FactoryAndMigrationLambda(int kind, GarlavikDatabase database, Application application) {
        this.kind = kind;
        this.database = database;
        this.application = application;
    }

    @Override
    public void run() {
        CacheRebuilder.refreshCache(database.getCacheRebuilder(), application);
    }
}
