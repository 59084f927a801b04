/*
 * Receives an item id with either a chosen option or a deletion.
 */
package app.dialog;

import app.options.ColumnOption;

public interface EditListener {
    void onUpdate(int id, ColumnOption option);

    void onDelete(int id);
}
