/*
 * Room table stl stores Logbook rows tied to a vehicle, a category and, when rlid is set, a
 * recurring logbook, with a unique l9 sync key. Deleting the vehicle or the recurring logbook
 * deletes the rows by cascade. Deleting the category resets cid to its column default. Key updates
 * cascade in all three cases.
 */
package de.garlavik.android.data.room.entities.sync;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import de.garlavik.android.data.room.entities.Logbook;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

/**
 * The DBForeignKey list repeats the Room foreign keys below one to one, so a change to either list
 * must be made in both; syncSelectionString limits sync selection to rows whose rlid is NULL.
 */
@DBEntity(tableName = "stl", syncColumnDeleted = "l8", syncColumnPrimaryKey = "_lid", syncColumnTimestamp = "l0", syncColumnUniqueKey = "l9", syncSelectionString = "stl.rlid IS NULL", transformName = "d030", transformVersion = 2, foreignKeys = {
		@DBForeignKey(parentEntity = SyncVehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = DBForeignKey.CASCADE, onUpdate = DBForeignKey.CASCADE),
		@DBForeignKey(parentEntity = SyncCategory.class, parentColumn = "_cid", childColumn = "cid", onDelete = DBForeignKey.SET_DEFAULT, onUpdate = DBForeignKey.CASCADE),
		@DBForeignKey(parentEntity = SyncRecurringLogbook.class, parentColumn = "_rlid", childColumn = "rlid", onDelete = DBForeignKey.CASCADE, onUpdate = DBForeignKey.CASCADE)
})
@Entity(tableName = "stl",
		foreignKeys = {
				@ForeignKey(entity = SyncVehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
				@ForeignKey(entity = SyncCategory.class, parentColumns = "_cid", childColumns = "cid", onDelete = ForeignKey.SET_DEFAULT, onUpdate = ForeignKey.CASCADE),
				@ForeignKey(entity = SyncRecurringLogbook.class, parentColumns = "_rlid", childColumns = "rlid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
		},
		indices = {
				@Index(name = "idx_stl_vid", value = "vid"),
				@Index(name = "idx_stl_cid", value = "cid"),
				@Index(name = "idx_stl_rlid", value = "rlid"),
				@Index(name = "idx_stl_l9", value = "l9", unique = true)
		}
)
public class SyncLogbook extends Logbook {

}
