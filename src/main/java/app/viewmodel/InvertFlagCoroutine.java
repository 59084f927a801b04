/*
 * Suspend lambda of three arguments that returns the negation of its second, a Boolean; the first
 * is ignored and the third is the continuation.
 */
package app.viewmodel;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class InvertFlagCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean flag;

    public InvertFlagCoroutine(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {

        // A new instance per call keeps the flags of separate calls apart.
        InvertFlagCoroutine coroutine = new InvertFlagCoroutine(3, (Continuation<Object>) object3);
        coroutine.flag = (boolean) object2;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed result is a failure.
        ResultKt.throwOnFailure(object);
        return !flag;
    }
}
