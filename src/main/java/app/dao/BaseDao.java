package app.dao;

/**
 * Supertype of the logbook-entry and reminder DAOs (LocationDao, ReminderDao).
 */
public abstract class BaseDao {
}
