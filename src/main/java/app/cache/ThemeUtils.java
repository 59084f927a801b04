package app.cache;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/** Colour helpers of the statistics screens. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The data of a theme attribute, e.g. a colour. */
    public static int resolveThemeData(Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeId, typedValue, true);
        return typedValue.data;
    }

    /** The colour a theme attribute names. */
    public static int getThemeColor(Context context, int attributeId) {
        return resolveThemeData(context, attributeId);
    }

    /** Each channel becomes min(c + c * factor, 255); alpha is kept. */
    public static int brightenColor(int color, float factor) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(Color.alpha(color), (int) Math.min(red + red * factor, 255.0), (int) Math.min(green + green * factor, 255.0), (int) Math.min(blue + blue * factor, 255.0));
    }

    /** Each channel becomes max(c - c * factor, 0); alpha is kept. */
    public static int shadeColor(int color, float factor) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(Color.alpha(color), (int) Math.max(red - red * factor, 0.0), (int) Math.max(green - green * factor, 0.0), (int) Math.max(blue - blue * factor, 0.0));
    }
}
