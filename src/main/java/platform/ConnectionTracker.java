/*
 * Binds to and unbinds from services without letting common failures escape. Before binding to an
 * explicit component it checks that the target package's flags do not show it as stopped. It then
 * picks between plain bindService and the executor-based overload in ViewAttributeMapper. instance
 * and lock are shared static slots for a single tracker.
 */
package platform;

import connection.textChangeListener;

import app.cache.CacheHolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();

    /**
     * Unbinding a connection that is not bound, or is already gone, throws one of these
     * exceptions. They are dropped, so callers may unbind more than once.
     */
    public final void unbindSafely(Context context, textChangeListener textchangelistener) {
        try {
            context.unbindService(textchangelistener);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    /**
     * Returns false without binding when the package is stopped. Otherwise it returns whatever the
     * chosen bindService call returns.
     */
    public final boolean bindSafely(Context context, String str, Intent intent, textChangeListener textchangelistener, Executor executor) {
        ComponentName component = intent.getComponent();
        // Implicit intents have no component, so the package check is skipped and binding goes
        // ahead directly.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Refuse to bind to a package in the stopped state
                if ((CacheHolder.getCache(context).cache.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        // Example: on API 29 with an executor, callbacks run on that executor. On API 28, or
        // whenever executor is null, the Context.bindService overload without an executor is used.
        // Both paths pass the same flag value, 4225.
        return (Build.VERSION.SDK_INT <= 28 || executor == null) ? context.bindService(intent, textchangelistener, 4225) : ViewAttributeMapper.bindServiceWithExecutor(context, intent, executor, textchangelistener);
    }
}
