package app.database.query;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Receives the rows of one table at a time for the backup and sync XML files (CallbackAdapter writes them).
 */
public interface SyncCallbackCollect {
    void exportToXml(Class<?> entityClass, ArrayList<?> list) throws IOException, IllegalAccessException;
}
