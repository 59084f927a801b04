/*
 * Room table strl stores RecurringLogbook rows linked to a vehicle and a category, with a unique
 * rl9 sync key. Deleting the vehicle removes them by cascade, and deleting the category resets cid
 * to its column default. Because stl rows reference _rlid with cascade, deleting a row here also
 * deletes the logbook entries that point at it.
 */
package de.garlavik.android.data.room.entities.sync;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

/**
 * Sync column roles follow the other tables with the rl prefix, and the DBForeignKey entries
 * mirror the Room foreign keys below.
 */
@DBEntity(tableName = "strl", syncColumnDeleted = "rl8", syncColumnPrimaryKey = "_rlid", syncColumnTimestamp = "rl0", syncColumnUniqueKey = "rl9", transformName = "d031", transformVersion = 2, foreignKeys = {
		@DBForeignKey(parentEntity = SyncVehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = DBForeignKey.CASCADE, onUpdate = DBForeignKey.CASCADE),
		@DBForeignKey(parentEntity = SyncCategory.class, parentColumn = "_cid", childColumn = "cid", onDelete = DBForeignKey.SET_DEFAULT, onUpdate = DBForeignKey.CASCADE)
})
@Entity(tableName = "strl",
		foreignKeys = {
				@ForeignKey(entity = SyncVehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
				@ForeignKey(entity = SyncCategory.class, parentColumns = "_cid", childColumns = "cid", onDelete = ForeignKey.SET_DEFAULT, onUpdate = ForeignKey.CASCADE)
		},
		indices = {
				@Index(name = "idx_strl_vid", value = "vid"),
				@Index(name = "idx_strl_cid", value = "cid"),
				@Index(name = "idx_strl_rl9", value = "rl9", unique = true)
		}
)
public class SyncRecurringLogbook extends RecurringLogbook {

}
