package app.catalog.store;

/**
 * A row of the reminder list: a reminder (CatalogItem) or a section title (CatalogIdItem).
 */
public abstract class CatalogBase {
}
