package transport;

/** An Action paired with its listener (null when there is none). */
public final class ActionRunnable {
    public final Action action;
    public final ActionListener listener;

    public ActionRunnable(Action action, ActionListener listener) {
        this.action = action;
        this.listener = listener;
    }
}
