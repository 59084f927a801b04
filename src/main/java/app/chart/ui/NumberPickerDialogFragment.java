/*
 * Dialog fragment that reads an id, an optional title resource, a start value and a range from its
 * arguments, then builds a NumberPickerDialog with a toolbar as its title. NumberPickerDialog
 * casts the dispatcher's target back to this type to reach callback and dialogId when OK is
 * pressed.
 */
package app.chart.ui;

import de.garlavik.android.R;

import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.PickerHostFragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.databinding.ToolbarBinding4;

/**
 * Dialog fragment to choose a number from a range of values.
 *
 * @see NumberPickerDialog
 */

public class NumberPickerDialogFragment extends DialogFragment
{
  public int dialogId, value, minValue, maxValue;
  public String title;
  public PickerHostFragment callback;

  @Override
  public final void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Arguments are required here. "ntri" is a string resource id, where 0 means no title; "v",
    // "vmn" and "vmx" are the start value and bounds, each defaulting to 0.
    final Bundle d = getArguments();
    dialogId = d.getInt("id", 0);
    title = d.getInt("ntri", 0) != 0 ? getResources().
        getString(d.getInt("ntri")) : null;
    value = d.getInt("v", 0);
    minValue = d.getInt("vmn", 0);
    maxValue = d.getInt("vmx", 0);
  }


  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    final FragmentActivity activity = getActivity();

    // After recreation, the picker position comes from NumberPickerDialog's saved state, not from
    // value.
    final AlertDialog dialog = new NumberPickerDialog(activity,
        new CallbackDispatcher(this, 20),
        value, minValue, maxValue);
    ToolbarBinding4 toolbarBinding =
        DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_toolbar, null, false);
    // A null title leaves the toolbar without text.
    toolbarBinding.toolbar.setTitle(title);
    dialog.setCustomTitle(toolbarBinding.getRoot());
    return dialog;
  }

}
