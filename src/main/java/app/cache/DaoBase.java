package app.cache;

/**
 * Supertype of the vehicle DAO (VehicleVersionDao).
 */
public abstract class DaoBase {
}
