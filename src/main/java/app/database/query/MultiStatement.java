/*
 * Holds the SQL text for Room's reusable statements: each instance is tied to one statementId at
 * construction, and createQuery returns the matching DELETE, UPDATE or INSERT. Callers bind any
 * `?` parameters in the order they appear in the returned string.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MultiStatement extends SharedSQLiteStatement {
    // Selects which of the shared statements this instance provides
    public final int statementId;

    public MultiStatement(RoomDatabase database, int statementId) {
        super(database);
        this.statementId = statementId;
    }

    @Override
    public String createQuery() {
        // Any statementId outside 0 through 28 falls to the default branch.
        switch (statementId) {
            case 0:
                return "DELETE FROM trl";
            case 1:
                return "DELETE FROM tr";
            case 2:
                return "DELETE FROM ts";
            case 3:
                return "DELETE FROM cts WHERE _csid=1";
            case 4:
                return "DELETE FROM tv";
            case 5:
                return "DELETE FROM tc";
            case 6:
                return "DELETE FROM tl";
            case 7:
                // The first parameter is the new c11 value and the second is the value being
                // replaced; every row that matches is changed.
                return "UPDATE tc SET c11=? WHERE c11=?";
            case 8:
                // strftime('%s','now') is the current Unix time in seconds, so with now = 10000
                // only rows with rl0 below 6400 are matched.
                return "DELETE FROM tl WHERE rlid IN (SELECT _rlid FROM trl WHERE rl8=1 AND rl0<strftime('%s','now')-3600)";
            case 9:
                return "UPDATE tl SET l8=1 WHERE rlid IN (SELECT _rlid FROM trl WHERE rl8=1)";
            case 10:
                return "DELETE FROM ctv";
            case 11:
                // The consumption columns are distance-weighted averages: each cl13 (or l25) is
                // multiplied by its cl12 share of the summed cl12. For example, rows with cl12 100
                // and 300 and cl13 5 and 7 give 0.25*5 + 0.75*7 = 6.5. Casting to REAL avoids
                // integer division. l26 splits the rows into the 0 and 1 sets. Distance per day
                // divides the l11 span by the local-date day span of l10/1000; with 600 over 30
                // days it gives 20, and on a single day the divisor is 0, giving NULL.
                return "INSERT OR REPLACE INTO ctv SELECT     _vid,     (SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle    WHERE vid=_vid    AND l26=0 AND cl13 IS NOT NULL AND cl12 IS NOT NULL)    AS REAL) AS REAL) * cl13) FROM vle    WHERE vid=_vid AND l26=0 AND cl13 IS NOT NULL    AND cl12 IS NOT NULL) AS new_vehicle_fuelConsumption,    (SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle    WHERE vid=_vid    AND l26=0    AND l25 IS NOT NULL    AND cl12 IS NOT NULL)    AS REAL) AS REAL) * l25) FROM vle    WHERE vid=_vid AND l26=0 AND l25 IS NOT NULL    AND cl12 IS NOT NULL) AS new_vehicle_fuelConsumption_bc,    ( SELECT cl18 FROM vle    LEFT JOIN vca ON cid = vca._cid    WHERE vid=_vid    AND l26=0 AND cl18 IS NOT NULL AND c3=1    ORDER BY CAST(l11 AS REAL) desc, CAST(l10 AS REAL) desc    LIMIT 1) AS new_fuel_costs_per_distance,    (SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle    WHERE vid=_vid    AND l26=1    AND cl13 IS NOT NULL AND cl12 IS NOT NULL)    AS REAL) AS REAL) * cl13) FROM vle    WHERE vid=_vid AND l26=1 AND cl13 IS NOT NULL    AND cl12 IS NOT NULL) AS new_vehicle_fuelConsumption_tank2,    (SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle    WHERE vid=_vid AND l26=1 AND l25 IS NOT NULL AND cl12 IS NOT NULL)    AS REAL) AS REAL) * l25) FROM vle    WHERE vid=_vid AND l26=1 AND l25 IS NOT NULL    AND cl12 IS NOT NULL) AS new_vehicle_fuelConsumption_bc_tank2,    ( SELECT cl18 FROM vle    LEFT JOIN vca ON cid = vca._cid    WHERE vid=_vid AND l26=1 AND cl18 IS NOT NULL AND c3=1    ORDER BY CAST(l11 AS REAL) desc, CAST(l10 AS REAL) desc    LIMIT 1) AS new_fuel_costs_per_distance_tank2,    ( SELECT cl16 FROM vle    WHERE vid=_vid AND cl16 IS NOT NULL    ORDER BY CAST(l11 AS REAL) desc, CAST(l10 AS REAL) desc    LIMIT 1) AS new_costs_per_distance,    (SELECT l11 FROM vle    WHERE vid=_vid    ORDER BY l11 DESC LIMIT 1) AS new_vehicle_current_odometer,    CAST ((SELECT (max(_tl.l11)-min(_tl.l11)) /      (strftime('%J', date(max(_tl.l10)/1000, 'unixepoch','localtime'))-strftime('%J', date(min(_tl.l10)/1000, 'unixepoch','localtime')) )    FROM vle AS _tl WHERE _tl.vid=_vid) AS REAL) AS new_distance_per_day,    null FROM vve";
            case 12:
                // Each part is AVG+COUNT of one column, joined with ';'. For v0 values 10 and 20
                // the part is 15 + 2 = 17. An empty table gives AVG NULL, so the sum is NULL and
                // IFNULL turns it into 0.
                return "INSERT OR REPLACE INTO cts (_csid,cs0,cs10) VALUES(1,NULL,(SELECT DISTINCT (SELECT IFNULL(AVG(l0)+COUNT(l0),0) FROM tl WHERE rlid IS NULL) ||';'||(SELECT IFNULL(AVG(rl0)+COUNT(rl0),0) FROM trl) ||';'||(SELECT IFNULL(AVG(v0)+COUNT(v0),0) FROM tv) ||';'||(SELECT IFNULL(AVG(c0)+COUNT(c0),0) FROM tc) ||';'||(SELECT IFNULL(AVG(r0)+COUNT(r0),0) FROM tr) ||';'||(SELECT IFNULL(AVG(s0)+COUNT(s0),0) FROM ts)  AS chksum))";
            case 13:
                return "INSERT OR REPLACE INTO cts (_csid,cs0,cs10) VALUES(1,NULL,NULL)";
            case 14:
                return "DELETE FROM ctl";
            case 15:
                // Takes one parameter, the vid whose `tl` rows select the `ctl` rows to delete.
                return "DELETE FROM ctl WHERE _clid IN (SELECT _lid FROM tl WHERE vid=?)";
            case 16:
                return "UPDATE tl SET l8=1, l0=null WHERE _lid = ?";
            case 17:
                return "DELETE FROM tl WHERE _lid = ? AND l0<strftime('%s','now')-3600";
            case 18:
                return "UPDATE tl SET l8=1 WHERE _lid = ?";
            case 19:
                // The parameters are the new c3 and then c1. The LIMIT 1 subquery picks a single
                // _cid, so at most one row changes.
                return "UPDATE tc SET c3=?, c8=0 WHERE _cid=(SELECT _cid FROM tc WHERE c1=? LIMIT 1)";
            case 20:
                return "UPDATE tc SET c9=? WHERE c3=?";
            case 21:
                // OR IGNORE skips the row silently on a constraint conflict. The six parameters
                // follow the column order, and c0 is always NULL.
                return "INSERT OR IGNORE INTO tc (c1,c3,c9,c10,c2,c11,c0) VALUES (?, ?, ?, ?, ?, ?, NULL)";
            case 22:
                // OR REPLACE deletes any row that the new value would conflict with on a unique
                // constraint, then updates. The parameters are the new value then the key; cases
                // 23 to 27 have the same shape.
                return "UPDATE OR REPLACE tv SET v9=? WHERE _vid=?";
            case 23:
                return "UPDATE OR REPLACE tl SET l9=? WHERE _lid=?";
            case 24:
                return "UPDATE OR REPLACE tr SET r9=? WHERE _rid=?";
            case 25:
                return "UPDATE OR REPLACE trl SET rl9=? WHERE _rlid=?";
            case 26:
                return "UPDATE OR REPLACE tc SET c9=? WHERE _cid=?";
            case 27:
                return "UPDATE OR REPLACE ts SET s9=? WHERE _sid=?";
            case 28:
                return "UPDATE tr SET r21=?, r0=null WHERE _rid=?";
            default:
                // sqlite_sequence holds SQLite's AUTOINCREMENT counters, so this drops the counter
                // kept for table stc.
                return "DELETE FROM sqlite_sequence where name='stc'";
        }
    }
}
