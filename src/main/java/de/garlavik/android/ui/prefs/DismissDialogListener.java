package de.garlavik.android.ui.prefs;

import android.content.DialogInterface;

import java.util.List;

/**
 * {@link DialogInterface.OnClickListener} which just dismisses the dialog ("OK" button).
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    /**
     * dismiss the dialog on click("OK" button).
     * @param dialog interface to dismiss the dialog
     * @param button button id
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // reads the helper's static list; the value is not used
        List entries = BattOptimizationHelper.OEM_BRANDS;
        // The button id is ignored, so any button closes the dialog.
        dialog.dismiss();
    }
}
