/*
 * Brings a Room database's SQLite schema forward one numbered step at a time, and migrate runs
 * only the block that the instance's step selects. Steps 2 to 9 work on the older layout, which
 * has _id keys and the tcl and tcv tables: they add columns, mostly behind
 * DatabaseMigrations.hasColumn checks, and they rebuild or create tl, trl and ts. Step 1 moves
 * that layout to the newer one by copying tc, tv, ts, tr, trl and tl into new tables, swapping
 * them in under the old names and calling DatabaseMigrations.recreateTriggers last. In the same
 * step tcl and tcv are dropped without being copied and are replaced by empty ctv and ctl tables,
 * each keyed to one tv or tl row, and the s-prefixed copies of the six tables are dropped and
 * recreated empty. Its six views hide rows whose v8, l8, rl8, c8, r8 or s8 equals 1, using IS NOT
 * 1 so that rows holding NULL there stay visible, and vve and vle LEFT JOIN ctv and ctl so rows
 * without a side row still appear with NULLs.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The step number is kept apart from the version pair, so which SQL block runs depends only on
 * step; startVersion and endVersion are passed unchanged to the Room Migration base class.
 */
class LogbookMigration(
    startVersion: Int,
    endVersion: Int,
    val step: Int
) : Migration(startVersion, endVersion) {
    /**
     * Every statement for the chosen step goes through execSQL on the given database, in written
     * order. An SQL error surfaces as an exception from execSQL and stops the rest of that step,
     * so each statement may rely on the tables left by the ones before it.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Any step outside 1 to 9 falls to the empty else branch, so such a migration leaves the
        // database untouched.
        when (step) {
//region 1-9
            1    -> {
                // Each call passes a core table together with the column that gets a UNIQUE index
                // further down (v9, c9, r9, l9, rl9, s9). These calls come before the copy and the
                // index statements because CREATE UNIQUE INDEX fails while two rows share a value,
                // and a failed statement aborts the whole step. NULLs never clash in a SQLite
                // unique index.
                DatabaseMigrations.regenerateDuplicateIds(database, "tv", "v9")
                DatabaseMigrations.regenerateDuplicateIds(database, "tc", "c9")
                DatabaseMigrations.regenerateDuplicateIds(database, "tr", "r9")
                DatabaseMigrations.regenerateDuplicateIds(database, "tl", "l9")
                DatabaseMigrations.regenerateDuplicateIds(database, "trl", "rl9")
                DatabaseMigrations.regenerateDuplicateIds(database, "ts", "s9")
                // The copy keeps row ids and renames the link columns: old _id becomes _cid, _vid,
                // _sid, _rid, _rlid or _lid; s1, r1, rl1 and l1 become vid; r2, rl2 and l2 become
                // cid; and l3 becomes rlid. IFNULL fills the NOT NULL targets, so a NULL v2
                // becomes 4, NULL rl10 and rl11 become 1 and NULL text becomes ''. Columns that
                // are left out, such as v13 to v15 and l7, take their default of 0. The old tables
                // are dropped children first, and the new tables' foreign keys name tv, tc and
                // trl, which the renames then supply.
                listOf(
                    "CREATE TABLE IF NOT EXISTS `new_tc` (`_cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `c9` TEXT, `c0` INTEGER DEFAULT -1, `c8` INTEGER NOT NULL DEFAULT 0, `c10` TEXT NOT NULL, `c11` INTEGER, `c1` INTEGER NOT NULL DEFAULT 0, `c3` INTEGER, `c2` INTEGER DEFAULT 1)",
                    "CREATE TABLE IF NOT EXISTS `new_tv` (`_vid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `v9` TEXT, `v0` INTEGER DEFAULT -1, `v8` INTEGER NOT NULL DEFAULT 0, `v20` TEXT NOT NULL, `v21` TEXT NOT NULL, `v2` INTEGER NOT NULL, `v5` TEXT NOT NULL, `v3` INTEGER, `v4` INTEGER, `v25` INTEGER, `v26` REAL, `v50` INTEGER NOT NULL DEFAULT 0, `v51` INTEGER DEFAULT 0, `v52` INTEGER DEFAULT 0, `v53` INTEGER DEFAULT 0, `v54` REAL, `v1` INTEGER NOT NULL DEFAULT 0, `v22` TEXT, `v23` TEXT, `v24` TEXT, `v27` TEXT, `v35` TEXT, `v36` TEXT, `v28` INTEGER, `v29` INTEGER, `v30` REAL, `v31` REAL, `v32` INTEGER, `v33` REAL, `v34` REAL, `v37` INTEGER, `v10` INTEGER NOT NULL DEFAULT 0, `v12` INTEGER NOT NULL DEFAULT 0, `v11` INTEGER NOT NULL DEFAULT 0, `v13` INTEGER NOT NULL DEFAULT 0, `v14` INTEGER NOT NULL DEFAULT 0, `v15` INTEGER NOT NULL DEFAULT 0, `v40` TEXT)",
                    "CREATE TABLE IF NOT EXISTS `new_ts` (`_sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s9` TEXT, `s0` INTEGER DEFAULT -1, `s8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `s10` INTEGER NOT NULL, `s20` TEXT DEFAULT '-1', `s21` TEXT, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `new_tr` (`_rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `r9` TEXT, `r0` INTEGER DEFAULT -1, `r8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `r10` INTEGER, `r11` REAL, `r12` INTEGER NOT NULL DEFAULT 0, `r20` INTEGER NOT NULL DEFAULT 0, `r21` INTEGER DEFAULT 0, `r30` TEXT, `r40` INTEGER NOT NULL DEFAULT 0, `r41` INTEGER, `r42` INTEGER DEFAULT 1, `r43` INTEGER DEFAULT 1, `r50` INTEGER NOT NULL DEFAULT 0, `r51` REAL, `r52` REAL DEFAULT 1, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `tc`(`_cid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `new_tl` (`_lid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `l9` TEXT, `l0` INTEGER DEFAULT -1, `l8` INTEGER NOT NULL DEFAULT 0, `l7` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rlid` INTEGER DEFAULT NULL, `l10` INTEGER, `l11` REAL DEFAULT 0, `l14` INTEGER NOT NULL DEFAULT 0, `l12` REAL NOT NULL DEFAULT 0, `l13` TEXT, `l23` TEXT, `l20` REAL DEFAULT 0, `l21` INTEGER DEFAULT 0, `l27` REAL DEFAULT NULL, `l22` INTEGER DEFAULT 0, `l24` INTEGER DEFAULT NULL, `l25` REAL DEFAULT NULL, `l26` INTEGER DEFAULT 0, `l28` REAL DEFAULT NULL, `l30` REAL DEFAULT NULL, `l33` INTEGER, `l31` TEXT, `l34` INTEGER DEFAULT 0, `l35` INTEGER DEFAULT 0, `l36` INTEGER DEFAULT 0, `l40` INTEGER, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `tc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT , FOREIGN KEY(`rlid`) REFERENCES `trl`(`_rlid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `new_trl` (`_rlid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rl9` TEXT, `rl0` INTEGER DEFAULT -1, `rl8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rl10` INTEGER NOT NULL, `rl11` INTEGER NOT NULL, `rl12` INTEGER, `rl13` INTEGER, `rl14` INTEGER DEFAULT 0, `rl20` REAL NOT NULL DEFAULT 0, `rl21` TEXT, `rl22` TEXT, FOREIGN KEY(`vid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `tc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT )",
                    "INSERT INTO new_tc (_cid,c0,c8,c9,c1,c3,c2,c10,c11) SELECT _id,c0,IFNULL(c8,0),c9,IFNULL(c1,0),c3,c2,IFNULL(c10,''),c11 FROM tc",
                    "INSERT INTO new_tv (_vid,v0,v8,v9,v20,v21,v2,v5,v3,v4,v25,v26,v50,v51,v52,v53,v54,v1,v22,v23,v24,v27,v35,v36,v28,v29,v30,v31,v32,v33,v34,v37,v10,v12,v11,v40) SELECT _id,v0,IFNULL(v8,0),v9,IFNULL(v20,''),IFNULL(v21,''),IFNULL(v2,4),IFNULL(v5,''),v3,v4,v25,v26,IFNULL(v50,0),v51,v52,v53,v54,IFNULL(v1,0),v22,v23,v24,v27,v35,v36,v28,v29,v30,v31,v32,v33,v34,v37,IFNULL(v10,0),IFNULL(v12,0),IFNULL(v11,0),v40 FROM tv",
                    "INSERT INTO new_ts (_sid,s0,s8,s9,vid,s10,s20,s21) SELECT _id,s0,IFNULL(s8,0),s9,s1,s10,s20,s21 FROM ts",
                    "INSERT INTO new_tr (_rid,r0,r8,r9,vid,cid,r10,r11,r12,r20,r21,r30,r40,r41,r42,r43,r50,r51,r52) SELECT _id,r0,IFNULL(r8,0),r9,r1,r2,r10,r11,IFNULL(r12,0),IFNULL(r20,0),r21,r30,IFNULL(r40,0),r41,r42,r43,IFNULL(r50,0),r51,r52 FROM tr",
                    "INSERT INTO new_trl (_rlid,rl0,rl8,rl9,vid,cid,rl10,rl11,rl12,rl13,rl14,rl20,rl21,rl22) SELECT _id,rl0,IFNULL(rl8,0),rl9,rl1,rl2,IFNULL(rl10,1),IFNULL(rl11,1),rl12,rl13,rl14,IFNULL(rl20,0),rl21,rl22 FROM trl",
                    "INSERT INTO new_tl (_lid,l0,l8,l9,vid,cid,rlid,l10,l11,l14,l12,l23,l13,l20,l21,l27,l22,l24,l25,l26,l28,l30,l31,l33,l35,l36,l34,l40) SELECT _id,l0,IFNULL(l8,0),l9,l1,l2,l3,l10,l11,IFNULL(l14,0),IFNULL(l12,0),l23,l13,l20,l21,l27,l22,l24,l25,l26,l28,l30,l31,l33,l35,l36,l34,l40 FROM tl",
                    "DROP INDEX IF EXISTS lb_01",
                    "DROP INDEX IF EXISTS lb_02",
                    "DROP INDEX IF EXISTS tc_01",
                    "DROP INDEX IF EXISTS ts_01",
                    "DROP TABLE IF EXISTS tl",
                    "DROP TABLE IF EXISTS trl",
                    "DROP TABLE IF EXISTS tr",
                    "DROP TABLE IF EXISTS ts",
                    "DROP TABLE IF EXISTS tv",
                    "DROP TABLE IF EXISTS tc",
                    "ALTER TABLE new_tc RENAME TO tc",
                    "ALTER TABLE new_tv RENAME TO tv",
                    "ALTER TABLE new_ts RENAME TO ts",
                    "ALTER TABLE new_tr RENAME TO tr",
                    "ALTER TABLE new_trl RENAME TO trl",
                    "ALTER TABLE new_tl RENAME TO tl",
                    "DROP TABLE IF EXISTS tcl",
                    "DROP TABLE IF EXISTS tcv",
/* region CREATE TABLES */
                    "CREATE TABLE IF NOT EXISTS `ctv` (`_cvid` INTEGER NOT NULL, `cv2` REAL NOT NULL DEFAULT 0, `cv8` REAL NOT NULL DEFAULT 0, `cv6` REAL, `cv9` REAL NOT NULL DEFAULT 0, `cv10` REAL NOT NULL DEFAULT 0, `cv11` REAL, `cv7` REAL, `cv3` REAL NOT NULL DEFAULT 0, `cv5` REAL NOT NULL DEFAULT 0, `cv4` INTEGER DEFAULT NULL, PRIMARY KEY(`_cvid`), FOREIGN KEY(`_cvid`) REFERENCES `tv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `ctl` (`_clid` INTEGER NOT NULL, `cl12` REAL, `cl10` REAL, `cl15` REAL, `cl21` REAL, `cl17` REAL, `cl18` REAL, `cl13` REAL, `cl14` REAL, `cl20` REAL, `cl11` INTEGER, `cl16` REAL, `cl19` INTEGER, PRIMARY KEY(`_clid`), FOREIGN KEY(`_clid`) REFERENCES `tl`(`_lid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `cts` (`_csid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cs0` INTEGER DEFAULT -1, `cs10` TEXT)",
                    "DROP TABLE IF EXISTS stl",
                    "DROP TABLE IF EXISTS strl",
                    "DROP TABLE IF EXISTS str",
                    "DROP TABLE IF EXISTS sts",
                    "DROP TABLE IF EXISTS stv",
                    "DROP TABLE IF EXISTS stc",
                    "CREATE TABLE IF NOT EXISTS `stc` (`_cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `c9` TEXT, `c0` INTEGER DEFAULT -1, `c8` INTEGER NOT NULL DEFAULT 0, `c10` TEXT NOT NULL, `c11` INTEGER, `c1` INTEGER NOT NULL DEFAULT 0, `c3` INTEGER, `c2` INTEGER DEFAULT 1)",
                    "CREATE TABLE IF NOT EXISTS `stv` (`_vid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `v9` TEXT, `v0` INTEGER DEFAULT -1, `v8` INTEGER NOT NULL DEFAULT 0, `v20` TEXT NOT NULL, `v21` TEXT NOT NULL, `v2` INTEGER NOT NULL, `v5` TEXT NOT NULL, `v50` INTEGER NOT NULL DEFAULT 0, `v3` INTEGER, `v4` INTEGER, `v25` INTEGER, `v26` REAL, `v51` INTEGER DEFAULT 0, `v52` INTEGER DEFAULT 0, `v53` INTEGER DEFAULT 0, `v54` REAL, `v1` INTEGER NOT NULL DEFAULT 0, `v22` TEXT, `v23` TEXT, `v24` TEXT, `v27` TEXT, `v35` TEXT, `v36` TEXT, `v28` INTEGER, `v29` INTEGER, `v30` REAL, `v31` REAL, `v32` INTEGER, `v33` REAL, `v34` REAL, `v37` INTEGER, `v10` INTEGER NOT NULL DEFAULT 0, `v12` INTEGER NOT NULL DEFAULT 0, `v11` INTEGER NOT NULL DEFAULT 0, `v13` INTEGER NOT NULL DEFAULT 0, `v14` INTEGER NOT NULL DEFAULT 0, `v15` INTEGER NOT NULL DEFAULT 0, `v40` TEXT)",
                    "CREATE TABLE IF NOT EXISTS `sts` (`_sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s9` TEXT, `s0` INTEGER DEFAULT -1, `s8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `s10` INTEGER NOT NULL, `s20` TEXT DEFAULT '-1', `s21` TEXT, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `str` (`_rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `r9` TEXT, `r0` INTEGER DEFAULT -1, `r8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `r10` INTEGER, `r11` REAL, `r12` INTEGER NOT NULL DEFAULT 0, `r20` INTEGER NOT NULL DEFAULT 0, `r21` INTEGER DEFAULT 0, `r30` TEXT, `r40` INTEGER NOT NULL DEFAULT 0, `r41` INTEGER, `r42` INTEGER DEFAULT 1, `r43` INTEGER DEFAULT 1, `r50` INTEGER NOT NULL DEFAULT 0, `r51` REAL, `r52` REAL DEFAULT 1, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `stc`(`_cid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `stl` (`_lid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `l9` TEXT, `l0` INTEGER DEFAULT -1, `l8` INTEGER NOT NULL DEFAULT 0, `l7` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rlid` INTEGER DEFAULT NULL, `l10` INTEGER, `l11` REAL DEFAULT 0, `l14` INTEGER NOT NULL DEFAULT 0, `l12` REAL NOT NULL DEFAULT 0, `l13` TEXT, `l23` TEXT, `l20` REAL DEFAULT 0, `l21` INTEGER DEFAULT 0, `l27` REAL DEFAULT NULL, `l22` INTEGER DEFAULT 0, `l24` INTEGER DEFAULT NULL, `l25` REAL DEFAULT NULL, `l26` INTEGER DEFAULT 0, `l28` REAL DEFAULT NULL, `l30` REAL DEFAULT NULL, `l33` INTEGER, `l31` TEXT, `l34` INTEGER DEFAULT 0, `l35` INTEGER DEFAULT 0, `l36` INTEGER DEFAULT 0, `l40` INTEGER, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `stc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT , FOREIGN KEY(`rlid`) REFERENCES `strl`(`_rlid`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "CREATE TABLE IF NOT EXISTS `strl` (`_rlid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rl9` TEXT, `rl0` INTEGER DEFAULT -1, `rl8` INTEGER NOT NULL DEFAULT 0, `vid` INTEGER NOT NULL, `cid` INTEGER DEFAULT NULL, `rl10` INTEGER NOT NULL, `rl11` INTEGER NOT NULL, `rl12` INTEGER, `rl13` INTEGER, `rl14` INTEGER DEFAULT 0, `rl20` REAL NOT NULL DEFAULT 0, `rl21` TEXT, `rl22` TEXT, FOREIGN KEY(`vid`) REFERENCES `stv`(`_vid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cid`) REFERENCES `stc`(`_cid`) ON UPDATE CASCADE ON DELETE SET DEFAULT )",
/* endregion */
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_tv_v9` ON `tv` (`v9`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_vid` ON `tl` (`vid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_cid` ON `tl` (`cid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_rlid` ON `tl` (`rlid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_tl_l9` ON `tl` (`l9`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_l11` ON `tl` (`l11`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_l10` ON `tl` (`l10`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_vid_l10` ON `tl` (`vid`,`l10`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tl_vid_l11` ON `tl` (`vid`,`l11`)",
                    "CREATE INDEX IF NOT EXISTS `idx_trl_vid` ON `trl` (`vid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_trl_cid` ON `trl` (`cid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_trl_rl9` ON `trl` (`rl9`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_tc_c9` ON `tc` (`c9`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_tc_c9_c1_c3` ON `tc` (`c9`, `c1`, `c3`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_tc_c3` ON `tc` (`c3`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tr_vid` ON `tr` (`vid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_tr_cid` ON `tr` (`cid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_tr_r9` ON `tr` (`r9`)",
                    "CREATE INDEX IF NOT EXISTS `idx_ts_vid` ON `ts` (`vid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_ts_s9` ON `ts` (`s9`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_ts_vid_s10_s20` ON `ts` (`vid`, `s10`, `s20`)",
//region CREATE_INDEX CONSTRAINT
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_ctv__cvid` ON `ctv` (`_cvid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_ctl__clid` ON `ctl` (`_clid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_stv_v9` ON `stv` (`v9`)",
                    "CREATE INDEX IF NOT EXISTS `idx_stl_vid` ON `stl` (`vid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_stl_cid` ON `stl` (`cid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_stl_rlid` ON `stl` (`rlid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_stl_l9` ON `stl` (`l9`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_stc_c9` ON `stc` (`c9`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_stc_c3` ON `stc` (`c3`)",
                    "CREATE INDEX IF NOT EXISTS `idx_strl_vid` ON `strl` (`vid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_strl_cid` ON `strl` (`cid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_strl_rl9` ON `strl` (`rl9`)",
                    "CREATE INDEX IF NOT EXISTS `idx_str_vid` ON `str` (`vid`)",
                    "CREATE INDEX IF NOT EXISTS `idx_str_cid` ON `str` (`cid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_str_r9` ON `str` (`r9`)",
                    "CREATE INDEX IF NOT EXISTS `idx_sts_vid` ON `sts` (`vid`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `idx_sts_s9` ON `sts` (`s9`)",
//endregion
//region VIEWS
                    "DROP VIEW IF EXISTS vve",
                    "DROP VIEW IF EXISTS vle",
                    "DROP VIEW IF EXISTS vrle",
                    "DROP VIEW IF EXISTS vca",
                    "DROP VIEW IF EXISTS vre",
                    "DROP VIEW IF EXISTS vse",
                    "CREATE VIEW `vve` AS SELECT _vid, v0, v1, v2, v5, v3, v4, v9, v10, v11, v12, v13, v14, v15, v20, v21, (v20 || \" \" || v21) AS _displayName, v25, v26, v50, v51, v52, v53, v54, v22, v23, v24, v27, v35, v36, v28, v29, v30, v31, v32, v33, v34, v37, v40, cv2, cv8, cv6, cv9, cv10, cv11, cv7, cv3, cv5, cv4 FROM tv LEFT JOIN ctv ON _vid = _cvid WHERE v8 IS NOT 1",
                    "CREATE VIEW `vle` AS SELECT _lid, l0, vid, cid, rlid, l7, l8, l9, l10, l11, l14, l12, l23, l13, l26, l20, l21, IFNULL(l27,100) AS l27, l22, l24, l25, l28, l30, l31, l33, l34, IFNULL(l35,0) AS l35, IFNULL(l36,0) AS l36, cl12, cl10, cl15, cl21, cl17, cl18, cl13, cl14, cl20, cl11, cl16, cl19, l40 FROM tl LEFT JOIN ctl ON _lid = _clid WHERE l8 IS NOT 1",
                    "CREATE VIEW `vrle` AS SELECT _rlid, rl0, vid, cid, rl9, rl10, rl11, rl12, rl13, rl14, rl20, rl21, rl22 FROM trl WHERE rl8 IS NOT 1",
                    "CREATE VIEW `vca` AS SELECT _cid, c0, c1, c3, c2, c8, c9, c10, c11 FROM tc WHERE c8 IS NOT 1",
                    "CREATE VIEW `vre` AS SELECT _rid, r0, vid, cid, r9, r10, r11, r12, r21, r20, r30, r40, r41, r42, r43, r50, r51, r52 FROM tr WHERE r8 IS NOT 1",
                    "CREATE VIEW `vse` AS SELECT _sid, s0, vid, s9, s10, s20, s21 FROM ts WHERE s8 IS NOT 1",
//endregion
                ).forEach { database.execSQL(it) }
                // This call comes after the list because DROP TABLE removed the triggers of every
                // dropped table, including tl_u, tl_i, trl_u and trl_i from step 3. The renamed
                // tables exist only once the whole list has run.
                DatabaseMigrations.recreateTriggers(database)
            }

            2    -> {
                // Step 2 adds its columns without hasColumn checks, so it expects tl, tcl and tcv
                // to lack them; ALTER TABLE ADD COLUMN fails on a name that is already present.
                // format only splices in the table and column names.
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tl", "l22"))
                // tcl and tcv must already exist here. Step 1 drops both tables, and its ctl and
                // ctv replacements start empty.
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcl", "cl14"))
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcl", "cl15"))
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcl", "cl16"))
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcl", "cl17"))
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcl", "cl18"))
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcv", "cv6"))
                database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcv", "cv7"))
                // Sets r21 to NULL on every row of tr, since the statement has no WHERE clause.
                database.execSQL("UPDATE  %s SET %s = NULL;".format("tr", "r21"))
            }

            3    -> {
                // This is a plain CREATE TABLE without IF NOT EXISTS, so the step fails if trl
                // already exists. rl1 is required and references tv, while rl2 may stay NULL. When
                // foreign keys are enforced, deleting a tc row sets rl2 back to its NULL default
                // instead of deleting the trl row.
                database.execSQL("CREATE TABLE trl (_id INTEGER PRIMARY KEY AUTOINCREMENT, rl9 TEXT UNIQUE,rl8 NUMERIC NULL DEFAULT 0,rl0 INTEGER NULL DEFAULT -1,rl1 INTEGER NOT NULL,rl2 INTEGER NULL DEFAULT NULL,rl10 INTEGER NOT NULL,rl11 INTEGER NOT NULL,rl12 NUMERIC NOT NULL,rl13 NUMERIC NOT NULL,rl14 NUMERIC NULL DEFAULT 0,rl20 NUMERIC NOT NULL DEFAULT 0,rl21 TEXT NULL,rl22 TEXT NULL,FOREIGN KEY(rl1) REFERENCES tv(_id) ON DELETE CASCADE ON UPDATE CASCADE, FOREIGN KEY(rl2) REFERENCES tc(_id) ON DELETE SET DEFAULT ON UPDATE CASCADE);")
                // When a row is written with rl0 equal to -1 or NULL, the trigger stores the
                // current Unix time in seconds from strftime('%s','now'). For example, an insert
                // that leaves rl0 at its default of -1 ends with rl0 holding the insert time. This
                // string is not passed through format, so '%s' reaches SQLite intact. After the
                // trigger's own update rl0 is neither -1 nor NULL, so the WHEN clause stops any
                // repeat.
                database.execSQL("CREATE TRIGGER trl_u AFTER UPDATE ON trl WHEN (new.rl0=-1 OR new.rl0 IS NULL) BEGIN   UPDATE trl SET rl0 = strftime('%s','now') WHERE _id = new._id;END;")
                // trl_u catches updates that reset rl0 to -1 or NULL, and this trigger applies the
                // same stamping to newly inserted rows.
                database.execSQL("CREATE TRIGGER trl_i AFTER INSERT ON trl WHEN (new.rl0=-1 OR new.rl0 IS NULL) BEGIN   UPDATE trl SET rl0 = strftime('%s','now') WHERE _id = new._id;END;")

                // The old tl is renamed aside so that a new tl can be created under the same name
                // and filled from it. SQLite moves the old table's triggers along with the rename.
                database.execSQL("ALTER TABLE %s RENAME TO %s_tmp".format("tl", "tl"))
                // Its l3 column references the trl created above. l10 is NOT NULL, so every old
                // row must carry a value there for the copy below to succeed.
                database.execSQL("CREATE TABLE tl (_id INTEGER PRIMARY KEY AUTOINCREMENT, l9 TEXT UNIQUE,l8 NUMERIC NULL DEFAULT 0,l0 INTEGER NULL DEFAULT -1,l1 INTEGER NOT NULL,l2 INTEGER NULL DEFAULT NULL,l3 INTEGER NULL DEFAULT NULL,l10 NUMERIC NOT NULL,l11 NUMERIC NOT NULL DEFAULT 0,l14 NUMERIC NULL DEFAULT 0,l12 NUMERIC NOT NULL DEFAULT 0,l13 TEXT NULL,l23 TEXT NULL,l20 NUMERIC NULL DEFAULT 0,l21 NUMERIC NULL DEFAULT 0,l27 NUMERIC NULL DEFAULT NULL,l22 NUMERIC NULL DEFAULT 0,l24 NUMERIC NULL DEFAULT NULL,l25 NUMERIC NULL DEFAULT NULL,l26 NUMERIC NULL DEFAULT 0,l28 NUMERIC NULL DEFAULT NULL,l30 NUMERIC NULL DEFAULT NULL,l33 NUMERIC NULL,l31 TEXT NULL,l34 NUMERIC NULL DEFAULT 0,l35 NUMERIC NULL DEFAULT 0,l36 NUMERIC NULL DEFAULT 0,l40 NUMERIC NULL,FOREIGN KEY(l1) REFERENCES tv(_id) ON DELETE CASCADE ON UPDATE CASCADE,FOREIGN KEY(l2) REFERENCES tc(_id) ON DELETE SET DEFAULT ON UPDATE CASCADE,FOREIGN KEY(l3) REFERENCES trl(_id) ON DELETE CASCADE ON UPDATE CASCADE);")
                // Only the seventeen listed columns are copied, under the same names on both
                // sides, and old _id values are kept. Columns that are not listed take their
                // declared defaults: l14, l8 and l26 become 0, and l3 and l27 become NULL. The old
                // tl must already have l22, which step 2 adds, or the SELECT fails.
                database.execSQL(
                    "INSERT INTO %s(%s) SELECT %s FROM %s_tmp".format(
                        "tl",
                        "_id,l9,l0,l1,l2,l10,l11,l12,l13,l23,l20,l21,l22,l24,l30,l33,l31",
                        "_id,l9,l0,l1,l2,l10,l11,l12,l13,l23,l20,l21,l22,l24,l30,l33,l31",
                        "tl"
                    )
                )
                // Dropping tl_tmp also drops the triggers that followed it through the rename, so
                // tl_u and tl_i are created next on the new tl.
                database.execSQL("DROP TABLE %s_tmp".format("tl"))
                // Applies the same timestamp rule as trl_u to l0 on tl.
                database.execSQL("CREATE TRIGGER tl_u AFTER UPDATE ON tl WHEN (new.l0=-1 OR new.l0 IS NULL) BEGIN   UPDATE tl SET l0 = strftime('%s','now') WHERE _id = new._id;END;")
                database.execSQL("CREATE TRIGGER tl_i AFTER INSERT ON tl WHEN (new.l0=-1 OR new.l0 IS NULL) BEGIN   UPDATE tl SET l0 = strftime('%s','now') WHERE _id = new._id;END;")
                // The hasColumn guard lets the step run over a tcl that already has cl19 without
                // failing on a duplicate column. Steps 4 to 9 use the same pattern.
                if (!DatabaseMigrations.hasColumn(database, "tcl", "cl19"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL;".format("tcl", "cl19"))
            }

            4    -> {
                // Step 4 adds l14 only if it is missing. The tl rebuilt in step 3 already declares
                // l14, so on that path this does nothing.
                if (!DatabaseMigrations.hasColumn(database, "tl", "l14"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tl", "l14"))
            }

            5    -> {
                // In step 5, l25 is already part of the tl from step 3 and is skipped there, while
                // cl20 and cv8 are new to tcl and tcv.
                if (!DatabaseMigrations.hasColumn(database, "tl", "l25"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT NULL;".format("tl", "l25"))
                if (!DatabaseMigrations.hasColumn(database, "tcl", "cl20"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcl", "cl20"))
                if (!DatabaseMigrations.hasColumn(database, "tcv", "cv8"))
                    // SQLite accepts a NOT NULL column in ADD COLUMN only with a non-NULL default,
                    // so DEFAULT 0 is required here, and existing tcv rows read cv8 as 0.
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NOT NULL DEFAULT 0;".format("tcv", "cv8"))
            }

            6    -> {
                // Step 6 creates ts without IF NOT EXISTS, so it fails if ts exists. s20 has TEXT
                // affinity, so its default -1 is stored as the text '-1', matching the quoted
                // default in step 1's new_ts.
                database.execSQL("CREATE TABLE ts (_id INTEGER PRIMARY KEY AUTOINCREMENT, s0 INTEGER NULL DEFAULT -1,s1 INTEGER NOT NULL,s8 NUMERIC NULL DEFAULT 0,s9 TEXT UNIQUE,s10 INTEGER NOT NULL,s20 TEXT NULL DEFAULT -1,s21 TEXT NULL,FOREIGN KEY(s1) REFERENCES tv(_id) ON DELETE CASCADE ON UPDATE CASCADE );")
                // v8, l8, rl8, c8 and r8 are added with default 0. Step 1's copy turns a NULL in
                // any of them into 0, and its views hide rows where they equal 1.
                if (!DatabaseMigrations.hasColumn(database, "tv", "v8"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tv", "v8"))
                // l8 and rl8 are already declared in the tl and trl built by step 3, so on that
                // path these guards skip them.
                if (!DatabaseMigrations.hasColumn(database, "tl", "l8"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tl", "l8"))
                if (!DatabaseMigrations.hasColumn(database, "trl", "rl8"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("trl", "rl8"))
                if (!DatabaseMigrations.hasColumn(database, "tc", "c8"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tc", "c8"))
                if (!DatabaseMigrations.hasColumn(database, "tr", "r8"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tr", "r8"))
                // Step 1's copy passes v12 through IFNULL because the new v12 is NOT NULL, while
                // here it is added as nullable.
                if (!DatabaseMigrations.hasColumn(database, "tv", "v12"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tv", "v12"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v40"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s TEXT NULL;".format("tv", "v40"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v35"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s TEXT NULL;".format("tv", "v35"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v36"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s TEXT NULL;".format("tv", "v36"))
                // l26 and rl14 are also part of the tables built by step 3, so these two guards
                // skip them on that path.
                if (!DatabaseMigrations.hasColumn(database, "tl", "l26"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tl", "l26"))
                if (!DatabaseMigrations.hasColumn(database, "trl", "rl14"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("trl", "rl14"))
                // c3 gets a UNIQUE index in step 1. SQLite allows repeated NULLs in such an index,
                // so rows that keep a NULL c3 here do not block it.
                if (!DatabaseMigrations.hasColumn(database, "tc", "c3"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL;".format("tc", "c3"))
                // Resets v10 to 0 on every tv row. format renders the Int 0 as the literal 0,
                // which gives UPDATE tv SET v10=0.
                database.execSQL("UPDATE %s SET %s=%s".format("tv", "v10", 0))

                // Removes triggers by these fixed names. IF EXISTS lets each statement pass when
                // that trigger was never created, and the tl_ and trl_ triggers from step 3 are
                // left in place.
                database.execSQL("DROP TRIGGER IF EXISTS vehicle_update")
                database.execSQL("DROP TRIGGER IF EXISTS vehicle_insert")
                database.execSQL("DROP TRIGGER IF EXISTS logbook_update")
                database.execSQL("DROP TRIGGER IF EXISTS logbook_insert")
                database.execSQL("DROP TRIGGER IF EXISTS category_update")
                database.execSQL("DROP TRIGGER IF EXISTS category_insert")
                database.execSQL("DROP TRIGGER IF EXISTS recurringlogbook_update")
                database.execSQL("DROP TRIGGER IF EXISTS recurringlogbook_insert")
                database.execSQL("DROP TRIGGER IF EXISTS reminder_update")
                database.execSQL("DROP TRIGGER IF EXISTS reminder_insert")
            }

            7    -> {
                // Step 7 adds v50 to v54 to tv and cv9 to cv11 to tcv, each only if it is missing.
                // Existing tv rows read 0 in v50 to v53 and NULL in v54.
                if (!DatabaseMigrations.hasColumn(database, "tv", "v50"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tv", "v50"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v51"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tv", "v51"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v52"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tv", "v52"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v53"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tv", "v53"))
                if (!DatabaseMigrations.hasColumn(database, "tv", "v54"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tv", "v54"))
                if (!DatabaseMigrations.hasColumn(database, "tcv", "cv9"))
                    // cv9 and cv10 are NOT NULL, so they need DEFAULT 0 to be addable; cv11 stays
                    // nullable.
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NOT NULL DEFAULT 0;".format("tcv", "cv9"))
                if (!DatabaseMigrations.hasColumn(database, "tcv", "cv10"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NOT NULL DEFAULT 0;".format("tcv", "cv10"))
                if (!DatabaseMigrations.hasColumn(database, "tcv", "cv11"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tcv", "cv11"))
            }

            8    -> {
                // Step 8 adds r40 to r52 to tr. Existing rows read 1 in r42 and r43, 0 in r40 and
                // r50, and NULL in r41, r51 and r52.
                if (!DatabaseMigrations.hasColumn(database, "tr", "r40"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tr", "r40"))
                if (!DatabaseMigrations.hasColumn(database, "tr", "r41"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tr", "r41"))
                if (!DatabaseMigrations.hasColumn(database, "tr", "r42"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 1;".format("tr", "r42"))
                if (!DatabaseMigrations.hasColumn(database, "tr", "r43"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 1;".format("tr", "r43"))
                if (!DatabaseMigrations.hasColumn(database, "tr", "r50"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER NULL DEFAULT 0;".format("tr", "r50"))
                if (!DatabaseMigrations.hasColumn(database, "tr", "r51"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tr", "r51"))
                // r52 is added with no default, so old rows hold NULL. Step 1's new tr declares
                // DEFAULT 1, but its copy passes r52 through unchanged, so those NULLs are kept.
                if (!DatabaseMigrations.hasColumn(database, "tr", "r52"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tr", "r52"))
            }

            9    -> {
                // Step 9 runs both guards before the UPDATE below because that statement writes
                // l27, which must exist by then.
                if (!DatabaseMigrations.hasColumn(database, "tl", "l28"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT NULL;".format("tl", "l28"))
                if (!DatabaseMigrations.hasColumn(database, "tl", "l27"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT NULL;".format("tl", "l27"))
                // Sets l27 to 0 for tl rows whose l21 is 1 and whose l2 names a tc row with c1
                // equal to 1. l21 has NUMERIC affinity, so the text '1' is converted before
                // comparing and matches a stored 1. For example, a row with l21=1 and l2=7, where
                // tc row 7 has c1=1, gets l27=0. A row with a NULL l2 never matches IN and keeps
                // its NULL l27, which step 1's vle view shows as 100.
                database.execSQL(
                    "UPDATE %s SET %s=0  WHERE %s='1' AND %s IN (SELECT %s FROM %s WHERE %s=%s);".format(
                        "tl",
                        "l27",
                        "l21",
                        "l2",
                        "_id",
                        "tc",
                        "c1",
                        1
                    )
                )
                // l35 and l36 default to 0 here, and step 1's vle view also maps a NULL in either
                // column to 0.
                if (!DatabaseMigrations.hasColumn(database, "tl", "l35"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tl", "l35"))
                if (!DatabaseMigrations.hasColumn(database, "tl", "l36"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL DEFAULT 0;".format("tl", "l36"))
                // v37 is added as nullable with no default, so existing tv rows hold NULL there.
                if (!DatabaseMigrations.hasColumn(database, "tv", "v37"))
                    database.execSQL("ALTER TABLE %s ADD COLUMN %s NUMERIC NULL;".format("tv", "v37"))
            }
//endregion

            else -> {}
        }
    }
}
