/*
 * Creates, removes and checks a SQLite schema of fifteen tables and six views through the Room
 * open-helper delegate hooks, with RoomOpenHelper deciding which hook runs. A new file gets
 * createAllTables and then onCreate, a destructive reset gets dropAllTables and then
 * createAllTables, a migrated file gets onPreMigrate, the migrations, onValidateSchema and
 * onPostMigrate, and every open ends in onOpen. The tables form two parallel families rooted at tv
 * and stv, plus two cache tables tied one-to-one to tv and tl rows and a standalone cts table.
 * onValidateSchema rebuilds the expected shape of each table and view in code, so the DDL strings
 * and those descriptions must always be edited together. Create, open and destructive-migration
 * events are forwarded to the callback list held by the database implementation.
 */
package app.db.migration;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Schema delegate: creates, drops and validates the tables and views of the database.
 */
public final class DatabaseSchemaCallback extends RoomOpenHelper.Delegate {

    /**
     * Owning database implementation. The callback list is fetched through it in dropAllTables,
     * onCreate and onOpen, and onOpen calls internalInitInvalidationTracker on it directly, so it
     * has to be non-null before RoomOpenHelper opens the file.
     */
    public final GarlavikDatabase_Impl db;

    /**
     * Only stores the owning database; no SQL runs here, so the delegate does nothing until
     * RoomOpenHelper invokes its hooks.
     */
    public DatabaseSchemaCallback(GarlavikDatabase_Impl database) {
        // 12 is the schema version handed to RoomOpenHelper.Delegate; RoomOpenHelper passes it on
        // to the SQLite open-helper callback, which compares it with the user version stored in
        // the file to choose between create, upgrade and downgrade paths, so it has to rise
        // whenever the DDL below changes.
        super(12);
        this.db = database;
    }

