package app.db.migration;

/** A foreign key column of a synced table, with the parent's tables and keys used to map its ids between them */
public final class ForeignKeySpec {
    public String childColumn;
    public String entityTableName;
    public String syncTableName;
    public String primaryKey;
    public String uniqueKey;
}
