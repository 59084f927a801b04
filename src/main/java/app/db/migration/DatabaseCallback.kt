package app.db.migration

import android.app.Application
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.internal.play_billing.q0_2

class DatabaseCallback(private val application: Application) : RoomDatabase.Callback() {


    /**
     * Runs only when the database file is first created, where no migration runs. Trigger setup
     * and the call below therefore share one transaction, so either both apply or neither does.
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
