/*
 * Adjusts logbook data by schema version. getColumnAliases gives a rename map for version 1 or
 * below and null otherwise. prepare defaults a missing timestamp to 1 and, at version 9 or below,
 * zeroes a partial fill-up's filling level.
 */
package app.database.query;

import de.garlavik.android.data.room.entities.Logbook;

import java.math.BigDecimal;
import java.util.HashMap;

public final class LogbookHelper implements EntityHelper {

    public final int version;

    public LogbookHelper(int version) {
        this.version = version;
    }

    @Override
    public HashMap getColumnAliases(int version) {
        // Checks its argument, not the field prepare reads.
        if (version <= 1) {
            return DatabaseBackup.zipToMap(
                    new String[]{"_id", "l1", "l2", "l3"},
                    new String[]{"_lid", "vid", "cid", "rlid"});
        }
        return null;
    }

    @Override
    public void prepare(Object entity) {
        final Logbook logbook = (Logbook) entity;
        if (logbook.timestamp == null) {
            logbook.timestamp = 1L;
        }
        if (this.version <= 9 && logbook.fillup_is_partial != null && logbook.fillup_is_partial) {
            logbook.fillup_filling_level = BigDecimal.ZERO;
        }
    }
}
