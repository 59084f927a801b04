package app.fade;

import android.net.Uri;

import java.util.HashMap;

/**
 * Tracks changes of content the app shows from files (vehicle pictures): each invalidation of a URI raises its version,
 * so that a picture loaded under an older version is known to be stale.
 */
public final class ContentNotifier {
    private static final ContentNotifier instance = new ContentNotifier();

    private final HashMap<Uri, Integer> versions = new HashMap<>();

    public static ContentNotifier getInstance() {
        return instance;
    }

    public synchronized void invalidate(Uri uri) {
        Integer version = versions.get(uri);
        versions.put(uri, version == null ? 1 : version + 1);
    }

    public synchronized int getVersion(Uri uri) {
        Integer version = versions.get(uri);
        return version == null ? 0 : version;
    }
}
