/*
 * Hooks giving version-specific column aliases and preparing one entity.
 */
package app.database.query;

import java.util.HashMap;

public interface EntityHelper {
    HashMap getColumnAliases(int version);

    void prepare(Object entity);
}
