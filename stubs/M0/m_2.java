// Stands in for Picasso's ImageViewAction: the view, the request and its cache key.
package M0;

import android.widget.ImageView;

public final class m_2 {
    public final x_2 loader;
    public final ImageView view;
    public final C_2 request;
    public final String key;

    public m_2(x_2 loader, ImageView view, C_2 request, int errorResId, String key, boolean noFade) {
        this.loader = loader;
        this.view = view;
        this.request = request;
        this.key = key;
    }
}
