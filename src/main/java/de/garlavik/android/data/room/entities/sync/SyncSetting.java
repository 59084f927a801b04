/*
 * Room table sts stores Setting rows that belong to one vehicle. Deleting the vehicle, or changing
 * its key, cascades to its settings, and s9 is unique as the sync key.
 */
package de.garlavik.android.data.room.entities.sync;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

/**
 * The single DBForeignKey repeats the Room vehicle key, so sync follows the same cascade rules as
 * the database.
 */
@DBEntity(tableName = "sts", syncColumnDeleted = "s8", syncColumnPrimaryKey = "_sid", syncColumnTimestamp = "s0", syncColumnUniqueKey = "s9", transformName = "d050", transformVersion = 2, foreignKeys = {
		@DBForeignKey(parentEntity = SyncVehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = DBForeignKey.CASCADE, onUpdate = DBForeignKey.CASCADE)
})
@Entity(tableName = "sts",
		foreignKeys = {
				@ForeignKey(entity = SyncVehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
		},
		indices = {
				@Index(name = "idx_sts_vid", value = "vid"),
				@Index(name = "idx_sts_s9", value = "s9", unique = true)
		}
)
public class SyncSetting extends Setting {

}
