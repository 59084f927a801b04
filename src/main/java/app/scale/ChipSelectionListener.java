package app.scale;

/**
* Listener for chip selection changes.
*/
public interface ChipSelectionListener {

    /**
     * Receives the chosen item and its position.
     */
    void onChipSelected(final ChipItem item, final int position);
}
