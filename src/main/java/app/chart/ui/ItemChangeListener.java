package app.chart.ui;

/** Receives the value chosen in a NumberPickerDialogFragment, with the id the dialog was shown with. */
public interface ItemChangeListener {
    void onIntChanged(int dialogId, int value);
}
