package app.form;

/**
 * Receives the clicks of an editor form's fields; the field bindings pass the field id that the
 * form layout gives them.
 */
public interface FormEventListener {
    void onFieldClick(int id);
}
