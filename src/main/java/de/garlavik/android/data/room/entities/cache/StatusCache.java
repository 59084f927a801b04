package de.garlavik.android.data.room.entities.cache;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cts")
public final class StatusCache {

	/**
	 * Room treats an id of 0 as unset on insert and assigns a new row id.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_csid")
	private long id;

	/**
	 * The -1 default only applies to SQL inserts that leave cs0 out. A null set through the setter
	 * is stored as null.
	 */
	@ColumnInfo(name = "cs0", defaultValue = "-1")
	private Long timestamp;

	@ColumnInfo(name = "cs10")
	private String value;

	public long getId() {

		return id;
	}

	public void setId(long id) {

		this.id = id;
	}

	public Long getTimestamp() {

		return this.timestamp;
	}

	public void setTimestamp(Long timestamp) {

		this.timestamp = timestamp;
	}

	public String getValue() {

		return this.value;
	}

	public void setValue(String value) {

		this.value = value;
	}
}
