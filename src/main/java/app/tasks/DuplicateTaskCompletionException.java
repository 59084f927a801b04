/*
 * Thrown by TaskImpl when a task that already finished is completed a second time.
 */
package app.tasks;

public final class DuplicateTaskCompletionException extends IllegalStateException {
    public static final int ERROR_CODE = 0;

    public DuplicateTaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }
}
