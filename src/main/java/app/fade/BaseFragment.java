package app.fade;

/** Work that PriorityTask runs, ordered by priority, then by sequence number. */
public abstract class BaseFragment implements Runnable {
    public int priority;
    public int sequence;
}
