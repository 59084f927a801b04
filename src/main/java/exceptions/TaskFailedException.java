package exceptions;

/** Thrown by TaskImpl.getResult for a task that failed; wraps the task's exception. */
public final class TaskFailedException extends RuntimeException {
    public TaskFailedException(Throwable cause) {
        super(cause);
    }
}
