/*
 * Callback wrapped by ListenerDispatcher in mode 0, reached on any completion.
 */
package app.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
