package app.list;

/**
 * Marks the category list fragment that the category rows are bound to; the rows cast it back to call it.
 */
public interface CategoryListener {
}
