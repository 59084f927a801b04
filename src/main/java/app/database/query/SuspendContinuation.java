package app.database.query;

import app.coroutine.SuspendFrame;

/**
 * Continuation state for CacheCleaner.countItems; result and label carry the resumed value and the
 * resume point between suspensions.
 */
public final class SuspendContinuation extends SuspendFrame
{
    public final CacheCleaner owner;
    
    public Object result;
    public int label;
    
    public SuspendContinuation(final CacheCleaner owner, final SuspendFrame continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) throws Exception {
        this.result = result;
        // marks the call as resumed before re-entering the suspending method
        this.label |= Integer.MIN_VALUE;
        return this.owner.countItems(this);
    }
}
