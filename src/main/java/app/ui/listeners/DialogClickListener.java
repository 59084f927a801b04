/*
 * Handles a dialog button press for a PickerHostFragment. Mode 0 closes the editor. Any other mode
 * saves only when validateInput returns true, so a failed check leaves the editor open and saves
 * nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PickerHostFragment host;

    public DialogClickListener(PickerHostFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                host.closeEditor();
                break;
            default:
                if (host.validateInput()) {
                    host.saveChanges();
                }
        }
    }
}
