/*
 * Plain pair of a numeric id and a name.
 */
package app.db.entity;

public final class NamedRecord {
    public long id;
    public String name;
}
