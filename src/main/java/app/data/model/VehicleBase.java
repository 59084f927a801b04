package app.data.model;

/**
 * Common type of the rows of the paged vehicle list: vehicle rows (VehicleItem) and the active/sold
 * separators (VehicleStatus).
 */
public abstract class VehicleBase {
}
