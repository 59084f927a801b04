/*
 * AlertDialog holding a NumberPicker limited to a minimum and maximum and started at a given
 * value. The constructor inflates the picker layout and registers this dialog for both buttons and
 * for picker changes. On OK it casts host.target to NumberPickerDialogFragment and passes the
 * chosen number with that fragment's dialogId to its callback; Cancel only closes. The picker
 * position is kept across recreation in the dialog's own saved state.
 */
package app.chart.ui;

import de.garlavik.android.R;

import app.ui.listeners.CallbackDispatcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class NumberPickerDialog extends AlertDialog
    implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

  public final CallbackDispatcher host;
  public final NumberPicker picker;
  /**
   * Tracks the picker through onValueChange, although OK reads the picker directly.
   */
  public int value;

  public NumberPickerDialog(final FragmentActivity a,
      final CallbackDispatcher docu,
      final int value, final int minValue, final int maxValue) {
    super(a);

    this.host = docu;
    this.value = value;

    // Both buttons share this listener, but onClick acts only on the positive one, so Cancel just
    // dismisses.
    setButton(BUTTON_POSITIVE, a.getString(android.R.string.ok), this);
    setButton(BUTTON_NEGATIVE, a.getString(android.R.string.cancel), this);

    final LayoutInflater inflater = (LayoutInflater) a.getSystemService(
    		Context.LAYOUT_INFLATER_SERVICE);


    View v = inflater.inflate(R.layout.dialog_number_picker, null);
    setView(v);
    picker = v.findViewById(R.id.numberpicker);
    picker.setMinValue(minValue);
    picker.setMaxValue(maxValue);
    picker.setValue(value);
    picker.setOnValueChangedListener(this);
  }


  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (host != null) {
      switch (which) {
        case BUTTON_POSITIVE:
          // Clearing focus commits a number still being typed into the picker's text field, so
          // getValue returns it.
          picker.clearFocus();
          final int newValue = picker.getValue();

          // Works only when host wraps a NumberPickerDialogFragment, as that fragment sets it up.
          final NumberPickerDialogFragment fragment = (NumberPickerDialogFragment) host.target;
          if (fragment.callback != null)
            fragment.callback.onIntChanged(fragment.dialogId, newValue);
          break;
      }

    }
  }

  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // Reads the key written by onSaveInstanceState.
    picker.setValue(savedInstanceState.getInt("value"));
  }

  public Bundle onSaveInstanceState()
  {
    Bundle state = super.onSaveInstanceState();
    state.putInt("value", picker.getValue());
    return state;
  }

  @Override
  public void onValueChange(NumberPicker view, int oldValue, int value)
  {
    this.value = value;
  }
}
