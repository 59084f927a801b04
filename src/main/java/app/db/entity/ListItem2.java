package app.db.entity;

/**
 * Common base of the category list rows (ListItem, ExtendedItem, IdItem).
 */
public abstract class ListItem2 {
}
