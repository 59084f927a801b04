package app.list;

/**
 * Marks the vehicle list fragment that the vehicle rows are bound to; the rows cast it back to call it.
 */
public interface VehicleListCallback {
}
