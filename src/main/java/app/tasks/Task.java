package app.tasks;

/**
 * Read-only view of an asynchronous result. Completion happens through TaskCompletionSource or
 * TaskImpl.
 */
public abstract class Task {

    /**
     * Returns the result of the {@link Task}.
     *
     * @throws java.lang.IllegalStateException if the Task has not completed.
     * @return result of the task
     */
    public abstract Object getResult();

    /**
     * Returns true if the {@link Task} has completed successfully.
     *
     * @return {@code true} if the {@link Task} completed successfully; {@code false} otherwise
     */
    public abstract boolean isSuccessful();


    /**
     * Returns the {@link Exception} that caused the {@link Task} to fail.
     *
     * @return     the Exception that caused the {@link Task} to fail, or {@code null}
     */
    public abstract Exception getException();
}
