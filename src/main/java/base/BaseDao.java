package base;

/**
 * Supertype of the category DAO (VehicleDao).
 */
public abstract class BaseDao {
}
