/*
 * Abstract handler taking a value with a DevicePrefChangeListener; subclasses define the handling.
 */
package app.util.iter;

import coroutine.DevicePrefChangeListener;

public abstract class ResultHandler
{
    public abstract void handle(Object obj, DevicePrefChangeListener listener);
}
