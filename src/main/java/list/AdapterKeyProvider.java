/*
 * Maps list positions to Long selection keys and back for the RecyclerView selection library.
 * getKey peeks at the adapter item, which does not trigger page loads, and picks the id field by
 * kind. getPosition finds a key by scanning the positions in order.
 */
package list;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.selection.ItemKeyProvider;

import app.catalog.store.CatalogItem;
import app.items.model.DetailedItem;
import billing.Summary;

/**
 * Selection keys of a paged list: the row id of the item at a position (section rows have none).
 * kind 0 categories, 1 logbook list, 2 recurring entries, 3 reminders, 4 vehicles.
 */
public final class AdapterKeyProvider extends ItemKeyProvider<Long> {
    public final PagingDataAdapter adapter;
    public final int kind;

    public AdapterKeyProvider(PagingDataAdapter adapter, int kind) {
        super(SCOPE_CACHED);
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Long getKey(int position) {
        // A position outside the adapter's range gives a null item, so its key is null instead of
        // an index error.
        Object item = position >= 0 && position < adapter.getItemCount() ? adapter.peek(position) : null;
        switch (kind) {
            case 2:
                return item instanceof DetailedItem ? ((DetailedItem) item).id : null;
            case 1:
                // For logbook summaries the start time in milliseconds serves as the key.
                return item instanceof Summary ? ((Summary) item).startMillis : null;
            case 3:
                return item instanceof CatalogItem ? ((CatalogItem) item).id : null;
            case 0:
                return item instanceof app.db.entity.ExtendedItem ? ((app.db.entity.ExtendedItem) item).id : null;
            // Every other kind yields a null key at every position.
            default:
                return null;
        }
    }

    @Override
    public int getPosition(Long key) {
        // This is a linear scan that calls getKey for each position. The key must be non-null
        // because key.equals is called on it, and -1 is returned when no row matches.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (key.equals(getKey(i))) {
                return i;
            }
        }
        return -1;
    }
}
