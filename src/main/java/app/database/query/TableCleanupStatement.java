/*
 * Supplies the SQL text for reusable Room statements, one per kind: emptying tables, resetting
 * their autoincrement counters, updating one column, and an insert-or-replace.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TableCleanupStatement extends SharedSQLiteStatement {
    // Selects which statement createQuery returns.
    public final int kind;

    public TableCleanupStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0: 
                return "DELETE FROM stl";
            case 1: 
                // Removing the table's sqlite_sequence row resets its AUTOINCREMENT counter, so
                // new ids restart after the matching DELETE.
                return "DELETE FROM sqlite_sequence where name='stl'";
            case 2: 
                return "DELETE FROM strl";
            case 3: 
                return "DELETE FROM sqlite_sequence where name='strl'";
            case 4: 
                return "DELETE FROM str";
            case 5: 
                return "DELETE FROM sqlite_sequence where name='str'";
            case 6: 
                return "DELETE FROM sts";
            case 7: 
                return "DELETE FROM sqlite_sequence where name='sts'";
            case 8: 
                return "DELETE FROM stv";
            case 9: 
                return "DELETE FROM sqlite_sequence where name='stv'";
            case 10: 
                return "DELETE FROM stc";
            case 11: 
                return "UPDATE tv SET v11=?  WHERE _vid = ?";
            default: 
                // Eleven placeholders: vid, s10, s20 twice for the lookups, the fallback s9, then
                // vid, s10, s20, s21. A matching row keeps its s9, null s20 matches and stores as
                // '-1', and s8 becomes 0.
                return "INSERT OR REPLACE INTO ts (s9,s8,vid,s10,s20,s21) VALUES (CASE WHEN (SELECT s9 FROM ts WHERE vid=? AND s10=? AND s20=IFNULL(?,'-1')) IS NOT NULL THEN (SELECT s9 FROM ts WHERE vid=? AND s10=? AND s20=IFNULL(?,'-1')) ELSE ? END ,0,?, ?, IFNULL(?,'-1'), ?)";
        }
    }
}
