package base;

/**
 * Supertype of the category DAO (VehicleDao); a DaoBase like the vehicle DAO, so EntryPagingSource pages with either.
 */
public abstract class BaseDao extends app.cache.DaoBase {
}
