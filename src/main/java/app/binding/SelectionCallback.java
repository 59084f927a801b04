package app.binding;

/** Listener of a picker's value changes (ChipSelectionBinding forwards them to data binding). */
public interface SelectionCallback {

    void onValueChanged();
}
