package app.chart.ui;

import java.math.BigDecimal;

/**
 * A callback interface, which is invoked when the user clicks the OK button. The user input is
 * passed back into the calling object.
 *
 */
public interface ValueApplier
{
	/**
	 * Applies the value to the given input device.
	 *
	 * @param dialogId the input device registry key
	 * @param value the UI input
	 * @param changed whether the value was changed
	 * @param switched the switch flag
	 * @param unitSelected the selected unit
	 */
	void apply(final int dialogId, final BigDecimal value, final boolean changed, final boolean switched, final int unitSelected);
}
