/*
 * Acts as a Room deletion or update adapter for one fixed SQL statement chosen by statementType.
 * Room takes the SQL from createQuery, compiles it, calls bind to fill the placeholders from an
 * entity, and then runs it. Types 0 and 3 to 7 delete a Category, Logbook, RecurringLogbook,
 * Reminder, Vehicle or Setting by its id. Type 1 updates a Category, type 2 updates an
 * IconPickerItem, and any other value updates a Setting. bind and createQuery switch on the same
 * field, so for each case they must agree on the number and order of placeholders.
 */
package app.database.query;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.room.entities.Logbook;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.room.entities.Vehicle;

import app.db.entity.IconPickerItem;

/**
 * The raw type means bind receives a plain Object and each case casts it, so passing an entity of
 * another class than its case expects throws ClassCastException.
 */
public final class EntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter
{
    // Selects the entity type and statement this adapter handles.
    public final int statementType;

    /**
     * statementType is fixed at construction, so one instance serves one statement for its whole
     * life.
     */
    public EntityDeleteUpdateAdapter(final RoomDatabase roomDatabase, final int statementType) {
        super(roomDatabase);
        this.statementType = statementType;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        switch (this.statementType) {
            case 0: {
                // Each delete case binds only the key, for the single placeholder in its WHERE
                // clause.
                supportSQLiteStatement.bindLong(1, ((Category)o).id);
                return;
            }
            case 1: {
                final Category category = (Category)o;
                // The update has ten placeholders: nine SET columns in the order `_cid`, `c9`,
                // `c0`, `c8`, `c10`, `c11`, `c1`, `c3`, `c2`, then the id again for WHERE. Binding
                // the id to both `_cid` and WHERE rewrites the key with its own value.
                supportSQLiteStatement.bindLong(1, (long)category.id);
                if (category.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, category.uuid);
                }
                if (category.timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindLong(3, (long)category.timestamp);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                supportSQLiteStatement.bindLong(4, (long)(category.sync_deleted ? 1 : 0));
                if (category.name == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, category.name);
                }
                if (category.color == null) {
                    supportSQLiteStatement.bindNull(6);
                }
                else {
                    supportSQLiteStatement.bindLong(6, (long)category.color);
                }
                supportSQLiteStatement.bindLong(7, (long)category.type_id);
                if (category.unique_id == null) {
                    supportSQLiteStatement.bindNull(8);
                }
                else {
                    supportSQLiteStatement.bindLong(8, (long)category.unique_id);
                }
                if (category.icon_id == null) {
                    supportSQLiteStatement.bindNull(9);
                }
                else {
                    supportSQLiteStatement.bindLong(9, (long)category.icon_id);
                }
                // This second bind of the id fills WHERE `_cid` = ?. If no row has that id, the
                // UPDATE changes nothing.
                supportSQLiteStatement.bindLong(10, (long)category.id);
                return;
            }
            case 2: {
                // IconPickerItem is written to the same table `tc` as Category. Its fields go to
                // `_cid`, `c9`, `c0`, `c10`, `c11`, `c1`, `c3`, `c2` in that order, so `c0`
                // receives parentId and `c8` is left untouched. The id fills the ninth
                // placeholder, in WHERE.
                final IconPickerItem item = (IconPickerItem)o;
                supportSQLiteStatement.bindLong(1, item.id);
                if (item.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, item.uuid);
                }
                if (item.parentId == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindLong(3, (long)item.parentId);
                }
                if (item.title == null) {
                    supportSQLiteStatement.bindNull(4);
                }
                else {
                    supportSQLiteStatement.bindString(4, item.title);
                }
                if (item.color == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindLong(5, (long)item.color);
                }
                supportSQLiteStatement.bindLong(6, (long)item.mode);
                if (item.iconId == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindLong(7, (long)item.iconId);
                }
                if (item.size2 == null) {
                    supportSQLiteStatement.bindNull(8);
                }
                else {
                    supportSQLiteStatement.bindLong(8, (long)item.size2);
                }
                supportSQLiteStatement.bindLong(9, item.id);
                return;
            }
            case 3: {
                supportSQLiteStatement.bindLong(1, ((Logbook)o).id);
                return;
            }
            case 4: {
                supportSQLiteStatement.bindLong(1, ((RecurringLogbook)o).id);
                return;
            }
            case 5: {
                supportSQLiteStatement.bindLong(1, ((Reminder)o).id);
                return;
            }
            case 6: {
                supportSQLiteStatement.bindLong(1, ((Vehicle)o).id);
                return;
            }
            case 7: {
                supportSQLiteStatement.bindLong(1, ((Setting)o).id);
                return;
            }
            default: {
                // Any statementType outside 0 to 7 lands here, for example 8 or -1. There are nine
                // placeholders: eight SET columns `_sid`, `s9`, `s0`, `s8`, `vid`, `s10`, `s20`,
                // `s21`, then the id for WHERE.
                final Setting setting = (Setting)o;
                supportSQLiteStatement.bindLong(1, (long)setting.id);
                if (setting.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, setting.uuid);
                }
                if (setting.timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindLong(3, (long)setting.timestamp);
                }
                supportSQLiteStatement.bindLong(4, (long)(setting.sync_deleted ? 1 : 0));
                supportSQLiteStatement.bindLong(5, (long)setting.vehicleId);
                supportSQLiteStatement.bindLong(6, (long)setting.settingId);
                if (setting.variante == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindString(7, setting.variante);
                }
                if (setting.value == null) {
                    supportSQLiteStatement.bindNull(8);
                }
                else {
                    supportSQLiteStatement.bindString(8, setting.value);
                }
                supportSQLiteStatement.bindLong(9, (long)setting.id);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.statementType) {
            case 0: {
                return "DELETE FROM `tc` WHERE `_cid` = ?";
            }
            case 1: {
                // With OR ABORT, a constraint violation stops this statement and undoes its
                // changes, while earlier statements in the transaction stay.
                return "UPDATE OR ABORT `tc` SET `_cid` = ?,`c9` = ?,`c0` = ?,`c8` = ?,`c10` = ?,`c11` = ?,`c1` = ?,`c3` = ?,`c2` = ? WHERE `_cid` = ?";
            }
            case 2: {
                // With OR REPLACE, a uniqueness conflict deletes the conflicting row, and then the
                // update goes ahead.
                return "UPDATE OR REPLACE `tc` SET `_cid` = ?,`c9` = ?,`c0` = ?,`c10` = ?,`c11` = ?,`c1` = ?,`c3` = ?,`c2` = ? WHERE `_cid` = ?";
            }
            case 3: {
                return "DELETE FROM `tl` WHERE `_lid` = ?";
            }
            case 4: {
                return "DELETE FROM `trl` WHERE `_rlid` = ?";
            }
            case 5: {
                return "DELETE FROM `tr` WHERE `_rid` = ?";
            }
            case 6: {
                return "DELETE FROM `tv` WHERE `_vid` = ?";
            }
            case 7: {
                return "DELETE FROM `ts` WHERE `_sid` = ?";
            }
            default: {
                return "UPDATE OR ABORT `ts` SET `_sid` = ?,`s9` = ?,`s0` = ?,`s8` = ?,`vid` = ?,`s10` = ?,`s20` = ?,`s21` = ? WHERE `_sid` = ?";
            }
        }
    }
}
