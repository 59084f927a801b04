// Stands in for Picasso's Request (uri, target size, center crop, gravity, priority).
package M0;

import android.net.Uri;

public final class C_2 {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean centerCrop;
    public final int gravity;
    public final int priority;

    public C_2(Uri uri, int targetWidth, int targetHeight, boolean centerCrop, int gravity, int priority) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.centerCrop = centerCrop;
        this.gravity = gravity;
        this.priority = priority;
    }

    /** Whether a target size was set. */
    public final boolean a() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
