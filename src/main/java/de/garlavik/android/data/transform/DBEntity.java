package de.garlavik.android.data.transform;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to be placed on Room entities that shall
 * be transfered between Server and Database.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBEntity {
	/**
	 * Determines the target table name. Mandatory.
	 *
	 * @return String table name.
	 */
	String tableName();

	/**
	 * Determines the name of the corresponding synchronisation
	 * transformer responsible for this Room database entity.
	 *
	 * @return String transformer name
	 */
	String transformName();

	/**
	 * Determines the version number of the corresponding data
	 * table transform. Default value is 1.
	 *
	 * @return int transform version
	 */
	int transformVersion() default 1;

	/**
	 * Name of the column marking a data set as deleted.
	 * Optional.
	 *
	 * @return String SQL column name
	 */
	String syncColumnDeleted() default "";

	/**
	 * Name of the column holding the timestamp info of the
	 * last change. Optional.
	 *
	 * @return String SQL column name
	 */
	String syncColumnTimestamp() default "";

	/**
	 * Name of the SQL column that acts as the key matching
	 * the respective data sets between server and database.
	 * Optional.
	 *
	 * @return String SQL key column name
	 */
	String syncColumnUniqueKey() default "";

	/**
	 * Name of the SQL column used as the primary key for
	 * internal actions inside the database. Optional.
	 *
	 * @return String SQL primary key column name
	 */
	String syncColumnPrimaryKey() default "";

	/**
	 * Class linked to this entity for synchronisation.
	 * Optional.
	 *
	 * @return Class pointer
	 */
	Class<?> syncEntity() default Object.class;

	/**
	 * SQL selection string used on synchronisation.
	 * Optional.
	 *
	 * @return SQL expression String
	 */
	String syncSelectionString() default "";

	/**
	 * Foreign keys of this entity.
	 *
	 * @return array of foreign key definitions
	 */
	DBForeignKey[] foreignKeys() default {};
}
