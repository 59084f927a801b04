/*
 * Binds one entity object to the parameters of a prepared single-row INSERT, and the integer kind
 * chooses both the SQL text and the entity type the values are read from. Room builds the
 * statement from createQuery and then calls bind for each entity, so the two switches must agree
 * on kind: the order of the placeholders in each query is the order of the bind positions in the
 * matching case. Kinds 0 and 2 produce identical Category inserts into tc, and kind 1 and the
 * default produce identical Setting inserts into ts. Kinds 4 and 5 repeat those layouts against
 * stc and sts, and kind 3 writes IconPickerItem rows into tc.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.IconPickerItem;
import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.room.entities.sync.SyncCategory;
import de.garlavik.android.data.room.entities.sync.SyncSetting;

public final class MultiEntityInserter extends EntityInsertionAdapter {
    // Selects which entity type is bound and which table is inserted into
    public final int kind;

    /**
     * kind is fixed for the object's life. Any value outside 0 to 5 falls to the default branch of
     * both switches, which casts to Setting and inserts into ts, the same as kind 1.
     */
    public MultiEntityInserter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        // The locals hold parameter positions (2, 3, 5, 7) and flag values. i2 starts at 1 and is
        // cleared when a setting-type row is not deleted, and i5 starts at 0 and is set when a
        // category-type row is deleted, so both give 1 for deleted and 0 otherwise. They are fresh
        // on each call, so no flag carries over from one entity to the next.
        int i = this.kind;
        int i2 = 1;
        int i3 = 3;
        int i4 = 7;
        int i5 = 0;
        int i6 = 5;
        int i8 = 2;
        switch (i) {
            case 0:
                // The cast throws ClassCastException unless the object matches kind, so callers
                // must pass the entity type that kind expects.
                Category category = (Category) object;
                // Position 1 feeds nullif(?, 0) in the query, so an id of 0 is written as NULL.
                // For example, a Category with id 0, uuid null and sync_deleted true binds NULL at
                // positions 1 and 2 and 1 at position 4.
                supportSQLiteStatement.bindLong(1, category.id);
                if (category.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, category.uuid);
                }

                // Each nullable boxed field is checked first and bound as SQL NULL, because
                // unboxing a null would throw NullPointerException.
                if (category.timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, category.timestamp);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                if (category.sync_deleted) {
                    i5 = 1;
                }
                supportSQLiteStatement.bindLong(4, i5);

                if (category.name == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, category.name);
                }
                if (category.color == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    // color, unique_id and icon_id are unboxed to int and widened to long for
                    // bindLong.
                    supportSQLiteStatement.bindLong(6, category.color.intValue());
                }
                supportSQLiteStatement.bindLong(7, category.type_id);
                if (category.unique_id == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, category.unique_id.intValue());
                }
                if (category.icon_id == null) {
                    // Each case returns after its last binding, so control never falls into the
                    // next case.
                    supportSQLiteStatement.bindNull(9);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(9, category.icon_id.intValue());
                    return;
                }
            case 1:
                Setting setting = (Setting) object;
                // Setting rows bind eight values in the column order of the ts query: _sid, s9,
                // s0, s8, vid, s10, s20, s21.
                supportSQLiteStatement.bindLong(1, setting.id);
                if (setting.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, setting.uuid);
                }
                if (setting.timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, setting.timestamp);
                }
                if (!setting.sync_deleted) {
                    i2 = 0;
                }
                supportSQLiteStatement.bindLong(4, i2);
                supportSQLiteStatement.bindLong(5, setting.vehicleId);
                supportSQLiteStatement.bindLong(6, setting.settingId);
                if (setting.variante == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, setting.variante);
                }
                if (setting.value == null) {
                    supportSQLiteStatement.bindNull(8);
                    return;
                } else {
                    supportSQLiteStatement.bindString(8, setting.value);
                    return;
                }
            case 2:
                // This case binds the same way as kind 0, with the locals i8, i3 and i4 (2, 3 and
                // 7) standing for those positions.
                Category category2 = (Category) object;
                supportSQLiteStatement.bindLong(1, category2.id);
                if (category2.uuid == null) {
                    supportSQLiteStatement.bindNull(i8);
                } else {
                    supportSQLiteStatement.bindString(i8, category2.uuid);
                }

                if (category2.timestamp == null) {
                    supportSQLiteStatement.bindNull(i3);
                } else {
                    supportSQLiteStatement.bindLong(i3, category2.timestamp);
                }
                if (category2.sync_deleted) {
                    i5 = 1;
                }
                supportSQLiteStatement.bindLong(4, i5);
                if (category2.name == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, category2.name);
                }
                if (category2.color == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, category2.color.intValue());
                }
                supportSQLiteStatement.bindLong(i4, category2.type_id);
                if (category2.unique_id == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, category2.unique_id.intValue());
                }
                if (category2.icon_id == null) {
                    supportSQLiteStatement.bindNull(9);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(9, category2.icon_id.intValue());
                    return;
                }
            case 3:
                // IconPickerItem fills tc with eight columns and no c8. uuid goes to c9, parentId
                // to c0, title to c10, color to c11, mode to c1, iconId to c3 and size2 to c2.
                IconPickerItem iconPickerItem = (IconPickerItem) object;
                supportSQLiteStatement.bindLong(1, iconPickerItem.id);
                if (iconPickerItem.uuid == null) {
                    supportSQLiteStatement.bindNull(i8);
                } else {
                    supportSQLiteStatement.bindString(i8, iconPickerItem.uuid);
                }

                if (iconPickerItem.parentId == null) {
                    supportSQLiteStatement.bindNull(i3);
                } else {
                    // parentId is a boxed Long and is unboxed only after the null check.
                    supportSQLiteStatement.bindLong(i3, iconPickerItem.parentId.longValue());
                }
                if (iconPickerItem.title == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, iconPickerItem.title);
                }
                if (iconPickerItem.color == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, iconPickerItem.color.intValue());
                }
                // mode is bound directly, with no NULL case.
                supportSQLiteStatement.bindLong(6, iconPickerItem.mode);
                if (iconPickerItem.iconId == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, iconPickerItem.iconId.intValue());
                }
                if (iconPickerItem.size2 == null) {
                    supportSQLiteStatement.bindNull(8);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(8, iconPickerItem.size2.intValue());
                    return;
                }
            case 4:
                // SyncCategory binds the same nine positions as Category, but the kind 4 query
                // targets stc.
                SyncCategory syncCategory = (SyncCategory) object;
                supportSQLiteStatement.bindLong(1, syncCategory.id);
                if (syncCategory.uuid == null) {
                    supportSQLiteStatement.bindNull(i8);
                } else {
                    supportSQLiteStatement.bindString(i8, syncCategory.uuid);
                }

                if (syncCategory.timestamp == null) {
                    supportSQLiteStatement.bindNull(i3);
                } else {
                    supportSQLiteStatement.bindLong(i3, syncCategory.timestamp);
                }
                if (syncCategory.sync_deleted) {
                    i5 = 1;
                }
                supportSQLiteStatement.bindLong(4, i5);
                if (syncCategory.name == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, syncCategory.name);
                }
                if (syncCategory.color == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, syncCategory.color.intValue());
                }
                supportSQLiteStatement.bindLong(i4, syncCategory.type_id);
                if (syncCategory.unique_id == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, syncCategory.unique_id.intValue());
                }
                if (syncCategory.icon_id == null) {
                    supportSQLiteStatement.bindNull(9);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(9, syncCategory.icon_id.intValue());
                    return;
                }
            case 5:
                // SyncSetting binds the same eight positions as Setting, but the kind 5 query
                // targets sts.
                SyncSetting syncSetting = (SyncSetting) object;
                supportSQLiteStatement.bindLong(1, syncSetting.id);
                if (syncSetting.uuid == null) {
                    supportSQLiteStatement.bindNull(i8);
                } else {
                    supportSQLiteStatement.bindString(i8, syncSetting.uuid);
                }

                if (syncSetting.timestamp == null) {
                    supportSQLiteStatement.bindNull(i3);
                } else {
                    supportSQLiteStatement.bindLong(i3, syncSetting.timestamp);
                }
                if (!syncSetting.sync_deleted) {
                    i2 = 0;
                }
                supportSQLiteStatement.bindLong(4, i2);
                supportSQLiteStatement.bindLong(i6, syncSetting.vehicleId);
                supportSQLiteStatement.bindLong(6, syncSetting.settingId);
                if (syncSetting.variante == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, syncSetting.variante);
                }
                if (syncSetting.value == null) {
                    supportSQLiteStatement.bindNull(8);
                    return;
                } else {
                    supportSQLiteStatement.bindString(8, syncSetting.value);
                    return;
                }
            default:
                // This branch handles any kind outside 0 to 5 and binds exactly as kind 1 does.
                Setting setting2 = (Setting) object;
                supportSQLiteStatement.bindLong(1, setting2.id);
                if (setting2.uuid == null) {
                    supportSQLiteStatement.bindNull(i8);
                } else {
                    supportSQLiteStatement.bindString(i8, setting2.uuid);
                }

                if (setting2.timestamp == null) {
                    supportSQLiteStatement.bindNull(i3);
                } else {
                    supportSQLiteStatement.bindLong(i3, setting2.timestamp);
                }
                if (!setting2.sync_deleted) {
                    i2 = 0;
                }
                supportSQLiteStatement.bindLong(4, i2);
                supportSQLiteStatement.bindLong(i6, setting2.vehicleId);
                supportSQLiteStatement.bindLong(6, setting2.settingId);
                if (setting2.variante == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, setting2.variante);
                }
                if (setting2.value == null) {
                    supportSQLiteStatement.bindNull(8);
                    return;
                } else {
                    supportSQLiteStatement.bindString(8, setting2.value);
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        // The placeholder count is 9 for the category layouts and 8 for the others, and it must
        // equal the highest position bound by the matching case.
        switch (this.kind) {
            case 0:
                // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, undo this
                // statement and raise an exception instead of replacing or skipping the row.
                // Earlier statements in an enclosing transaction are not undone by ABORT itself.
                return "INSERT OR ABORT INTO `tc` (`_cid`,`c9`,`c0`,`c8`,`c10`,`c11`,`c1`,`c3`,`c2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `ts` (`_sid`,`s9`,`s0`,`s8`,`vid`,`s10`,`s20`,`s21`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR ABORT INTO `tc` (`_cid`,`c9`,`c0`,`c8`,`c10`,`c11`,`c1`,`c3`,`c2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 3:
                // Only eight placeholders are used here because the column list omits c8, matching
                // the eight bindings of kind 3.
                return "INSERT OR ABORT INTO `tc` (`_cid`,`c9`,`c0`,`c10`,`c11`,`c1`,`c3`,`c2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR ABORT INTO `stc` (`_cid`,`c9`,`c0`,`c8`,`c10`,`c11`,`c1`,`c3`,`c2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR ABORT INTO `sts` (`_sid`,`s9`,`s0`,`s8`,`vid`,`s10`,`s20`,`s21`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `ts` (`_sid`,`s9`,`s0`,`s8`,`vid`,`s10`,`s20`,`s21`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }
    }
}
