/*
 * An Executor that posts each runnable to a Handler on the main looper, so the runnable runs later
 * on the main thread and never inline.
 */
package lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs task listeners on the main thread. */
public final class ListenerExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
