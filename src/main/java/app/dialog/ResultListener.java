package app.dialog;

import app.db.entity.ListItem;

/**
 * Interface to retrieve the {@link ListItem} that has been selected.
 */
public interface ResultListener {
    /**
     * TitledListSheet casts its listener to this type and calls it with the chosen item.
     */
    void onResult(ListItem item);
}
