package navigation;

/**
 * Supertype of the backup and sync DAOs (DatabaseBackup, SyncDao); the static helpers other callers use live here too.
 */
public class GlobalNavDirections {

    /** The ids joined with commas, or null when there are none. */
    public static String joinIds(java.util.List ids) {
        return ids == null || ids.isEmpty() ? null : android.text.TextUtils.join(",", ids);
    }
}
