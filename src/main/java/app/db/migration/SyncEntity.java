package app.db.migration;

/** One table pair that AppUtils.syncEntities merges: the app's table and its sync table, with the keys to match on */
public final class SyncEntity {
    public String entityTableName;
    public String syncTableName;
    public String[] columnList;
    public ForeignKeySpec[] foreignKeys;
    public String primaryKey;
    public String uniqueKey;
    public String timestampKey;
    public String selectionOne;
    public String selectionTwo;
}
