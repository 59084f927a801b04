// Stands in for Picasso's Request.Builder as VehiclePictureBinding reads it: a uri, b/c target size, d center crop, e gravity, f priority.
package M0;

import android.net.Uri;

public final class B_2 {
    public Uri a;
    public int b;
    public int c;
    public boolean d;
    public int e;
    public int f;

    public B_2(Uri uri) {
        this.a = uri;
    }
}
