/*
 * Adds a checked flag and a count to a ListItem row. The inherited final equals and hashCode
 * ignore both fields.
 */
package app.db.entity;

public final class CheckedItem extends ListItem {
    public boolean checked;
    public int count;
}
