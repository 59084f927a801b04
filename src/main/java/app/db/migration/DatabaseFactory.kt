/*
 * Builds the Room database in the file "db" with all eleven version steps from DatabaseMigrations
 * and a DatabaseCallback, so older files are upgraded step by step and new files get their
 * triggers in onCreate.
 */
package app.db.migration

import android.app.Application
import androidx.room.Room
import de.garlavik.android.data.room.database.GarlavikDatabase

object DatabaseFactory {

    fun createDatabase(application: Application): GarlavikDatabase {
        // Each call builds a new instance, and with no destructive fallback Room throws when no
        // registered chain of steps reaches the current version.
        return Room.databaseBuilder(
            application.applicationContext,
            GarlavikDatabase::class.java, "db"
        )
            .addMigrations(
                DatabaseMigrations.MIGRATION_1_2,
                DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4,
                DatabaseMigrations.MIGRATION_4_5, DatabaseMigrations.MIGRATION_5_6,
                DatabaseMigrations.MIGRATION_6_7, DatabaseMigrations.MIGRATION_7_8,
                DatabaseMigrations.MIGRATION_8_9, DatabaseMigrations.MIGRATION_9_10,
                DatabaseMigrations.MIGRATION_10_11, DatabaseMigrations.MIGRATION_11_12
            )
            .addCallback(DatabaseCallback(application))
            .build()
    }
}
