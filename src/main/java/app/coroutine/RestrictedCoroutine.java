/*
 * Base for continuations that run without a coroutine context: the constructor rejects a non-null
 * continuation whose context is not the EmptyCoroutineContext instance, and getContext always
 * reports that instance.
 */
package app.coroutine;

import continuation.Continuation;
import continuation.CoroutineContext;
import continuation.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends BaseContinuation {

    public RestrictedCoroutine(Continuation uCont) {
        super(uCont);
        if (uCont != null && uCont.getContext() != EmptyCoroutineContext.INSTANCE)
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
