// Stands in for the image loader (Picasso) inlined in VehiclePictureBinding; hands the request on to com.squareup.picasso.Picasso.
package M0;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class x_2 {
    public static x_2 instance;
    /** Context of cache hits; this stand-in's cache stays empty, Picasso keeps its own. */
    public Context b;
    public final F e = new F();
    public final Dispatcher d = new Dispatcher();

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
