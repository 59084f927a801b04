package app.fade;

import app.util.FlagUtils;

import java.util.concurrent.FutureTask;

/**
 * A {@link FutureTask} that can be prioritized.
 */
public final class PriorityTask extends FutureTask<Void> implements Comparable {

    public final BaseFragment handle;

    public PriorityTask(final BaseFragment object) {
        // The fragment runs as the task; the result is always null.
        super(object, null);
        handle = object;
    }

    // Orders by priority rank, ties by sequence number.
    @Override
    public int compareTo(final Object o) {
        PriorityTask task = (PriorityTask) o;
        BaseFragment ordered = task.handle;
        if (handle.priority == ordered.priority) {
            return handle.sequence - ordered.sequence;
        }
        // Operands are reversed, so a higher ordinal sorts first; equal priorities order by
        // ascending sequence.
        return FlagUtils.ordinal(ordered.priority) - FlagUtils.ordinal(handle.priority);
    }
}
