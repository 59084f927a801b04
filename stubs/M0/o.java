// Stands in for an entry of Picasso's memory cache (the bitmap).
package M0;

import android.graphics.Bitmap;

public final class o {
    public Bitmap a;
}
