/*
 * Room table stv holds Vehicle rows with a unique v9 sync key and no foreign keys; the stl, strl,
 * str and sts tables reference its _vid with cascade.
 */
package de.garlavik.android.data.room.entities.sync;

import androidx.room.Entity;
import androidx.room.Index;

import de.garlavik.android.data.room.entities.Vehicle;
import de.garlavik.android.data.transform.DBEntity;

@DBEntity(tableName = "stv", syncColumnDeleted = "v8", syncColumnPrimaryKey = "_vid", syncColumnTimestamp = "v0", syncColumnUniqueKey = "v9", transformName = "d010", transformVersion = 2)
@Entity(tableName = "stv", indices = {
		@Index(name = "idx_stv_v9", value = "v9", unique = true)
})
public class SyncVehicle extends Vehicle {

}
