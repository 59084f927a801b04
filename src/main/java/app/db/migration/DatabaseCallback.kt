package app.db.migration

import android.app.Application
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.internal.play_billing.q0_2

class DatabaseCallback(private val application: Application) : RoomDatabase.Callback() {


    /**
     * Runs only when the database file is first created, where no migration runs. Trigger setup
     * runs in one transaction; q0_2.B queues the seeding of the built-in categories, which runs
     * once Room has finished opening the file.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        db.beginTransaction()
        try {
            DatabaseMigrations.recreateTriggers(db)
            q0_2.B(application, db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }


    override fun onOpen(db: SupportSQLiteDatabase) {
        // SQLite turns foreign key enforcement off on every new connection, so it is switched on
        // at each open. It must happen outside a transaction, where SQLite ignores the setting.
        db.setForeignKeyConstraintsEnabled(true)
        super.onOpen(db)
    }
}
