package app.format;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import de.garlavik.android.R;

/** The binding adapters that the bindings call for icons, tints, counts and the status colour. */
public class BindingAdapters {
    protected BindingAdapters() {
    }

    /** A drawable at the start of the text; 0 removes it. */
    public static void setStartDrawable(TextView view, int drawableRes) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /** Like setStartDrawable; null removes the icon. */
    public static void setIconRes(TextView view, Integer drawableRes) {
        setStartDrawable(view, drawableRes != null ? drawableRes : 0);
    }

    /** The image of an icon view from a category icon id (c2, R.array.category_icon_ids); 0 or an unknown id clears it. */
    public static void setIcon(ImageView view, int iconId) {
        int[] ids = view.getResources().getIntArray(R.array.category_icon_ids);
        TypedArray icons = view.getResources().obtainTypedArray(R.array.category_icons);
        int drawableRes = 0;
        for (int i = 0; i < ids.length; i++) if (ids[i] == iconId) drawableRes = icons.getResourceId(i, 0);
        icons.recycle();
        if (drawableRes != 0) view.setImageResource(drawableRes);
        else view.setImageDrawable(null);
    }

    /** Value colour of a title/value row; null or 0 keeps the current colour. */
    public static void bindCount(TextView view, Integer count) {
        if (count != null && count != 0) view.setTextColor(count);
    }

    /** Tints an icon with a colour value (0 leaves the icon untinted). */
    public static void setTint(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, color != 0 ? ColorStateList.valueOf(color) : null);
    }

    /** Text colour from a theme colour attribute; 0 keeps the current colour. */
    public static void setStatusStyle(TextView view, int colorAttr) {
        if (colorAttr == 0) return;
        TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(colorAttr, value, true)) {
            view.setTextColor(value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data);
        }
    }
}
