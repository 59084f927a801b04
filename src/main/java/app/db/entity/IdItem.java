/*
 * Row identified only by an immutable int id, which equals compares directly.
 */
package app.db.entity;

import java.util.Objects;

import app.util.FlagUtils;

public final class IdItem extends ListItem2 {
    public final int id;

    public IdItem(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((IdItem) obj).id;
    }

    @Override
    public final int hashCode() {
        // Hashes the result of FlagUtils.hashValue for the id, not the id itself.
        return Objects.hash(FlagUtils.hashValue(this.id));
    }
}
