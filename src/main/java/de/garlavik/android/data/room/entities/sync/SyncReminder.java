/*
 * Room table str stores Reminder rows, each tied to a vehicle and a category, with a unique r9
 * sync key. Unlike the logbook tables, deleting the category here deletes its reminders by cascade
 * rather than resetting cid.
 */
package de.garlavik.android.data.room.entities.sync;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

/**
 * Both DBForeignKey entries use CASCADE for delete and update, matching the Room foreign keys, so
 * the two lists must be edited together.
 */
@DBEntity(tableName = "str", syncColumnDeleted = "r8", syncColumnPrimaryKey = "_rid", syncColumnTimestamp = "r0", syncColumnUniqueKey = "r9", transformName = "d040", transformVersion = 2, foreignKeys = {
		@DBForeignKey(parentEntity = SyncVehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = DBForeignKey.CASCADE, onUpdate = DBForeignKey.CASCADE),
		@DBForeignKey(parentEntity = SyncCategory.class, parentColumn = "_cid", childColumn = "cid", onDelete = DBForeignKey.CASCADE, onUpdate = DBForeignKey.CASCADE)
})
@Entity(tableName = "str",
		foreignKeys = {
				@ForeignKey(entity = SyncVehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
				@ForeignKey(entity = SyncCategory.class, parentColumns = "_cid", childColumns = "cid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
		},
		indices = {
				@Index(name = "idx_str_vid", value = "vid"),
				@Index(name = "idx_str_cid", value = "cid"),
				@Index(name = "idx_str_r9", value = "r9", unique = true)
		}
)
public class SyncReminder extends Reminder {

}
