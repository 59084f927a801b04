package app.chart.ui;

import android.content.DialogInterface;

/**
 * A listener called when the user clicks the OK button.
 *
 */
public final class ApplyClickListener implements DialogInterface.OnClickListener
{
	public final NumberPadDialog settings;


	/**
	 * Creates a new instance of the enclosing class.
	 *
	 * @param settings the settings dialog fragment
	 */
	public ApplyClickListener(final NumberPadDialog settings) {
		this.settings = settings;
	}

	/**
	 * Called when the user clicks a button on the dialog.
	 *
	 * @param dialog the dialog, which handles the clicked button
	 * @param which the dialog button <code>BUTTON_POSITIVE</code>
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog fields are read at click time, so the latest input is passed on.
		final NumberPadDialog settings = this.settings;
		final ValueApplier callback = settings.callback;

		// Without a callback the click does nothing.
		if (callback != null) {
			// The switch flag is always passed as false from here.
			callback.apply(settings.dialogId, settings.value, settings.valueChanged, false, settings.unitSelected);
		}
	}
}
