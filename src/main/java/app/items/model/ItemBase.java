package app.items.model;

/**
 * A row of the recurring-entry list: an entry (DetailedItem) or a section title (IdItem).
 */
public abstract class ItemBase {
}
