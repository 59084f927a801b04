/*
 * Static pass-through helpers over platform calls. Four of them build an Icon from a drawable
 * resource in the app's package. One reports whether the full-screen-intent permission is held.
 * Two forward a value to a media-description builder or a static-layout builder.
 */
package app.jobs;

import de.garlavik.android.R;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

public abstract class ApiCompat {

    /**
     * The icon is created lazily from the resource id, so the drawable is only loaded when the
     * icon is drawn.
     */
    public static Icon createDefaultIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_shortcut_entry);
    }


    public static Icon createPauseIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_shortcut_fillup);
    }

    public static Icon createStopIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_shortcut_reminder);
    }

    public static Icon createStartIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_shortcut_trip);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling process.
     */
    public static int checkFullScreenIntentPermission(Context context) {
        return context.checkSelfPermission("android.permission.USE_FULL_SCREEN_INTENT");
    }

    public static void applyMediaUri(MediaDescription.Builder builder, Uri defaultMediaUri) {
        builder.setMediaUri(defaultMediaUri);
    }

    public static void applyTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }

}
