package de.garlavik.android.data.transform;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Foreign key definition used inside {@link DBEntity}.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DBForeignKey {
	/**
	 * Actions executed on child rows when the referenced
	 * parent row gets updated or deleted, as in the SQL
	 * ON UPDATE and ON DELETE clauses.
	 */
	int NO_ACTION = 1;
	/**
	 * These codes equal the action values of Room's ForeignKey, so a DBForeignKey and its Room
	 * twin carry the same number. Renumbering any of them breaks that match.
	 */
	int RESTRICT = 2;
	int SET_NULL = 3;
	int SET_DEFAULT = 4;
	int CASCADE = 5;

	/**
	 * Provides the parent Entity class.
	 * @return Class instance
	 */
	Class<?> parentEntity();

	/**
	 * Provides the column name of the parent entity to
	 * this entity to be bound to.
	 * @return Column name of the parent entity to be linked
	 */
	String parentColumn();

	/**
	 * Column name of the referencing column in this entity,
	 * as used in {@link androidx.room.ForeignKey} constructs.
	 * @return Column name of the child column in an Entity class
	 */
	String childColumn();

	/**
	 * Action on updating the parent entity.
	 * {link DBForeignKey#NO_ACTION} is the default setting.
	 */
	int onUpdate() default NO_ACTION;

	/**
	 * Action on deletion of the parent entity.
	 * {link DBForeignKey#NO_ACTION} is the default setting.
	 */
	int onDelete() default NO_ACTION;
}
