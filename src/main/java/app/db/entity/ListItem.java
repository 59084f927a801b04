/*
 * Base list row with id, name, rank, kind and score, given value equality for use in list diffs.
 */
package app.db.entity;

import java.util.Objects;

public class ListItem extends ListItem2 {
    public long id;
    public String name;
    public Integer rank;
    public int kind;
    public Integer score;

    /**
     * Final and class-exact through getClass. A CheckedItem therefore never equals a ListItem with
     * the same fields, and subclasses cannot add fields to the comparison.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ListItem listItem = (ListItem) obj;
        return this.id == listItem.id && this.kind == listItem.kind && Objects.equals(this.name, listItem.name) && Objects.equals(this.rank, listItem.rank) && Objects.equals(this.score, listItem.score);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Long.valueOf(this.id), this.name, this.rank, Integer.valueOf(this.kind), this.score);
    }
}
