// Stands in for Picasso's RequestCreator: the loader and the request builder for one uri.
package M0;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public final class D_2 {
    public static final AtomicInteger b = new AtomicInteger();
    public final x_2 loader;
    public final B_2 a;

    public D_2(x_2 loader, Uri uri) {
        this.loader = loader;
        this.a = new B_2(uri);
    }
}
