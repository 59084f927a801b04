package app.cache;

/**
 * Supertype of the recurring-entry DAO (RecurringLogbookDao).
 */
public abstract class BaseDao {
}
