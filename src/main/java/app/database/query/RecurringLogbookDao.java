/*
 * Holds the database, one Converters instance, and the insert and update adapters kept in fields.
 * Both kept adapters are built with variant 1 and receive this DAO, from which the update adapter
 * reads its converters.
 */
package app.database.query;

import app.cache.BaseDao;
import app.data.convert.Converters;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

public final class RecurringLogbookDao extends BaseDao {
    public final Converters converters;
    public final GarlavikDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final RecurringLogbookUpdateAdapter updateAdapter;

    public RecurringLogbookDao(GarlavikDatabase_Impl garlavikDatabase_Impl) {
        this.converters = new Converters(10);
        this.database = garlavikDatabase_Impl;
        new RecordInsertAdapter(this, garlavikDatabase_Impl, 0);
        this.insertAdapter = new RecordInsertAdapter(this, garlavikDatabase_Impl, 1);
        new EntityDeleteUpdateAdapter(garlavikDatabase_Impl, 4);
        new RecurringLogbookUpdateAdapter(this, garlavikDatabase_Impl, 0);
        this.updateAdapter = new RecurringLogbookUpdateAdapter(this, garlavikDatabase_Impl, 1);
    }
}
