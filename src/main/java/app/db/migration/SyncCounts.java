package app.db.migration;

/**
 * Counts of one merge by AppUtils.syncEntities: A is the app's tables, B the sync tables; errorCode 0 when every
 * scanned row was written.
 */
public final class SyncCounts {
    public int errorCode;
    public int rowsUpdatedA;
    public int rowsScannedA;
    public int rowsUpdatedB;
    public int rowsScannedB;
    public int rowsCascadingA;
    public int rowsCascadingB;
}
