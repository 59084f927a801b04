package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

import app.viewmodel.DispatchRunnable;

/**
 * Hands the result of a database write, which arrives on the database executor, to the screen on
 * the main thread. Kind 7: the target is an app.callbacks.CsvReader that gets the number of rows.
 */
public final class ResultCallback implements app.repository.ResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object value) {
        if (value != null) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable((Integer) value, 4, target));
        }
    }

    @Override
    public void onError(Throwable error) {
        new Handler(Looper.getMainLooper()).post(new RunnableTask(target, error, 12));
    }
}
