package app.tasks;

/**
 * Called with the task's exception when a task fails (ListenerDispatcher mode 1).
 */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
