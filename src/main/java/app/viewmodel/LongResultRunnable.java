package app.viewmodel;

import app.ui.listeners.MultiTypeCallback;

/**
 * Hands the id of a saved row to the editor's callback on the main thread (MultiTypeCallback kinds
 * 17 and 19 post it with code 2 or 4); the callback's type picks the editor.
 */
public final class LongResultRunnable implements Runnable {
    public final MultiTypeCallback callback;
    public final long value;
    public final int code;

    public LongResultRunnable(MultiTypeCallback callback, long value, int code) {
        this.callback = callback;
        this.value = value;
        this.code = code;
    }

    @Override
    public void run() {
        callback.showMessage(value);
    }
}
