/*
 * List row that carries ListItem's five fields plus flags and level, but extends ListItem2
 * directly. Its equals and hashCode cover all seven fields, so a list diff can spot any change in
 * content.
 */
package app.db.entity;

import java.util.Objects;

public final class ExtendedItem extends ListItem2 {
    public int flags;

    /**
     * True for any nonzero kind, negative values included.
     */
    public final boolean isActive() {
        return this.kind != 0;
    }
    public int level;
    public long id;
    public String name;
    public Integer rank;
    public int kind;
    public Integer score;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ExtendedItem extendedItem = (ExtendedItem) obj;
        // Boxed rank and score go through Objects.equals, so two nulls match, but null and zero
        // differ.
        return this.id == extendedItem.id && this.kind == extendedItem.kind && this.flags == extendedItem.flags && this.level == extendedItem.level && Objects.equals(this.name, extendedItem.name) && Objects.equals(this.rank, extendedItem.rank) && Objects.equals(this.score, extendedItem.score);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Long.valueOf(this.id), this.name, this.rank, Integer.valueOf(this.kind), this.score, Integer.valueOf(this.level), Integer.valueOf(this.flags));
    }
}
