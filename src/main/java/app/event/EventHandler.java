package app.event;

/**
 * Marks the callback an editor passes to its view model's onEvent (save); the view model wraps it
 * for the database write's result.
 */
public interface EventHandler {
}
