/*
 * Data access object bound to one Room database. It builds the adapters used for writes and
 * exposes a query whose result Room re-runs and republishes as LiveData whenever its tables
 * change.
 */
package app.database.query;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import base.BaseDao;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

public final class VehicleDao extends BaseDao
{
    public final GarlavikDatabase_Impl database;
    public final MultiEntityInserter itemInsertAdapter;
    public final EntityDeleteUpdateAdapter deleteUpdateAdapter;

    public VehicleDao(final GarlavikDatabase_Impl database) {
        this.database = database;
        new MultiEntityInserter(database, 2);
        // itemInsertAdapter keeps type 3, and deleteUpdateAdapter keeps type 2, the OR REPLACE
        // update of an IconPickerItem in `tc`.
        this.itemInsertAdapter = new MultiEntityInserter(database, 3);
        new EntityDeleteUpdateAdapter(database, 0);
        new EntityDeleteUpdateAdapter(database, 1);
        this.deleteUpdateAdapter = new EntityDeleteUpdateAdapter(database, 2);
        new MultiStatement(database, 7);
    }

    // Emits the given category if it exists with c1=0, otherwise the first one ordered by its latest entry for the vehicle.
    public LiveData observeBestCase(final Long vehicleId, final Long categoryId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `_cid`, `c1`, `c2`, `c10`, `c11` FROM (SELECT * FROM vca WHERE CASE WHEN (SELECT COUNT() FROM vca WHERE _cid=? AND c1=0)>0 THEN _cid=? ELSE _cid=_cid END AND c1=0 ORDER BY (SELECT l10 FROM vle WHERE cid=vca._cid AND vid=? ORDER BY l10 DESC LIMIT 1) DESC, c10 LIMIT 1)", 3);
        // categoryId fills placeholders 1 and 2, and vehicleId fills placeholder 3. With a null
        // categoryId the COUNT is 0, because `_cid`=NULL matches nothing, so the ELSE branch keeps
        // every row with c1=0. For example, a categoryId of 5 whose row has c1=0 gives COUNT 1,
        // and only row 5 remains.
        if (categoryId == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindLong(1, categoryId);
        }
        if (categoryId == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindLong(2, categoryId);
        }
        if (vehicleId == null) {
            acquire.bindNull(3);
        }
        else {
            acquire.bindLong(3, vehicleId);
        }
        // Type 2 maps the first row to a ListItem by position (id from `_cid`, kind from c1, rank
        // from c2, name from c10, score from c11) or returns null, and it releases the query only
        // in finalize, which lets the LiveData re-run it. In DESC order NULL sorts last, so
        // categories with no entry for the vehicle come after all others.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "vca", "vle" }, false, new EntryQueryCallable(this, acquire, 2));
    }
}
