/*
 * Success callback that ListenerDispatcher wraps in mode 2, reached only after the task succeeded.
 */
package app.tasks;

public interface OnSuccessListener {
    void onSuccess(Object obj);
}
