/*
 * Contract for entries in a task's listener queue: notified on completion, or detached by cancel.
 */
package app.tasks;

public interface CompletionCallback {
    void onComplete(Task task);

    void cancel();
}
