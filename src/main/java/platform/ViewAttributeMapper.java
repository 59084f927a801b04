/*
 * Static helpers, most of which register a named view attribute with a PropertyMapper for layout
 * inspection. Each returns the int id the mapper assigns, which an inspection companion later
 * passes back when it reads property values. A few outliers: one creates the exception for reading
 * before mapping, one turns off status-bar contrast on a Window, and one binds a service on an
 * executor for ConnectionTracker.
 */
package platform;

import connection.textChangeListener;

import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.concurrent.Executor;
import java.util.function.IntFunction;

public abstract class ViewAttributeMapper {
    /**
     * mapInt records an int-valued property; the i argument is the attribute resource id to tie it
     * to.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeStepGranularity", i);
    }

    /**
     * mapObject is used for tint lists and tint modes, whose values are objects rather than
     * primitives.
     */
    public static int mapButtonTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("buttonTint", i);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("buttonTintMode", i);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("checkMarkTint", i);
    }

    /**
     * Unlike the other helpers, this one uses the platform baselineAligned attribute id itself
     * instead of taking it from the caller.
     */
    public static int mapBaselineAligned(PropertyMapper propertyMapper) {
        return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }

    /**
     * intFunction turns each stored int value into the enum name shown by the inspector.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int i, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", i, intFunction);
    }

    /**
     * Returned rather than thrown, so the caller throws it when properties are read before
     * mapProperties has run.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * Turns off the system's contrast scrim behind the status bar for this window.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Uses the same flag value, 4225, as the plain bindService path in ConnectionTracker, so both
     * paths bind the same way.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent intent, Executor executor, textChangeListener textchangelistener) {
        return context.bindService(intent, 4225, executor, textchangelistener);
    }

    /**
     * Background tint mode is mapped as an object, like the other tint modes.
     */
    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTintMode", i);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("checkMarkTintMode", i);
    }

    public static int mapTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("tint", i);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("tintMode", i);
    }

    /**
     * Drawable tint and tint mode follow the same mapObject pattern as the other tint helpers.
     */
    public static int mapDrawableTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTint", i);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTintMode", i);
    }

    /**
     * The max and min autosize text sizes are mapped as plain ints, like the step granularity
     * above.
     */
    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", i);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMinTextSize", i);
    }
}
