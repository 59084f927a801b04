package app.form;

/**
 * Receives the clicks of an editor form's fields; the field bindings pass the field id that the
 * form layout gives them.
 */
public interface FormEventListener {
    void onFieldClick(int id);

    /** The clear icon of a clearable field (only the CSV import form has one). */
    default void onFieldClear(int id) {
    }
}
