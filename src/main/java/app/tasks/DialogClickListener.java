package app.tasks;

/** Listener of a cancelled task. */
public interface DialogClickListener {
    void onCanceled();
}
