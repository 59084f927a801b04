// Stands in for the image loader (Picasso) inlined in VehiclePictureBinding; hands the request on to com.squareup.picasso.Picasso,
// and has Picasso drop its cached bitmap of a URI whose file the app wrote again (app.fade.ContentNotifier).
package M0;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.fade.ContentNotifier;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

public final class x_2 {
    public static x_2 instance;
    /** Context of cache hits; this stand-in's cache stays empty, Picasso keeps its own. */
    public Context b;
    public final F e = new F();
    public final Dispatcher d = new Dispatcher();
    /** The ContentNotifier version of each URI when it was last handed on. */
    private final HashMap<Uri, Integer> versions = new HashMap<>();

    /** Picasso.get() takes its context from the PicassoProvider entry of the manifest. */
    public static synchronized x_2 d() {
        if (instance == null) {
            instance = new x_2();
        }
        return instance;
    }

    /** Cancels the request running for the view. */
    public final void a(ImageView view) {
        Picasso.get().cancelRequest(view);
    }

    /** Starts the action through Picasso. */
    public final void c(m_2 action) {
        C_2 r = action.request;
        // A file written again since (ContentNotifier) makes Picasso drop the bitmap it cached for the URI.
        int version = ContentNotifier.getInstance().getVersion(r.uri);
        Integer seen = versions.put(r.uri, version);
        if (seen != null && seen != version) {
            Picasso.get().invalidate(r.uri);
        }
        RequestCreator creator = Picasso.get().load(r.uri);
        if (r.a()) {
            creator.resize(r.targetWidth, r.targetHeight);
        }
        if (r.centerCrop) {
            creator.centerCrop(r.gravity);
        }
        creator.into(action.view);
    }

    public static final class Dispatcher {
        public final n_2 e = new n_2();
    }
}
