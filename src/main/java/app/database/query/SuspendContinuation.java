package app.database.query;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for VehicleLogPagingSource.countItems; result and label carry the resumed value and the
 * resume point between suspensions.
 */
public final class SuspendContinuation extends ContinuationImpl
{
    public final VehicleLogPagingSource owner;
    
    public Object result;
    public int label;
    
    public SuspendContinuation(final VehicleLogPagingSource owner, final Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // marks the call as resumed before re-entering the suspending method
        this.label |= Integer.MIN_VALUE;
        return this.owner.countItems(this);
    }
}
