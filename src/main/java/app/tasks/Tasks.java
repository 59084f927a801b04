/*
 * Holds shared executors: callbackRegistry, the default for TaskImpl's executor-less listener
 * overload, and directExecutor, which runs work inline.
 */
package app.tasks;

import lifecycle.ListenerExecutor;

public abstract class Tasks {
    public static final ListenerExecutor callbackRegistry;
    public static final DirectExecutor directExecutor;

    static {
        callbackRegistry = new ListenerExecutor();
        directExecutor = new DirectExecutor();
    }

}
