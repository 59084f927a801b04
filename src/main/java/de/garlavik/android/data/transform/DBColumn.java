package de.garlavik.android.data.transform;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to be placed on fields of Room entities
 * to control how they are handled when transformed
 * for synchronisation or data exchange.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBColumn {
	/**
	 * Name of the table column to be associated with this
	 * field. Optional.
	 *
	 * @return String name of the associated table column.
	 */
	String name() default "";

	/**
	 * Determines whether this DBColumn field is needed
	 * to be synced between devices or server.
	 *
	 * @return boolean value
	 */
	boolean syncColumn() default true;
}