    /**
     * Issues every CREATE of the schema in one pass, on a new file and again after dropAllTables
     * during a destructive reset. Tables and indexes use IF NOT EXISTS and tolerate a repeat run,
     * but the six CREATE VIEW statements carry no such clause, so the views must be absent
     * whenever this method runs or the first of them raises an error.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase _db) {
        // Root of the first family. AUTOINCREMENT on _vid means SQLite never hands out the id of a
        // deleted row again. v20, v21, v2 and v5 are NOT NULL without a default, so every insert
        // has to supply them. v8 defaults to 0, and the view vve hides rows whose v8 is 1. v0
        // defaults to -1, a pattern every *0 column in this schema follows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tv` (`_vid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `v9` TEXT, `v0` INTEGER DEFAULT -1, `v8` INTEGER NOT NULL DEFAULT 0, `v20` TEXT NOT NULL, `v21` TEXT NOT NULL, `v2` INTEGER NOT NULL, `v5` TEXT NOT NULL, `v50` INTEGER NOT NULL DEFAULT 0, `v3` INTEGER, `v4` INTEGER, `v25` INTEGER, `v26` REAL, `v51` INTEGER DEFAULT 0, `v52` INTEGER DEFAULT 0, `v53` INTEGER DEFAULT 0, `v54` REAL, `v1` INTEGER NOT NULL DEFAULT 0, `v22` TEXT, `v23` TEXT, `v24` TEXT, `v27` TEXT, `v35` TEXT, `v36` TEXT, `v28` INTEGER, `v29` INTEGER, `v30` REAL, `v31` REAL, `v32` INTEGER, `v33` REAL, `v34` REAL, `v37` INTEGER, `v10` INTEGER NOT NULL DEFAULT 0, `v12` INTEGER NOT NULL DEFAULT 0, `v11` INTEGER NOT NULL DEFAULT 0, `v13` INTEGER NOT NULL DEFAULT 0, `v14` INTEGER NOT NULL DEFAULT 0, `v15` INTEGER NOT NULL DEFAULT 0, `v40` TEXT)");
        // Enforces at most one row per non-NULL v9. SQLite allows any number of NULLs in a unique
        // column, so rows inserted without v9 never collide here. The same single-column unique
        // pattern is repeated for l9, rl9, c9, r9 and s9 in both families.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_tv_v9` ON `tv` (`v9`)");
        // vid is required and tl rows are deleted along with their tv row. cid and rlid are
        // optional: deleting a tc row resets cid to its default, NULL, so a tl row with cid 4
        // keeps living with cid NULL after tc row 4 goes; deleting a trl row deletes every tl row
        // whose rlid points at it. tc and trl are created only later in this method, which SQLite
        // accepts because foreign keys are checked when rows change, not at CREATE time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tl` (`_lid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `l9` TEXT, `l0` INTEGER DEFAULT -1, `l8` INTEGER NOT NULL DEFAULT 0, `l7` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rlid` INTEGER DEFAULT NULL, `l10` INTEGER, `l11` REAL DEFAULT 0, `l14` INTEGER NOT NULL DEFAULT 0, `l12` REAL NOT NULL DEFAULT 0, `l13` TEXT, `l23` TEXT, `l20` REAL DEFAULT 0, `l21` INTEGER DEFAULT 0, `l27` REAL DEFAULT NULL, `l22` INTEGER DEFAULT 0, `l24` INTEGER DEFAULT NULL, `l25` REAL DEFAULT NULL, `l26` INTEGER DEFAULT 0, `l28` REAL DEFAULT NULL, `l30` REAL DEFAULT NULL, `l33` INTEGER, `l31` TEXT, `l34` INTEGER DEFAULT 0, `l35` INTEGER DEFAULT 0, `l36` INTEGER DEFAULT 0, `l40` INTEGER, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `tc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT , FOREIGN KEY(`rlid`) REFERENCES `trl`(`_rlid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Index on the child column of a foreign key. Without one, each delete or key update on
        // the parent would scan all of tl to apply the cascade. Every foreign-key child column in
        // this schema gets such an index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_vid` ON `tl` (`vid`)");
        // Speeds up the SET DEFAULT pass that runs when a tc row is deleted, as well as lookups of
        // tl rows by category id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_cid` ON `tl` (`cid`)");
        // Backs the cascading delete from trl, so removing one trl row finds its tl rows through
        // the index instead of a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_rlid` ON `tl` (`rlid`)");
        // Unique l9 rule for tl; NULL l9 values may repeat.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_tl_l9` ON `tl` (`l9`)");
        // l11 and l10 each get a single-column index, so a range or sort on either column over all
        // tl rows can avoid a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_l11` ON `tl` (`l11`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_l10` ON `tl` (`l10`)");
        // Composite index led by vid: it serves a filter on vid alone or on vid together with l10,
        // in that column order. A filter on l10 alone cannot use it and falls back to idx_tl_l10.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_vid_l10` ON `tl` (`vid`, `l10`)");
        // Same composite pattern for l11, so a query restricted to one vid and ordered or ranged
        // by l11 reads rows straight from the index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tl_vid_l11` ON `tl` (`vid`, `l11`)");
        // Follows the parent rules of tl for vid (cascade) and cid (reset to NULL on delete). rl10
        // and rl11 are NOT NULL with no default, so each insert must give them. rl20 is NOT NULL
        // but defaults to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trl` (`_rlid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rl9` TEXT, `rl0` INTEGER DEFAULT -1, `rl8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rl10` INTEGER NOT NULL, `rl11` INTEGER NOT NULL, `rl12` INTEGER, `rl13` INTEGER, `rl14` INTEGER DEFAULT 0, `rl20` REAL NOT NULL DEFAULT 0, `rl21` TEXT, `rl22` TEXT, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `tc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT )");
        // Child-side indexes for the vid and cid keys of trl, keeping cascades from tv and tc off
        // full-table scans.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_trl_vid` ON `trl` (`vid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_trl_cid` ON `trl` (`cid`)");
        // Unique rl9 per trl row; NULL rl9 values may repeat.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_trl_rl9` ON `trl` (`rl9`)");
        // Declares no foreign keys itself but is the parent of tl, trl and tr through their cid
        // columns. c10 is the only NOT NULL column without a default; c1 defaults to 0 and c2 to
        // 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tc` (`_cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `c9` TEXT, `c0` INTEGER DEFAULT -1, `c8` INTEGER NOT NULL DEFAULT 0, `c10` TEXT NOT NULL, `c11` INTEGER, `c1` INTEGER NOT NULL DEFAULT 0, `c3` INTEGER, `c2` INTEGER DEFAULT 1)");
        // Unique c9 per tc row; rows without c9 are exempt.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_tc_c9` ON `tc` (`c9`)");
        // Rejects a second row with the same (c9, c1, c3) triple. SQLite counts any NULL in the
        // triple as distinct, so rows whose c9 or c3 is NULL never conflict through this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_tc_c9_c1_c3` ON `tc` (`c9`, `c1`, `c3`)");
        // Unique on c3 alone: a second row with c3 = 7 fails, while several rows may hold NULL c3.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_tc_c3` ON `tc` (`c3`)");
        // Unlike tl and trl, cid here is NOT NULL and deleting a tc row deletes its tr rows
        // instead of clearing the reference. r42, r43 and r52 default to 1; r12, r20, r40 and r50
        // are NOT NULL with default 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tr` (`_rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `r9` TEXT, `r0` INTEGER DEFAULT -1, `r8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `r10` INTEGER, `r11` REAL, `r12` INTEGER NOT NULL DEFAULT 0, `r20` INTEGER NOT NULL DEFAULT 0, `r21` INTEGER DEFAULT 0, `r30` TEXT, `r40` INTEGER NOT NULL DEFAULT 0, `r41` INTEGER, `r42` INTEGER DEFAULT 1, `r43` INTEGER DEFAULT 1, `r50` INTEGER NOT NULL DEFAULT 0, `r51` REAL, `r52` REAL DEFAULT 1, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `tc`(`_cid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Child-side indexes for both cascading keys of tr.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tr_vid` ON `tr` (`vid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_tr_cid` ON `tr` (`cid`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_tr_r9` ON `tr` (`r9`)");
        // s10 is required without a default. s20 is TEXT whose default is the string '-1', not the
        // number -1, so an omitted s20 is stored as text and compares equal to other omitted ones
        // in the triple index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ts` (`_sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s9` TEXT, `s0` INTEGER DEFAULT -1, `s8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `s10` INTEGER NOT NULL, `s20` TEXT DEFAULT '-1', `s21` TEXT, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Backs the cascade from tv into ts.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_ts_vid` ON `ts` (`vid`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_ts_s9` ON `ts` (`s9`)");
        // Allows one ts row per (vid, s10, s20). Inserting vid 3 and s10 5 twice without s20
        // stores '-1' both times, so the second insert fails; an explicit NULL s20 would not
        // conflict, since NULLs count as distinct.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_ts_vid_s10_s20` ON `ts` (`vid`, `s10`, `s20`)");
        // Start of the second family: stv, stl, strl, stc, str and sts repeat the column lists of
        // tv, tl, trl, tc, tr and ts, but their foreign keys point only at other st tables, so
        // deletes in one family never cascade into the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stv` (`_vid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `v9` TEXT, `v0` INTEGER DEFAULT -1, `v8` INTEGER NOT NULL DEFAULT 0, `v20` TEXT NOT NULL, `v21` TEXT NOT NULL, `v2` INTEGER NOT NULL, `v5` TEXT NOT NULL, `v50` INTEGER NOT NULL DEFAULT 0, `v3` INTEGER, `v4` INTEGER, `v25` INTEGER, `v26` REAL, `v51` INTEGER DEFAULT 0, `v52` INTEGER DEFAULT 0, `v53` INTEGER DEFAULT 0, `v54` REAL, `v1` INTEGER NOT NULL DEFAULT 0, `v22` TEXT, `v23` TEXT, `v24` TEXT, `v27` TEXT, `v35` TEXT, `v36` TEXT, `v28` INTEGER, `v29` INTEGER, `v30` REAL, `v31` REAL, `v32` INTEGER, `v33` REAL, `v34` REAL, `v37` INTEGER, `v10` INTEGER NOT NULL DEFAULT 0, `v12` INTEGER NOT NULL DEFAULT 0, `v11` INTEGER NOT NULL DEFAULT 0, `v13` INTEGER NOT NULL DEFAULT 0, `v14` INTEGER NOT NULL DEFAULT 0, `v15` INTEGER NOT NULL DEFAULT 0, `v40` TEXT)");
        // Unique v9 within stv, independent of the unique v9 in tv; the same value may appear once
        // in each table.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_stv_v9` ON `stv` (`v9`)");
        // Same 29 columns and foreign-key actions as tl, with stv, stc and strl as parents. Only
        // four indexes are built for stl: there is none on l10 or l11, so range queries on those
        // columns scan the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stl` (`_lid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `l9` TEXT, `l0` INTEGER DEFAULT -1, `l8` INTEGER NOT NULL DEFAULT 0, `l7` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rlid` INTEGER DEFAULT NULL, `l10` INTEGER, `l11` REAL DEFAULT 0, `l14` INTEGER NOT NULL DEFAULT 0, `l12` REAL NOT NULL DEFAULT 0, `l13` TEXT, `l23` TEXT, `l20` REAL DEFAULT 0, `l21` INTEGER DEFAULT 0, `l27` REAL DEFAULT NULL, `l22` INTEGER DEFAULT 0, `l24` INTEGER DEFAULT NULL, `l25` REAL DEFAULT NULL, `l26` INTEGER DEFAULT 0, `l28` REAL DEFAULT NULL, `l30` REAL DEFAULT NULL, `l33` INTEGER, `l31` TEXT, `l34` INTEGER DEFAULT 0, `l35` INTEGER DEFAULT 0, `l36` INTEGER DEFAULT 0, `l40` INTEGER, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `stc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT , FOREIGN KEY(`rlid`) REFERENCES `strl`(`_rlid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Child-side indexes for the three keys of stl, mirroring the first three tl indexes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_stl_vid` ON `stl` (`vid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_stl_cid` ON `stl` (`cid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_stl_rlid` ON `stl` (`rlid`)");
        // Unique l9 within stl; NULLs may repeat.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_stl_l9` ON `stl` (`l9`)");
        // Twin of trl with parents stv and stc; rl10 and rl11 must still be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `strl` (`_rlid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rl9` TEXT, `rl0` INTEGER DEFAULT -1, `rl8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rl10` INTEGER NOT NULL, `rl11` INTEGER NOT NULL, `rl12` INTEGER, `rl13` INTEGER, `rl14` INTEGER DEFAULT 0, `rl20` REAL NOT NULL DEFAULT 0, `rl21` TEXT, `rl22` TEXT, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `stc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT )");
        // Child-side indexes for the vid and cid keys of strl.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_strl_vid` ON `strl` (`vid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_strl_cid` ON `strl` (`cid`)");
        // Unique rl9 within strl.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_strl_rl9` ON `strl` (`rl9`)");
        // Twin of tc with the same columns and defaults; parent of stl, strl and str.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stc` (`_cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `c9` TEXT, `c0` INTEGER DEFAULT -1, `c8` INTEGER NOT NULL DEFAULT 0, `c10` TEXT NOT NULL, `c11` INTEGER, `c1` INTEGER NOT NULL DEFAULT 0, `c3` INTEGER, `c2` INTEGER DEFAULT 1)");
        // stc carries the unique c9 and c3 indexes but not the (c9, c1, c3) composite that tc has,
        // so only these two rules apply to stc rows.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_stc_c9` ON `stc` (`c9`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_stc_c3` ON `stc` (`c3`)");
        // Twin of tr: cid is NOT NULL and both keys cascade on delete, now toward stv and stc.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `str` (`_rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `r9` TEXT, `r0` INTEGER DEFAULT -1, `r8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `r10` INTEGER, `r11` REAL, `r12` INTEGER NOT NULL DEFAULT 0, `r20` INTEGER NOT NULL DEFAULT 0, `r21` INTEGER DEFAULT 0, `r30` TEXT, `r40` INTEGER NOT NULL DEFAULT 0, `r41` INTEGER, `r42` INTEGER DEFAULT 1, `r43` INTEGER DEFAULT 1, `r50` INTEGER NOT NULL DEFAULT 0, `r51` REAL, `r52` REAL DEFAULT 1, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `stc`(`_cid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Child-side indexes for both keys of str.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_str_vid` ON `str` (`vid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_str_cid` ON `str` (`cid`)");
        // Unique r9 within str.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_str_r9` ON `str` (`r9`)");
        // Twin of ts with parent stv and the same quoted '-1' default for s20.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sts` (`_sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s9` TEXT, `s0` INTEGER DEFAULT -1, `s8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `s10` INTEGER NOT NULL, `s20` TEXT DEFAULT '-1', `s21` TEXT, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unlike ts, sts gets no unique index over (vid, s10, s20), so repeated triples are
        // stored; only s9 uniqueness is enforced.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_sts_vid` ON `sts` (`vid`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_sts_s9` ON `sts` (`s9`)");
        // _cvid is both the primary key and a foreign key to tv._vid, so each tv row has at most
        // one ctv row and it is deleted with its tv row. With enforcement on, a _cvid that matches
        // no tv._vid is rejected. cv2, cv8, cv9, cv10, cv3 and cv5 are NOT NULL with default 0;
        // cv4 is explicitly DEFAULT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ctv` (`_cvid` INTEGER NOT NULL, `cv2` REAL NOT NULL DEFAULT 0, `cv8` REAL NOT NULL DEFAULT 0, `cv6` REAL, `cv9` REAL NOT NULL DEFAULT 0, `cv10` REAL NOT NULL DEFAULT 0, `cv11` REAL, `cv7` REAL, `cv3` REAL NOT NULL DEFAULT 0, `cv5` REAL NOT NULL DEFAULT 0, `cv4` INTEGER DEFAULT NULL, PRIMARY KEY(`_cvid`), FOREIGN KEY(`_cvid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unique index on the primary-key column; onValidateSchema lists it, so the CREATE here
        // and that expectation must change together.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_ctv__cvid` ON `ctv` (`_cvid`)");
        // Same one-to-one pattern keyed on tl._lid. Every value column is nullable with no
        // default, so a row inserted with only _clid holds NULLs until it is written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ctl` (`_clid` INTEGER NOT NULL, `cl12` REAL, `cl10` REAL, `cl15` REAL, `cl21` REAL, `cl17` REAL, `cl18` REAL, `cl13` REAL, `cl14` REAL, `cl20` REAL, `cl11` INTEGER, `cl16` REAL, `cl19` INTEGER, PRIMARY KEY(`_clid`), FOREIGN KEY(`_clid`) REFERENCES `tl`(`_lid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unique index on the key column, listed in validation like its ctv counterpart.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_ctl__clid` ON `ctl` (`_clid`)");
        // Standalone table with no foreign keys and no indexes; cs0 defaults to -1 like the other
        // *0 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cts` (`_csid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cs0` INTEGER DEFAULT -1, `cs10` TEXT)");
        // Lists tv rows whose v8 is not 1; IS NOT also keeps a NULL v8, which v8 <> 1 would drop.
        // The LEFT JOIN keeps tv rows without a ctv row and fills the cv columns with NULL.
        // _displayName joins v20 and v21 with a space: v20 Ab and v21 Cd give Ab Cd. The text must
        // match the string checked in onValidateSchema.
        _db.execSQL("CREATE VIEW `vve` AS SELECT _vid, v0, v1, v2, v5, v3, v4, v9, v10, v11, v12, v13, v14, v15, v20, v21, (v20 || \" \" || v21) AS _displayName, v25, v26, v50, v51, v52, v53, v54, v22, v23, v24, v27, v35, v36, v28, v29, v30, v31, v32, v33, v34, v37, v40, cv2, cv8, cv6, cv9, cv10, cv11, cv7, cv3, cv5, cv4 FROM tv LEFT JOIN ctv ON _vid = _cvid WHERE v8 IS NOT 1");
        // IFNULL substitutes values only in the view: a tl row with l27 NULL reads 100 here, and
        // NULL l35 or l36 read 0, while the stored values stay NULL. The aliases keep the column
        // names l27, l35 and l36 for readers of the view. ctl columns come from a LEFT JOIN and
        // are NULL for tl rows without a cache row.
        _db.execSQL("CREATE VIEW `vle` AS SELECT _lid, l0, vid, cid, rlid, l7, l8, l9, l10, l11, l14, l12, l23, l13, l26, l20, l21, IFNULL(l27,100) AS l27, l22, l24, l25, l28, l30, l31, l33, l34, IFNULL(l35,0) AS l35, IFNULL(l36,0) AS l36, cl12, cl10, cl15, cl21, cl17, cl18, cl13, cl14, cl20, cl11, cl16, cl19, l40 FROM tl LEFT JOIN ctl ON _lid = _clid WHERE l8 IS NOT 1");
        // Plain filter over trl that hides rows whose rl8 is 1: a row with rl8 = 0 appears, one
        // with rl8 = 1 does not.
        _db.execSQL("CREATE VIEW `vrle` AS SELECT _rlid, rl0, vid, cid, rl9, rl10, rl11, rl12, rl13, rl14, rl20, rl21, rl22 FROM trl WHERE rl8 IS NOT 1");
        // Filters tc by c8 in the same way. Hidden tc rows still exist, so tl, trl and tr rows
        // keep referencing them and the foreign-key actions still apply to them.
        _db.execSQL("CREATE VIEW `vca` AS SELECT _cid, c0, c1, c3, c2, c8, c9, c10, c11 FROM tc WHERE c8 IS NOT 1");
        // Filters tr on r8 and lists r21 before r20; column order in the view follows this select
        // list, not the table.
        _db.execSQL("CREATE VIEW `vre` AS SELECT _rid, r0, vid, cid, r9, r10, r11, r12, r21, r20, r30, r40, r41, r42, r43, r50, r51, r52 FROM tr WHERE r8 IS NOT 1");
        // Filters ts on s8; the stored s20 text, including the '-1' default, passes through
        // unchanged.
        _db.execSQL("CREATE VIEW `vse` AS SELECT _sid, s0, vid, s9, s10, s20, s21 FROM ts WHERE s8 IS NOT 1");
        // Room bookkeeping table. On open RoomOpenHelper compares the stored identity_hash with
        // the one it expects and raises an error when they differ, so the hash has to change with
        // any schema change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, overwriting it instead of adding a
        // second one if this method runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0b03f0cda626660d5df74e9aaee4517')");
    }

    /**
     * Destructive reset: drops every table and view with IF EXISTS, so objects that are missing
     * are skipped, then reports the event to the callbacks. RoomOpenHelper follows this with
     * createAllTables, so the rows are gone for good. The indexes are not dropped one by one
     * because SQLite removes a table's indexes with the table.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped before the views built on them; SQLite allows a view to remain
        // briefly after its base table is gone, and the view drops that follow remove it.
        _db.execSQL("DROP TABLE IF EXISTS `tv`");
        _db.execSQL("DROP TABLE IF EXISTS `tl`");
        _db.execSQL("DROP TABLE IF EXISTS `trl`");
        _db.execSQL("DROP TABLE IF EXISTS `tc`");
        _db.execSQL("DROP TABLE IF EXISTS `tr`");
        _db.execSQL("DROP TABLE IF EXISTS `ts`");
        _db.execSQL("DROP TABLE IF EXISTS `stv`");
        _db.execSQL("DROP TABLE IF EXISTS `stl`");
        _db.execSQL("DROP TABLE IF EXISTS `strl`");
        _db.execSQL("DROP TABLE IF EXISTS `stc`");
        _db.execSQL("DROP TABLE IF EXISTS `str`");
        _db.execSQL("DROP TABLE IF EXISTS `sts`");
        _db.execSQL("DROP TABLE IF EXISTS `ctv`");
        _db.execSQL("DROP TABLE IF EXISTS `ctl`");
        _db.execSQL("DROP TABLE IF EXISTS `cts`");
        // Dropping the views here clears the way for the CREATE VIEW statements in
        // createAllTables, which lack IF NOT EXISTS.
        _db.execSQL("DROP VIEW IF EXISTS `vve`");
        _db.execSQL("DROP VIEW IF EXISTS `vle`");
        _db.execSQL("DROP VIEW IF EXISTS `vrle`");
        _db.execSQL("DROP VIEW IF EXISTS `vca`");
        _db.execSQL("DROP VIEW IF EXISTS `vre`");
        _db.execSQL("DROP VIEW IF EXISTS `vse`");
        // Callbacks are notified only after every drop, so they see an empty schema. A null list
        // means there is nothing to notify and the loop is skipped.
        List list = GarlavikDatabase_Impl.getCallbacks(db);
        if (list != null) {
            // Raw list cast to Callback elements; each one's onDestructiveMigration gets the same
            // connection that was just emptied.
            for (RoomDatabase.Callback c : (List<RoomDatabase.Callback>) list) c.onDestructiveMigration(_db);
        }
    }

    /**
     * Runs right after createAllTables on a brand-new file and only forwards the event, so
     * callbacks see the full schema, including the filled master table, when they run.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase _db) {
        // A null callback list skips notification, as in dropAllTables.
        List list = GarlavikDatabase_Impl.getCallbacks(db);
        if (list != null) {
            for (RoomDatabase.Callback cb : (List<RoomDatabase.Callback>) list) cb.onCreate(_db);
        }
    }

    /**
     * Runs on every open, after creation or migration has finished. The order of its steps
     * matters: the connection is handed over, foreign keys are enabled, tracking is set up, and
     * only then do callbacks run.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase _db) {
        // Passes the live connection to the database implementation before any other step or
        // callback uses db.
        GarlavikDatabase_Impl.setDatabase(db, _db);
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's invalidation tracker on this connection, so observed queries are rerun
        // after writes to the tracked tables.
        db.internalInitInvalidationTracker(_db);
        // User callbacks run last and see a connection with keys enforced and tracking in place.
        List list = GarlavikDatabase_Impl.getCallbacks(db);
        if (list != null) {
            for (RoomDatabase.Callback cb : (List<RoomDatabase.Callback>) list) cb.onOpen(_db);
        }
    }

    /**
     * Nothing runs after the migrations and validation.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase _db) {}

    /**
     * Runs before the migration steps.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room keeps for syncing FTS tables before migrations alter tables,
        // so those triggers cannot fire during the schema rewrite.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Called after migrations. Checks the tables in creation order and then the views, returning
     * on the first mismatch, so one run reports one problem. A false result carries a message with
     * the expected and the found shape; RoomOpenHelper treats it as a failed migration and raises
     * an error with that text.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected description of tv; the map is sized to its 39 columns. Column arguments are
        // name, declared type, NOT NULL flag, position in the primary key (1 for the key, 0 for
        // all others), the default as text, and a trailing flag that every column here shares.
        HashMap _columnsTv = new HashMap(39);
        // _vid is the only column with key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL in the CREATE.
        _columnsTv.put("_vid", new TableInfo.Column("_vid", "INTEGER", true, 1, null, 1));
        _columnsTv.put("v9", new TableInfo.Column("v9", "TEXT", false, 0, null, 1));
        // Defaults are given as the text of the CREATE literal: DEFAULT -1 is expected as the
        // string -1, while a column without a DEFAULT clause, such as v9, expects null.
        _columnsTv.put("v0", new TableInfo.Column("v0", "INTEGER", false, 0, "-1", 1));
        // v8, the soft-hide flag used by vve, is expected NOT NULL with the text default 0.
        _columnsTv.put("v8", new TableInfo.Column("v8", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v20", new TableInfo.Column("v20", "TEXT", true, 0, null, 1));
        _columnsTv.put("v21", new TableInfo.Column("v21", "TEXT", true, 0, null, 1));
        _columnsTv.put("v2", new TableInfo.Column("v2", "INTEGER", true, 0, null, 1));
        _columnsTv.put("v5", new TableInfo.Column("v5", "TEXT", true, 0, null, 1));
        _columnsTv.put("v50", new TableInfo.Column("v50", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v3", new TableInfo.Column("v3", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v4", new TableInfo.Column("v4", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v25", new TableInfo.Column("v25", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v26", new TableInfo.Column("v26", "REAL", false, 0, null, 1));
        _columnsTv.put("v51", new TableInfo.Column("v51", "INTEGER", false, 0, "0", 1));
        _columnsTv.put("v52", new TableInfo.Column("v52", "INTEGER", false, 0, "0", 1));
        _columnsTv.put("v53", new TableInfo.Column("v53", "INTEGER", false, 0, "0", 1));
        _columnsTv.put("v54", new TableInfo.Column("v54", "REAL", false, 0, null, 1));
        _columnsTv.put("v1", new TableInfo.Column("v1", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v22", new TableInfo.Column("v22", "TEXT", false, 0, null, 1));
        _columnsTv.put("v23", new TableInfo.Column("v23", "TEXT", false, 0, null, 1));
        _columnsTv.put("v24", new TableInfo.Column("v24", "TEXT", false, 0, null, 1));
        _columnsTv.put("v27", new TableInfo.Column("v27", "TEXT", false, 0, null, 1));
        _columnsTv.put("v35", new TableInfo.Column("v35", "TEXT", false, 0, null, 1));
        _columnsTv.put("v36", new TableInfo.Column("v36", "TEXT", false, 0, null, 1));
        _columnsTv.put("v28", new TableInfo.Column("v28", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v29", new TableInfo.Column("v29", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v30", new TableInfo.Column("v30", "REAL", false, 0, null, 1));
        _columnsTv.put("v31", new TableInfo.Column("v31", "REAL", false, 0, null, 1));
        _columnsTv.put("v32", new TableInfo.Column("v32", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v33", new TableInfo.Column("v33", "REAL", false, 0, null, 1));
        _columnsTv.put("v34", new TableInfo.Column("v34", "REAL", false, 0, null, 1));
        _columnsTv.put("v37", new TableInfo.Column("v37", "INTEGER", false, 0, null, 1));
        _columnsTv.put("v10", new TableInfo.Column("v10", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v12", new TableInfo.Column("v12", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v11", new TableInfo.Column("v11", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v13", new TableInfo.Column("v13", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v14", new TableInfo.Column("v14", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v15", new TableInfo.Column("v15", "INTEGER", true, 0, "0", 1));
        _columnsTv.put("v40", new TableInfo.Column("v40", "TEXT", false, 0, null, 1));
        // tv declares no foreign keys and one index, so the key set is empty and the index set
        // holds one entry; TableInfo.equals compares name, columns, foreign keys and indices.
        HashSet _foreignKeysTv = new HashSet(0);
        HashSet _indicesTv = new HashSet(1);
        // Index arguments are name, unique flag, column list and one sort order per column; ASC is
        // what SQLite reports for an index declared without a direction.
        _indicesTv.add(new TableInfo.Index("idx_tv_v9", true, Arrays.asList("v9"), Arrays.asList("ASC")));
        TableInfo _infoTv = new TableInfo("tv", _columnsTv, _foreignKeysTv, _indicesTv);
        TableInfo _existingTv = TableInfo.read(_db, "tv");
        if (!_infoTv.equals(_existingTv)) {
            // The message prints both shapes, so a log shows which column, key or index differs.
            return new RoomOpenHelper.ValidationResult(false, "tv(de.garlavik.android.data.room.entities.Vehicle).\n Expected:\n" + _infoTv + "\n Found:\n" + _existingTv);
        } else {
            // Expected tl, 29 columns. The default text tells DEFAULT NULL from no default: cid
            // and rlid were declared DEFAULT NULL and expect the string NULL, whereas l10,
            // declared without a DEFAULT, expects null.
            HashMap _columnsTl = new HashMap(29);
            _columnsTl.put("_lid", new TableInfo.Column("_lid", "INTEGER", true, 1, null, 1));
            _columnsTl.put("l9", new TableInfo.Column("l9", "TEXT", false, 0, null, 1));
            _columnsTl.put("l0", new TableInfo.Column("l0", "INTEGER", false, 0, "-1", 1));
            _columnsTl.put("l8", new TableInfo.Column("l8", "INTEGER", true, 0, "0", 1));
            _columnsTl.put("l7", new TableInfo.Column("l7", "INTEGER", true, 0, "0", 1));
            // vid is expected NOT NULL without a default, so migrated data must already hold a vid
            // in every row.
            _columnsTl.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
            _columnsTl.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, "NULL", 1));
            _columnsTl.put("rlid", new TableInfo.Column("rlid", "INTEGER", false, 0, "NULL", 1));
            _columnsTl.put("l10", new TableInfo.Column("l10", "INTEGER", false, 0, null, 1));
            // l11 is REAL DEFAULT 0; its expected default is the text 0 as written in the CREATE,
            // not 0.0.
            _columnsTl.put("l11", new TableInfo.Column("l11", "REAL", false, 0, "0", 1));
            _columnsTl.put("l14", new TableInfo.Column("l14", "INTEGER", true, 0, "0", 1));
            _columnsTl.put("l12", new TableInfo.Column("l12", "REAL", true, 0, "0", 1));
            _columnsTl.put("l13", new TableInfo.Column("l13", "TEXT", false, 0, null, 1));
            _columnsTl.put("l23", new TableInfo.Column("l23", "TEXT", false, 0, null, 1));
            _columnsTl.put("l20", new TableInfo.Column("l20", "REAL", false, 0, "0", 1));
            _columnsTl.put("l21", new TableInfo.Column("l21", "INTEGER", false, 0, "0", 1));
            // l27 expects the text NULL because the CREATE spells out DEFAULT NULL; the
            // substitution of 100 belongs to vle only and does not appear here.
            _columnsTl.put("l27", new TableInfo.Column("l27", "REAL", false, 0, "NULL", 1));
            _columnsTl.put("l22", new TableInfo.Column("l22", "INTEGER", false, 0, "0", 1));
            _columnsTl.put("l24", new TableInfo.Column("l24", "INTEGER", false, 0, "NULL", 1));
            _columnsTl.put("l25", new TableInfo.Column("l25", "REAL", false, 0, "NULL", 1));
            _columnsTl.put("l26", new TableInfo.Column("l26", "INTEGER", false, 0, "0", 1));
            _columnsTl.put("l28", new TableInfo.Column("l28", "REAL", false, 0, "NULL", 1));
            _columnsTl.put("l30", new TableInfo.Column("l30", "REAL", false, 0, "NULL", 1));
            _columnsTl.put("l33", new TableInfo.Column("l33", "INTEGER", false, 0, null, 1));
            _columnsTl.put("l31", new TableInfo.Column("l31", "TEXT", false, 0, null, 1));
            _columnsTl.put("l34", new TableInfo.Column("l34", "INTEGER", false, 0, "0", 1));
            _columnsTl.put("l35", new TableInfo.Column("l35", "INTEGER", false, 0, "0", 1));
            _columnsTl.put("l36", new TableInfo.Column("l36", "INTEGER", false, 0, "0", 1));
            _columnsTl.put("l40", new TableInfo.Column("l40", "INTEGER", false, 0, null, 1));
            // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child
            // columns and parent columns. That is why SET DEFAULT comes first in the tc entry: it
            // is the delete rule, with CASCADE as the update rule.
            HashSet _foreignKeysTl = new HashSet(3);
            // Child vid maps to parent _vid; both actions cascade, matching the REFERENCES clause
            // in the CREATE.
            _foreignKeysTl.add(new TableInfo.ForeignKey("tv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
            _foreignKeysTl.add(new TableInfo.ForeignKey("tc", "SET DEFAULT", "CASCADE", Arrays.asList("cid"), Arrays.asList("_cid")));
            // Deleting a trl row cascades into tl through rlid, as declared.
            _foreignKeysTl.add(new TableInfo.ForeignKey("trl", "CASCADE", "CASCADE", Arrays.asList("rlid"), Arrays.asList("_rlid")));
            // Eight indices, one for each CREATE INDEX statement on tl, including both composites.
            HashSet _indicesTl = new HashSet(8);
            _indicesTl.add(new TableInfo.Index("idx_tl_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
            _indicesTl.add(new TableInfo.Index("idx_tl_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
            _indicesTl.add(new TableInfo.Index("idx_tl_rlid", false, Arrays.asList("rlid"), Arrays.asList("ASC")));
            _indicesTl.add(new TableInfo.Index("idx_tl_l9", true, Arrays.asList("l9"), Arrays.asList("ASC")));
            _indicesTl.add(new TableInfo.Index("idx_tl_l11", false, Arrays.asList("l11"), Arrays.asList("ASC")));
            _indicesTl.add(new TableInfo.Index("idx_tl_l10", false, Arrays.asList("l10"), Arrays.asList("ASC")));
            // Column order is part of the comparison: an index listing l10 before vid would not
            // equal the idx_tl_vid_l10 that SQLite reports.
            _indicesTl.add(new TableInfo.Index("idx_tl_vid_l10", false, Arrays.asList("vid", "l10"), Arrays.asList("ASC", "ASC")));
            _indicesTl.add(new TableInfo.Index("idx_tl_vid_l11", false, Arrays.asList("vid", "l11"), Arrays.asList("ASC", "ASC")));
            TableInfo _infoTl = new TableInfo("tl", _columnsTl, _foreignKeysTl, _indicesTl);
            TableInfo _existingTl = TableInfo.read(_db, "tl");
            // On a tl mismatch the remaining tables and views are not checked.
            if (!_infoTl.equals(_existingTl)) {
                return new RoomOpenHelper.ValidationResult(false, "tl(de.garlavik.android.data.room.entities.Logbook).\n Expected:\n" + _infoTl + "\n Found:\n" + _existingTl);
            } else {
                // Expected trl, 14 columns; rl10 and rl11 are expected NOT NULL with no default.
                HashMap _columnsTrl = new HashMap(14);
                _columnsTrl.put("_rlid", new TableInfo.Column("_rlid", "INTEGER", true, 1, null, 1));
                _columnsTrl.put("rl9", new TableInfo.Column("rl9", "TEXT", false, 0, null, 1));
                _columnsTrl.put("rl0", new TableInfo.Column("rl0", "INTEGER", false, 0, "-1", 1));
                _columnsTrl.put("rl8", new TableInfo.Column("rl8", "INTEGER", true, 0, "0", 1));
                _columnsTrl.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                // cid expects the text NULL, mirroring DEFAULT NULL in the CREATE.
                _columnsTrl.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, "NULL", 1));
                _columnsTrl.put("rl10", new TableInfo.Column("rl10", "INTEGER", true, 0, null, 1));
                _columnsTrl.put("rl11", new TableInfo.Column("rl11", "INTEGER", true, 0, null, 1));
                _columnsTrl.put("rl12", new TableInfo.Column("rl12", "INTEGER", false, 0, null, 1));
                _columnsTrl.put("rl13", new TableInfo.Column("rl13", "INTEGER", false, 0, null, 1));
                _columnsTrl.put("rl14", new TableInfo.Column("rl14", "INTEGER", false, 0, "0", 1));
                _columnsTrl.put("rl20", new TableInfo.Column("rl20", "REAL", true, 0, "0", 1));
                _columnsTrl.put("rl21", new TableInfo.Column("rl21", "TEXT", false, 0, null, 1));
                _columnsTrl.put("rl22", new TableInfo.Column("rl22", "TEXT", false, 0, null, 1));
                // Same vid and cid rules as tl, without the rlid key.
                HashSet _foreignKeysTrl = new HashSet(2);
                _foreignKeysTrl.add(new TableInfo.ForeignKey("tv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                _foreignKeysTrl.add(new TableInfo.ForeignKey("tc", "SET DEFAULT", "CASCADE", Arrays.asList("cid"), Arrays.asList("_cid")));
                // Two plain child-side indices and the unique rl9 one.
                HashSet _indicesTrl = new HashSet(3);
                _indicesTrl.add(new TableInfo.Index("idx_trl_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                _indicesTrl.add(new TableInfo.Index("idx_trl_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
                _indicesTrl.add(new TableInfo.Index("idx_trl_rl9", true, Arrays.asList("rl9"), Arrays.asList("ASC")));
                TableInfo _infoTrl = new TableInfo("trl", _columnsTrl, _foreignKeysTrl, _indicesTrl);
                TableInfo _existingTrl = TableInfo.read(_db, "trl");
                if (!_infoTrl.equals(_existingTrl)) {
                    return new RoomOpenHelper.ValidationResult(false, "trl(de.garlavik.android.data.room.entities.RecurringLogbook).\n Expected:\n" + _infoTrl + "\n Found:\n" + _existingTrl);
                } else {
                    // Expected tc, nine columns; it has no foreign keys of its own.
                    HashMap _columnsTc = new HashMap(9);
                    _columnsTc.put("_cid", new TableInfo.Column("_cid", "INTEGER", true, 1, null, 1));
                    _columnsTc.put("c9", new TableInfo.Column("c9", "TEXT", false, 0, null, 1));
                    _columnsTc.put("c0", new TableInfo.Column("c0", "INTEGER", false, 0, "-1", 1));
                    _columnsTc.put("c8", new TableInfo.Column("c8", "INTEGER", true, 0, "0", 1));
                    _columnsTc.put("c10", new TableInfo.Column("c10", "TEXT", true, 0, null, 1));
                    _columnsTc.put("c11", new TableInfo.Column("c11", "INTEGER", false, 0, null, 1));
                    _columnsTc.put("c1", new TableInfo.Column("c1", "INTEGER", true, 0, "0", 1));
                    _columnsTc.put("c3", new TableInfo.Column("c3", "INTEGER", false, 0, null, 1));
                    // c2's expected default is the text 1, mirroring DEFAULT 1.
                    _columnsTc.put("c2", new TableInfo.Column("c2", "INTEGER", false, 0, "1", 1));
                    HashSet _foreignKeysTc = new HashSet(0);
                    // Three unique indices; the composite one expects its columns in the order c9,
                    // c1, c3, each ascending.
                    HashSet _indicesTc = new HashSet(3);
                    _indicesTc.add(new TableInfo.Index("idx_tc_c9", true, Arrays.asList("c9"), Arrays.asList("ASC")));
                    _indicesTc.add(new TableInfo.Index("idx_tc_c9_c1_c3", true, Arrays.asList("c9", "c1", "c3"), Arrays.asList("ASC", "ASC", "ASC")));
                    _indicesTc.add(new TableInfo.Index("idx_tc_c3", true, Arrays.asList("c3"), Arrays.asList("ASC")));
                    TableInfo _infoTc = new TableInfo("tc", _columnsTc, _foreignKeysTc, _indicesTc);
                    TableInfo _existingTc = TableInfo.read(_db, "tc");
                    if (!_infoTc.equals(_existingTc)) {
                        return new RoomOpenHelper.ValidationResult(false, "tc(de.garlavik.android.data.room.entities.Category).\n Expected:\n" + _infoTc + "\n Found:\n" + _existingTc);
                    } else {
                        // Expected tr, 19 columns; cid is expected NOT NULL with no default, which
                        // sets tr apart from tl and trl.
                        HashMap _columnsTr = new HashMap(19);
                        _columnsTr.put("_rid", new TableInfo.Column("_rid", "INTEGER", true, 1, null, 1));
                        _columnsTr.put("r9", new TableInfo.Column("r9", "TEXT", false, 0, null, 1));
                        _columnsTr.put("r0", new TableInfo.Column("r0", "INTEGER", false, 0, "-1", 1));
                        _columnsTr.put("r8", new TableInfo.Column("r8", "INTEGER", true, 0, "0", 1));
                        _columnsTr.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                        _columnsTr.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
                        _columnsTr.put("r10", new TableInfo.Column("r10", "INTEGER", false, 0, null, 1));
                        _columnsTr.put("r11", new TableInfo.Column("r11", "REAL", false, 0, null, 1));
                        _columnsTr.put("r12", new TableInfo.Column("r12", "INTEGER", true, 0, "0", 1));
                        _columnsTr.put("r20", new TableInfo.Column("r20", "INTEGER", true, 0, "0", 1));
                        _columnsTr.put("r21", new TableInfo.Column("r21", "INTEGER", false, 0, "0", 1));
                        _columnsTr.put("r30", new TableInfo.Column("r30", "TEXT", false, 0, null, 1));
                        _columnsTr.put("r40", new TableInfo.Column("r40", "INTEGER", true, 0, "0", 1));
                        _columnsTr.put("r41", new TableInfo.Column("r41", "INTEGER", false, 0, null, 1));
                        _columnsTr.put("r42", new TableInfo.Column("r42", "INTEGER", false, 0, "1", 1));
                        _columnsTr.put("r43", new TableInfo.Column("r43", "INTEGER", false, 0, "1", 1));
                        _columnsTr.put("r50", new TableInfo.Column("r50", "INTEGER", true, 0, "0", 1));
                        _columnsTr.put("r51", new TableInfo.Column("r51", "REAL", false, 0, null, 1));
                        _columnsTr.put("r52", new TableInfo.Column("r52", "REAL", false, 0, "1", 1));
                        HashSet _foreignKeysTr = new HashSet(2);
                        _foreignKeysTr.add(new TableInfo.ForeignKey("tv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                        // Both keys cascade on delete; a file whose tc key on tr uses SET DEFAULT
                        // instead would fail here.
                        _foreignKeysTr.add(new TableInfo.ForeignKey("tc", "CASCADE", "CASCADE", Arrays.asList("cid"), Arrays.asList("_cid")));
                        // Child-side indices on vid and cid plus unique r9.
                        HashSet _indicesTr = new HashSet(3);
                        _indicesTr.add(new TableInfo.Index("idx_tr_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                        _indicesTr.add(new TableInfo.Index("idx_tr_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
                        _indicesTr.add(new TableInfo.Index("idx_tr_r9", true, Arrays.asList("r9"), Arrays.asList("ASC")));
                        TableInfo _infoTr = new TableInfo("tr", _columnsTr, _foreignKeysTr, _indicesTr);
                        TableInfo _existingTr = TableInfo.read(_db, "tr");
                        if (!_infoTr.equals(_existingTr)) {
                            return new RoomOpenHelper.ValidationResult(false, "tr(de.garlavik.android.data.room.entities.Reminder).\n Expected:\n" + _infoTr + "\n Found:\n" + _existingTr);
                        } else {
                            // Expected ts, eight columns.
                            HashMap _columnsTs = new HashMap(8);
                            _columnsTs.put("_sid", new TableInfo.Column("_sid", "INTEGER", true, 1, null, 1));
                            _columnsTs.put("s9", new TableInfo.Column("s9", "TEXT", false, 0, null, 1));
                            _columnsTs.put("s0", new TableInfo.Column("s0", "INTEGER", false, 0, "-1", 1));
                            _columnsTs.put("s8", new TableInfo.Column("s8", "INTEGER", true, 0, "0", 1));
                            _columnsTs.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                            _columnsTs.put("s10", new TableInfo.Column("s10", "INTEGER", true, 0, null, 1));
                            _columnsTs.put("s20", new TableInfo.Column("s20", "TEXT", false, 0, "'-1'", 1));
                            _columnsTs.put("s21", new TableInfo.Column("s21", "TEXT", false, 0, null, 1));
                            HashSet _foreignKeysTs = new HashSet(1);
                            _foreignKeysTs.add(new TableInfo.ForeignKey("tv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                            HashSet _indicesTs = new HashSet(3);
                            _indicesTs.add(new TableInfo.Index("idx_ts_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                            _indicesTs.add(new TableInfo.Index("idx_ts_s9", true, Arrays.asList("s9"), Arrays.asList("ASC")));
                            // The unique triple index is expected with the column order vid, s10,
                            // s20.
                            _indicesTs.add(new TableInfo.Index("idx_ts_vid_s10_s20", true, Arrays.asList("vid", "s10", "s20"), Arrays.asList("ASC", "ASC", "ASC")));
                            TableInfo _infoTs = new TableInfo("ts", _columnsTs, _foreignKeysTs, _indicesTs);
                            TableInfo _existingTs = TableInfo.read(_db, "ts");
                            if (!_infoTs.equals(_existingTs)) {
                                return new RoomOpenHelper.ValidationResult(false, "ts(de.garlavik.android.data.room.entities.Setting).\n Expected:\n" + _infoTs + "\n Found:\n" + _existingTs);
                            } else {
                                // Expected stv, identical column for column to the expected tv; an
                                // edit to an st table has to be made in its CREATE and here alike.
                                HashMap _columnsStv = new HashMap(39);
                                _columnsStv.put("_vid", new TableInfo.Column("_vid", "INTEGER", true, 1, null, 1));
                                _columnsStv.put("v9", new TableInfo.Column("v9", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v0", new TableInfo.Column("v0", "INTEGER", false, 0, "-1", 1));
                                _columnsStv.put("v8", new TableInfo.Column("v8", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v20", new TableInfo.Column("v20", "TEXT", true, 0, null, 1));
                                _columnsStv.put("v21", new TableInfo.Column("v21", "TEXT", true, 0, null, 1));
                                _columnsStv.put("v2", new TableInfo.Column("v2", "INTEGER", true, 0, null, 1));
                                _columnsStv.put("v5", new TableInfo.Column("v5", "TEXT", true, 0, null, 1));
                                _columnsStv.put("v50", new TableInfo.Column("v50", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v3", new TableInfo.Column("v3", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v4", new TableInfo.Column("v4", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v25", new TableInfo.Column("v25", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v26", new TableInfo.Column("v26", "REAL", false, 0, null, 1));
                                _columnsStv.put("v51", new TableInfo.Column("v51", "INTEGER", false, 0, "0", 1));
                                _columnsStv.put("v52", new TableInfo.Column("v52", "INTEGER", false, 0, "0", 1));
                                _columnsStv.put("v53", new TableInfo.Column("v53", "INTEGER", false, 0, "0", 1));
                                _columnsStv.put("v54", new TableInfo.Column("v54", "REAL", false, 0, null, 1));
                                _columnsStv.put("v1", new TableInfo.Column("v1", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v22", new TableInfo.Column("v22", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v23", new TableInfo.Column("v23", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v24", new TableInfo.Column("v24", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v27", new TableInfo.Column("v27", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v35", new TableInfo.Column("v35", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v36", new TableInfo.Column("v36", "TEXT", false, 0, null, 1));
                                _columnsStv.put("v28", new TableInfo.Column("v28", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v29", new TableInfo.Column("v29", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v30", new TableInfo.Column("v30", "REAL", false, 0, null, 1));
                                _columnsStv.put("v31", new TableInfo.Column("v31", "REAL", false, 0, null, 1));
                                _columnsStv.put("v32", new TableInfo.Column("v32", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v33", new TableInfo.Column("v33", "REAL", false, 0, null, 1));
                                _columnsStv.put("v34", new TableInfo.Column("v34", "REAL", false, 0, null, 1));
                                _columnsStv.put("v37", new TableInfo.Column("v37", "INTEGER", false, 0, null, 1));
                                _columnsStv.put("v10", new TableInfo.Column("v10", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v12", new TableInfo.Column("v12", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v11", new TableInfo.Column("v11", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v13", new TableInfo.Column("v13", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v14", new TableInfo.Column("v14", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v15", new TableInfo.Column("v15", "INTEGER", true, 0, "0", 1));
                                _columnsStv.put("v40", new TableInfo.Column("v40", "TEXT", false, 0, null, 1));
                                // No foreign keys and one unique index, as for tv.
                                HashSet _foreignKeysStv = new HashSet(0);
                                HashSet _indicesStv = new HashSet(1);
                                _indicesStv.add(new TableInfo.Index("idx_stv_v9", true, Arrays.asList("v9"), Arrays.asList("ASC")));
                                TableInfo _infoStv = new TableInfo("stv", _columnsStv, _foreignKeysStv, _indicesStv);
                                TableInfo _existingStv = TableInfo.read(_db, "stv");
                                if (!_infoStv.equals(_existingStv)) {
                                    // Mismatch on stv stops the check before the rest of the st
                                    // tables.
                                    return new RoomOpenHelper.ValidationResult(false, "stv(de.garlavik.android.data.room.entities.sync.SyncVehicle).\n Expected:\n" + _infoStv + "\n Found:\n" + _existingStv);
                                } else {
                                    // Expected stl: the same 29 columns as tl, including the
                                    // NULL-versus-null default distinction.
                                    HashMap _columnsStl = new HashMap(29);
                                    _columnsStl.put("_lid", new TableInfo.Column("_lid", "INTEGER", true, 1, null, 1));
                                    _columnsStl.put("l9", new TableInfo.Column("l9", "TEXT", false, 0, null, 1));
                                    _columnsStl.put("l0", new TableInfo.Column("l0", "INTEGER", false, 0, "-1", 1));
                                    _columnsStl.put("l8", new TableInfo.Column("l8", "INTEGER", true, 0, "0", 1));
                                    _columnsStl.put("l7", new TableInfo.Column("l7", "INTEGER", true, 0, "0", 1));
                                    _columnsStl.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                                    _columnsStl.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, "NULL", 1));
                                    _columnsStl.put("rlid", new TableInfo.Column("rlid", "INTEGER", false, 0, "NULL", 1));
                                    _columnsStl.put("l10", new TableInfo.Column("l10", "INTEGER", false, 0, null, 1));
                                    _columnsStl.put("l11", new TableInfo.Column("l11", "REAL", false, 0, "0", 1));
                                    _columnsStl.put("l14", new TableInfo.Column("l14", "INTEGER", true, 0, "0", 1));
                                    _columnsStl.put("l12", new TableInfo.Column("l12", "REAL", true, 0, "0", 1));
                                    _columnsStl.put("l13", new TableInfo.Column("l13", "TEXT", false, 0, null, 1));
                                    _columnsStl.put("l23", new TableInfo.Column("l23", "TEXT", false, 0, null, 1));
                                    _columnsStl.put("l20", new TableInfo.Column("l20", "REAL", false, 0, "0", 1));
                                    _columnsStl.put("l21", new TableInfo.Column("l21", "INTEGER", false, 0, "0", 1));
                                    _columnsStl.put("l27", new TableInfo.Column("l27", "REAL", false, 0, "NULL", 1));
                                    _columnsStl.put("l22", new TableInfo.Column("l22", "INTEGER", false, 0, "0", 1));
                                    _columnsStl.put("l24", new TableInfo.Column("l24", "INTEGER", false, 0, "NULL", 1));
                                    _columnsStl.put("l25", new TableInfo.Column("l25", "REAL", false, 0, "NULL", 1));
                                    _columnsStl.put("l26", new TableInfo.Column("l26", "INTEGER", false, 0, "0", 1));
                                    _columnsStl.put("l28", new TableInfo.Column("l28", "REAL", false, 0, "NULL", 1));
                                    _columnsStl.put("l30", new TableInfo.Column("l30", "REAL", false, 0, "NULL", 1));
                                    _columnsStl.put("l33", new TableInfo.Column("l33", "INTEGER", false, 0, null, 1));
                                    _columnsStl.put("l31", new TableInfo.Column("l31", "TEXT", false, 0, null, 1));
                                    _columnsStl.put("l34", new TableInfo.Column("l34", "INTEGER", false, 0, "0", 1));
                                    _columnsStl.put("l35", new TableInfo.Column("l35", "INTEGER", false, 0, "0", 1));
                                    _columnsStl.put("l36", new TableInfo.Column("l36", "INTEGER", false, 0, "0", 1));
                                    _columnsStl.put("l40", new TableInfo.Column("l40", "INTEGER", false, 0, null, 1));
                                    // Parents are stv, stc and strl, so no st table points into
                                    // the t family.
                                    HashSet _foreignKeysStl = new HashSet(3);
                                    _foreignKeysStl.add(new TableInfo.ForeignKey("stv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                                    _foreignKeysStl.add(new TableInfo.ForeignKey("stc", "SET DEFAULT", "CASCADE", Arrays.asList("cid"), Arrays.asList("_cid")));
                                    _foreignKeysStl.add(new TableInfo.ForeignKey("strl", "CASCADE", "CASCADE", Arrays.asList("rlid"), Arrays.asList("_rlid")));
                                    // Four indices, matching the four CREATE INDEX statements for
                                    // stl; the l10 and l11 indices of tl are absent from both
                                    // places.
                                    HashSet _indicesStl = new HashSet(4);
                                    _indicesStl.add(new TableInfo.Index("idx_stl_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                                    _indicesStl.add(new TableInfo.Index("idx_stl_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
                                    _indicesStl.add(new TableInfo.Index("idx_stl_rlid", false, Arrays.asList("rlid"), Arrays.asList("ASC")));
                                    _indicesStl.add(new TableInfo.Index("idx_stl_l9", true, Arrays.asList("l9"), Arrays.asList("ASC")));
                                    TableInfo _infoStl = new TableInfo("stl", _columnsStl, _foreignKeysStl, _indicesStl);
                                    TableInfo _existingStl = TableInfo.read(_db, "stl");
                                    if (!_infoStl.equals(_existingStl)) {
                                        return new RoomOpenHelper.ValidationResult(false, "stl(de.garlavik.android.data.room.entities.sync.SyncLogbook).\n Expected:\n" + _infoStl + "\n Found:\n" + _existingStl);
                                    } else {
                                        // Expected strl, the same 14 columns as trl.
                                        HashMap _columnsStrl = new HashMap(14);
                                        _columnsStrl.put("_rlid", new TableInfo.Column("_rlid", "INTEGER", true, 1, null, 1));
                                        _columnsStrl.put("rl9", new TableInfo.Column("rl9", "TEXT", false, 0, null, 1));
                                        _columnsStrl.put("rl0", new TableInfo.Column("rl0", "INTEGER", false, 0, "-1", 1));
                                        _columnsStrl.put("rl8", new TableInfo.Column("rl8", "INTEGER", true, 0, "0", 1));
                                        _columnsStrl.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                                        _columnsStrl.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, "NULL", 1));
                                        _columnsStrl.put("rl10", new TableInfo.Column("rl10", "INTEGER", true, 0, null, 1));
                                        _columnsStrl.put("rl11", new TableInfo.Column("rl11", "INTEGER", true, 0, null, 1));
                                        _columnsStrl.put("rl12", new TableInfo.Column("rl12", "INTEGER", false, 0, null, 1));
                                        _columnsStrl.put("rl13", new TableInfo.Column("rl13", "INTEGER", false, 0, null, 1));
                                        _columnsStrl.put("rl14", new TableInfo.Column("rl14", "INTEGER", false, 0, "0", 1));
                                        _columnsStrl.put("rl20", new TableInfo.Column("rl20", "REAL", true, 0, "0", 1));
                                        _columnsStrl.put("rl21", new TableInfo.Column("rl21", "TEXT", false, 0, null, 1));
                                        _columnsStrl.put("rl22", new TableInfo.Column("rl22", "TEXT", false, 0, null, 1));
                                        // Keys toward stv and stc with the same actions as on trl.
                                        HashSet _foreignKeysStrl = new HashSet(2);
                                        _foreignKeysStrl.add(new TableInfo.ForeignKey("stv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                                        _foreignKeysStrl.add(new TableInfo.ForeignKey("stc", "SET DEFAULT", "CASCADE", Arrays.asList("cid"), Arrays.asList("_cid")));
                                        HashSet _indicesStrl = new HashSet(3);
                                        _indicesStrl.add(new TableInfo.Index("idx_strl_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                                        _indicesStrl.add(new TableInfo.Index("idx_strl_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
                                        _indicesStrl.add(new TableInfo.Index("idx_strl_rl9", true, Arrays.asList("rl9"), Arrays.asList("ASC")));
                                        TableInfo _infoStrl = new TableInfo("strl", _columnsStrl, _foreignKeysStrl, _indicesStrl);
                                        TableInfo _existingStrl = TableInfo.read(_db, "strl");
                                        if (!_infoStrl.equals(_existingStrl)) {
                                            return new RoomOpenHelper.ValidationResult(false, "strl(de.garlavik.android.data.room.entities.sync.SyncRecurringLogbook).\n Expected:\n" + _infoStrl + "\n Found:\n" + _existingStrl);
                                        } else {
                                            // Expected stc, the same nine columns as tc.
                                            HashMap _columnsStc = new HashMap(9);
                                            _columnsStc.put("_cid", new TableInfo.Column("_cid", "INTEGER", true, 1, null, 1));
                                            _columnsStc.put("c9", new TableInfo.Column("c9", "TEXT", false, 0, null, 1));
                                            _columnsStc.put("c0", new TableInfo.Column("c0", "INTEGER", false, 0, "-1", 1));
                                            _columnsStc.put("c8", new TableInfo.Column("c8", "INTEGER", true, 0, "0", 1));
                                            _columnsStc.put("c10", new TableInfo.Column("c10", "TEXT", true, 0, null, 1));
                                            _columnsStc.put("c11", new TableInfo.Column("c11", "INTEGER", false, 0, null, 1));
                                            _columnsStc.put("c1", new TableInfo.Column("c1", "INTEGER", true, 0, "0", 1));
                                            _columnsStc.put("c3", new TableInfo.Column("c3", "INTEGER", false, 0, null, 1));
                                            _columnsStc.put("c2", new TableInfo.Column("c2", "INTEGER", false, 0, "1", 1));
                                            HashSet _foreignKeysStc = new HashSet(0);
                                            // Two unique indices; the (c9, c1, c3) composite of tc
                                            // is absent both here and in the CREATE, and the two
                                            // have to agree.
                                            HashSet _indicesStc = new HashSet(2);
                                            _indicesStc.add(new TableInfo.Index("idx_stc_c9", true, Arrays.asList("c9"), Arrays.asList("ASC")));
                                            _indicesStc.add(new TableInfo.Index("idx_stc_c3", true, Arrays.asList("c3"), Arrays.asList("ASC")));
                                            TableInfo _infoStc = new TableInfo("stc", _columnsStc, _foreignKeysStc, _indicesStc);
                                            TableInfo _existingStc = TableInfo.read(_db, "stc");
                                            if (!_infoStc.equals(_existingStc)) {
                                                return new RoomOpenHelper.ValidationResult(false, "stc(de.garlavik.android.data.room.entities.sync.SyncCategory).\n Expected:\n" + _infoStc + "\n Found:\n" + _existingStc);
                                            } else {
                                                // Expected str, the same 19 columns as tr, with cid
                                                // NOT NULL.
                                                HashMap _columnsStr = new HashMap(19);
                                                _columnsStr.put("_rid", new TableInfo.Column("_rid", "INTEGER", true, 1, null, 1));
                                                _columnsStr.put("r9", new TableInfo.Column("r9", "TEXT", false, 0, null, 1));
                                                _columnsStr.put("r0", new TableInfo.Column("r0", "INTEGER", false, 0, "-1", 1));
                                                _columnsStr.put("r8", new TableInfo.Column("r8", "INTEGER", true, 0, "0", 1));
                                                _columnsStr.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                                                _columnsStr.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
                                                _columnsStr.put("r10", new TableInfo.Column("r10", "INTEGER", false, 0, null, 1));
                                                _columnsStr.put("r11", new TableInfo.Column("r11", "REAL", false, 0, null, 1));
                                                _columnsStr.put("r12", new TableInfo.Column("r12", "INTEGER", true, 0, "0", 1));
                                                _columnsStr.put("r20", new TableInfo.Column("r20", "INTEGER", true, 0, "0", 1));
                                                _columnsStr.put("r21", new TableInfo.Column("r21", "INTEGER", false, 0, "0", 1));
                                                _columnsStr.put("r30", new TableInfo.Column("r30", "TEXT", false, 0, null, 1));
                                                _columnsStr.put("r40", new TableInfo.Column("r40", "INTEGER", true, 0, "0", 1));
                                                _columnsStr.put("r41", new TableInfo.Column("r41", "INTEGER", false, 0, null, 1));
                                                _columnsStr.put("r42", new TableInfo.Column("r42", "INTEGER", false, 0, "1", 1));
                                                _columnsStr.put("r43", new TableInfo.Column("r43", "INTEGER", false, 0, "1", 1));
                                                _columnsStr.put("r50", new TableInfo.Column("r50", "INTEGER", true, 0, "0", 1));
                                                _columnsStr.put("r51", new TableInfo.Column("r51", "REAL", false, 0, null, 1));
                                                _columnsStr.put("r52", new TableInfo.Column("r52", "REAL", false, 0, "1", 1));
                                                // Both keys cascade on delete, toward stv and stc.
                                                HashSet _foreignKeysStr = new HashSet(2);
                                                _foreignKeysStr.add(new TableInfo.ForeignKey("stv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                                                _foreignKeysStr.add(new TableInfo.ForeignKey("stc", "CASCADE", "CASCADE", Arrays.asList("cid"), Arrays.asList("_cid")));
                                                HashSet _indicesStr = new HashSet(3);
                                                _indicesStr.add(new TableInfo.Index("idx_str_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                                                _indicesStr.add(new TableInfo.Index("idx_str_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
                                                _indicesStr.add(new TableInfo.Index("idx_str_r9", true, Arrays.asList("r9"), Arrays.asList("ASC")));
                                                TableInfo _infoStr = new TableInfo("str", _columnsStr, _foreignKeysStr, _indicesStr);
                                                TableInfo _existingStr = TableInfo.read(_db, "str");
                                                if (!_infoStr.equals(_existingStr)) {
                                                    return new RoomOpenHelper.ValidationResult(false, "str(de.garlavik.android.data.room.entities.sync.SyncReminder).\n Expected:\n" + _infoStr + "\n Found:\n" + _existingStr);
                                                } else {
                                                    // Expected sts, the same eight columns and quoted
                                                    // s20 default as ts.
                                                    HashMap _columnsSts = new HashMap(8);
                                                    _columnsSts.put("_sid", new TableInfo.Column("_sid", "INTEGER", true, 1, null, 1));
                                                    _columnsSts.put("s9", new TableInfo.Column("s9", "TEXT", false, 0, null, 1));
                                                    _columnsSts.put("s0", new TableInfo.Column("s0", "INTEGER", false, 0, "-1", 1));
                                                    _columnsSts.put("s8", new TableInfo.Column("s8", "INTEGER", true, 0, "0", 1));
                                                    _columnsSts.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                                                    _columnsSts.put("s10", new TableInfo.Column("s10", "INTEGER", true, 0, null, 1));
                                                    _columnsSts.put("s20", new TableInfo.Column("s20", "TEXT", false, 0, "'-1'", 1));
                                                    _columnsSts.put("s21", new TableInfo.Column("s21", "TEXT", false, 0, null, 1));
                                                    HashSet _foreignKeysSts = new HashSet(1);
                                                    _foreignKeysSts.add(new TableInfo.ForeignKey("stv", "CASCADE", "CASCADE", Arrays.asList("vid"), Arrays.asList("_vid")));
                                                    // Two indices only, matching the CREATE; no unique
                                                    // triple as in ts.
                                                    HashSet _indicesSts = new HashSet(2);
                                                    _indicesSts.add(new TableInfo.Index("idx_sts_vid", false, Arrays.asList("vid"), Arrays.asList("ASC")));
                                                    _indicesSts.add(new TableInfo.Index("idx_sts_s9", true, Arrays.asList("s9"), Arrays.asList("ASC")));
                                                    TableInfo _infoSts = new TableInfo("sts", _columnsSts, _foreignKeysSts, _indicesSts);
                                                    TableInfo _existingSts = TableInfo.read(_db, "sts");
                                                    if (!_infoSts.equals(_existingSts)) {
                                                        return new RoomOpenHelper.ValidationResult(false, "sts(de.garlavik.android.data.room.entities.sync.SyncSetting).\n Expected:\n" + _infoSts + "\n Found:\n" + _existingSts);
                                                    } else {
                                                        // Expected ctv, 11 columns, with _cvid at key
                                                        // position 1. cv4 alone was declared DEFAULT NULL
                                                        // and expects the text NULL; cv6, cv11 and cv7 have
                                                        // no default and expect null.
                                                        HashMap _columnsCtv = new HashMap(11);
                                                        _columnsCtv.put("_cvid", new TableInfo.Column("_cvid", "INTEGER", true, 1, null, 1));
                                                        _columnsCtv.put("cv2", new TableInfo.Column("cv2", "REAL", true, 0, "0", 1));
                                                        _columnsCtv.put("cv8", new TableInfo.Column("cv8", "REAL", true, 0, "0", 1));
                                                        _columnsCtv.put("cv6", new TableInfo.Column("cv6", "REAL", false, 0, null, 1));
                                                        _columnsCtv.put("cv9", new TableInfo.Column("cv9", "REAL", true, 0, "0", 1));
                                                        _columnsCtv.put("cv10", new TableInfo.Column("cv10", "REAL", true, 0, "0", 1));
                                                        _columnsCtv.put("cv11", new TableInfo.Column("cv11", "REAL", false, 0, null, 1));
                                                        _columnsCtv.put("cv7", new TableInfo.Column("cv7", "REAL", false, 0, null, 1));
                                                        _columnsCtv.put("cv3", new TableInfo.Column("cv3", "REAL", true, 0, "0", 1));
                                                        _columnsCtv.put("cv5", new TableInfo.Column("cv5", "REAL", true, 0, "0", 1));
                                                        _columnsCtv.put("cv4", new TableInfo.Column("cv4", "INTEGER", false, 0, "NULL", 1));
                                                        HashSet _foreignKeysCtv = new HashSet(1);
                                                        // The key column _cvid is itself the child column,
                                                        // pointing at tv._vid with cascades in both
                                                        // directions.
                                                        _foreignKeysCtv.add(new TableInfo.ForeignKey("tv", "CASCADE", "CASCADE", Arrays.asList("_cvid"), Arrays.asList("_vid")));
                                                        HashSet _indicesCtv = new HashSet(1);
                                                        // Unique index on the key column, as created.
                                                        _indicesCtv.add(new TableInfo.Index("idx_ctv__cvid", true, Arrays.asList("_cvid"), Arrays.asList("ASC")));
                                                        TableInfo _infoCtv = new TableInfo("ctv", _columnsCtv, _foreignKeysCtv, _indicesCtv);
                                                        TableInfo _existingCtv = TableInfo.read(_db, "ctv");
                                                        if (!_infoCtv.equals(_existingCtv)) {
                                                            return new RoomOpenHelper.ValidationResult(false, "ctv(de.garlavik.android.data.room.entities.cache.VehicleCache).\n Expected:\n" + _infoCtv + "\n Found:\n" + _existingCtv);
                                                        } else {
                                                            // Expected ctl, 13 columns, all nullable with no
                                                            // default except the key.
                                                            HashMap _columnsCtl = new HashMap(13);
                                                            _columnsCtl.put("_clid", new TableInfo.Column("_clid", "INTEGER", true, 1, null, 1));
                                                            _columnsCtl.put("cl12", new TableInfo.Column("cl12", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl10", new TableInfo.Column("cl10", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl15", new TableInfo.Column("cl15", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl21", new TableInfo.Column("cl21", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl17", new TableInfo.Column("cl17", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl18", new TableInfo.Column("cl18", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl13", new TableInfo.Column("cl13", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl14", new TableInfo.Column("cl14", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl20", new TableInfo.Column("cl20", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl11", new TableInfo.Column("cl11", "INTEGER", false, 0, null, 1));
                                                            _columnsCtl.put("cl16", new TableInfo.Column("cl16", "REAL", false, 0, null, 1));
                                                            _columnsCtl.put("cl19", new TableInfo.Column("cl19", "INTEGER", false, 0, null, 1));
                                                            HashSet _foreignKeysCtl = new HashSet(1);
                                                            // _clid references tl._lid with both actions
                                                            // cascading.
                                                            _foreignKeysCtl.add(new TableInfo.ForeignKey("tl", "CASCADE", "CASCADE", Arrays.asList("_clid"), Arrays.asList("_lid")));
                                                            HashSet _indicesCtl = new HashSet(1);
                                                            _indicesCtl.add(new TableInfo.Index("idx_ctl__clid", true, Arrays.asList("_clid"), Arrays.asList("ASC")));
                                                            TableInfo _infoCtl = new TableInfo("ctl", _columnsCtl, _foreignKeysCtl, _indicesCtl);
                                                            TableInfo _existingCtl = TableInfo.read(_db, "ctl");
                                                            if (!_infoCtl.equals(_existingCtl)) {
                                                                return new RoomOpenHelper.ValidationResult(false, "ctl(de.garlavik.android.data.room.entities.cache.LogbookCache).\n Expected:\n" + _infoCtl + "\n Found:\n" + _existingCtl);
                                                            } else {
                                                                // Expected cts, three columns, with cs0 defaulting
                                                                // to the text -1.
                                                                HashMap _columnsCts = new HashMap(3);
                                                                _columnsCts.put("_csid", new TableInfo.Column("_csid", "INTEGER", true, 1, null, 1));
                                                                _columnsCts.put("cs0", new TableInfo.Column("cs0", "INTEGER", false, 0, "-1", 1));
                                                                _columnsCts.put("cs10", new TableInfo.Column("cs10", "TEXT", false, 0, null, 1));
                                                                HashSet _foreignKeysCts = new HashSet(0);
                                                                // The empty sets still take part in the comparison:
                                                                // an index added to cts in the file without being
                                                                // listed here would fail validation.
                                                                HashSet _indicesCts = new HashSet(0);
                                                                TableInfo _infoCts = new TableInfo("cts", _columnsCts, _foreignKeysCts, _indicesCts);
                                                                TableInfo _existingCts = TableInfo.read(_db, "cts");
                                                                if (!_infoCts.equals(_existingCts)) {
                                                                    return new RoomOpenHelper.ValidationResult(false, "cts(de.garlavik.android.data.room.entities.cache.StatusCache).\n Expected:\n" + _infoCts + "\n Found:\n" + _existingCts);
                                                                } else {
                                                                    // Views are checked by SQL text: ViewInfo.read takes
                                                                    // the statement stored in sqlite_master, so this
                                                                    // string has to match the CREATE VIEW in
                                                                    // createAllTables character for character, including
                                                                    // backquotes, spacing and the escaped quotes around
                                                                    // the space.
                                                                    ViewInfo _infoVve = new ViewInfo("vve", "CREATE VIEW `vve` AS SELECT _vid, v0, v1, v2, v5, v3, v4, v9, v10, v11, v12, v13, v14, v15, v20, v21, (v20 || \" \" || v21) AS _displayName, v25, v26, v50, v51, v52, v53, v54, v22, v23, v24, v27, v35, v36, v28, v29, v30, v31, v32, v33, v34, v37, v40, cv2, cv8, cv6, cv9, cv10, cv11, cv7, cv3, cv5, cv4 FROM tv LEFT JOIN ctv ON _vid = _cvid WHERE v8 IS NOT 1");
                                                                    ViewInfo _existingVve = ViewInfo.read(_db, "vve");
                                                                    // A vve written by a migration with different
                                                                    // spacing or column order fails here even if it
                                                                    // returns the same rows.
                                                                    if (!_infoVve.equals(_existingVve)) {
                                                                        return new RoomOpenHelper.ValidationResult(false, "vve(de.garlavik.android.data.room.views.VehicleView).\n Expected:\n" + _infoVve + "\n Found:\n" + _existingVve);
                                                                    } else {
                                                                        // Checks the vle text, IFNULL fallbacks included;
                                                                        // changing 100 in only one of the two places fails
                                                                        // this check.
                                                                        ViewInfo _infoVle = new ViewInfo("vle", "CREATE VIEW `vle` AS SELECT _lid, l0, vid, cid, rlid, l7, l8, l9, l10, l11, l14, l12, l23, l13, l26, l20, l21, IFNULL(l27,100) AS l27, l22, l24, l25, l28, l30, l31, l33, l34, IFNULL(l35,0) AS l35, IFNULL(l36,0) AS l36, cl12, cl10, cl15, cl21, cl17, cl18, cl13, cl14, cl20, cl11, cl16, cl19, l40 FROM tl LEFT JOIN ctl ON _lid = _clid WHERE l8 IS NOT 1");
                                                                        ViewInfo _existingVle = ViewInfo.read(_db, "vle");
                                                                        if (!_infoVle.equals(_existingVle)) {
                                                                            return new RoomOpenHelper.ValidationResult(false, "vle(de.garlavik.android.data.room.views.LogbookView).\n Expected:\n" + _infoVle + "\n Found:\n" + _existingVle);
                                                                        } else {
                                                                            // Checks the vrle text, a filter on rl8 over trl.
                                                                            ViewInfo _infoVrle = new ViewInfo("vrle", "CREATE VIEW `vrle` AS SELECT _rlid, rl0, vid, cid, rl9, rl10, rl11, rl12, rl13, rl14, rl20, rl21, rl22 FROM trl WHERE rl8 IS NOT 1");
                                                                            ViewInfo _existingVrle = ViewInfo.read(_db, "vrle");
                                                                            if (!_infoVrle.equals(_existingVrle)) {
                                                                                return new RoomOpenHelper.ValidationResult(false, "vrle(de.garlavik.android.data.room.views.RecurringLogbookView).\n Expected:\n" + _infoVrle + "\n Found:\n" + _existingVrle);
                                                                            } else {
                                                                                // Checks the vca text, a filter on c8 over tc.
                                                                                ViewInfo _infoVca = new ViewInfo("vca", "CREATE VIEW `vca` AS SELECT _cid, c0, c1, c3, c2, c8, c9, c10, c11 FROM tc WHERE c8 IS NOT 1");
                                                                                ViewInfo _existingVca = ViewInfo.read(_db, "vca");
                                                                                if (!_infoVca.equals(_existingVca)) {
                                                                                    return new RoomOpenHelper.ValidationResult(false, "vca(de.garlavik.android.data.room.views.CategoryView).\n Expected:\n" + _infoVca + "\n Found:\n" + _existingVca);
                                                                                } else {
                                                                                    // Checks the vre text, including its r21-before-r20
                                                                                    // column order.
                                                                                    ViewInfo _infoVre = new ViewInfo("vre", "CREATE VIEW `vre` AS SELECT _rid, r0, vid, cid, r9, r10, r11, r12, r21, r20, r30, r40, r41, r42, r43, r50, r51, r52 FROM tr WHERE r8 IS NOT 1");
                                                                                    ViewInfo _existingVre = ViewInfo.read(_db, "vre");
                                                                                    if (!_infoVre.equals(_existingVre)) {
                                                                                        return new RoomOpenHelper.ValidationResult(false, "vre(de.garlavik.android.data.room.views.ReminderView).\n Expected:\n" + _infoVre + "\n Found:\n" + _existingVre);
                                                                                    } else {
                                                                                        // Checks the vse text, the last object in the
                                                                                        // sequence.
                                                                                        ViewInfo _infoVse = new ViewInfo("vse", "CREATE VIEW `vse` AS SELECT _sid, s0, vid, s9, s10, s20, s21 FROM ts WHERE s8 IS NOT 1");
                                                                                        ViewInfo _existingVse = ViewInfo.read(_db, "vse");
                                                                                        if (!_infoVse.equals(_existingVse)) {
                                                                                            return new RoomOpenHelper.ValidationResult(false, "vse(de.garlavik.android.data.room.views.SettingView).\n Expected:\n" + _infoVse + "\n Found:\n" + _existingVse);
                                                                                        } else {
                                                                                            // Reached only when all 15 tables and 6 views have
                                                                                            // matched; the null message means there is no error
                                                                                            // to report.
                                                                                            return new RoomOpenHelper.ValidationResult(true, null);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
