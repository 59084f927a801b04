/*
 * Gets the GarlavikDatabase for the given application at construction, and view models run their
 * queries through the database field.
 */
package app.repository;

import android.app.Application;

import de.garlavik.android.data.room.database.GarlavikDatabase;

/** Gives view models the database. */
public final class VehicleRepository {

    public static volatile VehicleRepository instance;

    public final GarlavikDatabase database;

    public VehicleRepository(Application application) {
        database = GarlavikDatabase.getInstance(application);
    }
}
