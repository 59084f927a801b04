/*
 * Callback that receives the CatalogItem a user picked.
 */
package app.list;

import app.catalog.store.CatalogItem;

public interface ItemActionListener {
    void onItemSelected(CatalogItem catalogItem);
}
