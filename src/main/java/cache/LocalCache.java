package cache;

import android.content.Context;

/** Holds the application context that CacheHolder hands out (Play services' package-manager wrapper role). */
public final class LocalCache {
    public final Context cache;

    public LocalCache(Context context, int kind) {
        this.cache = context;
    }
}
