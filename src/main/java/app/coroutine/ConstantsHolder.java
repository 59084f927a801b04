/*
 * Holds a shared SharedState built from three nulls, plus a mutable current state that starts as
 * null.
 */
package app.coroutine;

import state.SharedState;

public abstract class ConstantsHolder {

    public static final SharedState emptyState = new SharedState(null, null, null);

    public static SharedState currentState;
}
