/*
 * Room table stc takes its columns from Category and adds unique indices on c9 and c3; DBEntity
 * names c9, c8, c0 and _cid as its sync key, deleted, timestamp and primary key columns.
 */
package de.garlavik.android.data.room.entities.sync;

import androidx.room.Entity;
import androidx.room.Index;

import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.transform.DBEntity;

@DBEntity(tableName = "stc", syncColumnDeleted = "c8", syncColumnPrimaryKey = "_cid", syncColumnTimestamp = "c0", syncColumnUniqueKey = "c9", transformName = "d020", transformVersion = 2)
@Entity(tableName = "stc", indices = {
		@Index(name = "idx_stc_c9", value = "c9", unique = true),
		@Index(name = "idx_stc_c3", value = "c3", unique = true)
})
public class SyncCategory extends Category {

}
