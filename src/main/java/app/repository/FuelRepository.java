package app.repository;

import android.app.Application;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import repository.DatabaseHolder2;

/** Gives the statistics view model the database and its statistics queries (DatabaseHolder2). */
public final class FuelRepository {

    public static volatile FuelRepository instance;

    public final GarlavikDatabase database;
    public final DatabaseHolder2 dao;

    public FuelRepository(Application application) {
        database = GarlavikDatabase.getInstance(application);
        // The holder's query methods only use its target, the database.
        dao = new DatabaseHolder2(database, 0);
    }
}
