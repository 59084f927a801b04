package common;

import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;

/**
 * Hands a failed query's error to its callback on the main thread; code picks the callback type.
 * CallbackAdapter posts codes 1 (kind 6) and 3 (kind 9) for a TaggedCallback.
 */
public final class ErrorRunnable implements Runnable {
    public final Object target;
    public final Throwable error;
    public final int code;

    public ErrorRunnable(Object target, Throwable error, int code) {
        this.target = target;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 1:
            case 3:
                ((TaggedCallback) target).onError(error);
                break;
            case 2:
                // DatabaseHolder2 kind 8
                ((CallbackDispatcher) target).onError(error);
                break;
            default:
                throw new IllegalStateException("ErrorRunnable code " + code);
        }
    }
}
