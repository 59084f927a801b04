/*
 * Keeps one process-wide LocalCache, created on the first getCache call; locking on the singleton
 * makes concurrent first calls share one cache.
 */
package app.cache;

import cache.LocalCache;

import android.content.Context;

public final class CacheHolder {
    public static final CacheHolder instance;

    static {
        instance = new CacheHolder();
        instance.cache = null;
    }

    public LocalCache cache;

    public static LocalCache getCache(Context context) {
        synchronized (instance) {
            if (instance.cache == null) {
                // The application context is preferred so the cache does not keep an Activity
                // alive.
                Context appContext = context.getApplicationContext() != null
                        ? context.getApplicationContext()
                        : context;
                instance.cache = new LocalCache(appContext, 1);
            }
            return instance.cache;
        }
    }
}
