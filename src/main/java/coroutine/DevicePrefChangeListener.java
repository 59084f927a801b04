package coroutine;

/** The listener that ResultHandler.handle receives with a value. */
public interface DevicePrefChangeListener {
}
