package app.database.query;

import java.util.ArrayList;

/**
 * Reads the rows of one table back from the backup and sync XML files (DatabaseHolder2 reads them).
 */
public interface SyncCallbackRestore {
    <T> ArrayList<T> restoreEntities(Class<T> entityClass, EntityHelper columnAliases) throws Exception;
}
