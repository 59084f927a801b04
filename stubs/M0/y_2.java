// Stands in for Picasso's PicassoDrawable: shows a cached bitmap.
package M0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class y_2 extends BitmapDrawable {
    public y_2(Context context, Bitmap bitmap, Drawable placeholder, int loadedFrom, boolean debugging) {
        super(context.getResources(), bitmap);
    }
}
