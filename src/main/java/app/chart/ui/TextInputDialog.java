/*
 * Dialog fragment that asks for free text in an EditText using a given input type, shown under a
 * title and message. OK is handed to a SelectionActionListener together with this fragment, and
 * Cancel only closes the dialog. The id, title, message and input type come from the arguments on
 * first creation and afterwards from saved state, which uses the same keys. The soft keyboard is
 * requested when the dialog is built, and the field takes focus in onStart.
 */
package app.chart.ui;

import app.ui.listeners.SelectionActionListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.garlavik.android.ui.prefs.SyncFragmentCallbacks;

public class TextInputDialog extends DialogFragment
{
  /**
   * inputType is an InputType flag set passed unchanged to EditText.setInputType.
   */
  public int dialogId, inputType;
  public EditText input;
  public CharSequence title, message;
  public SyncFragmentCallbacks prefsHost;

  @Override
  public final void onCreate(Bundle state)
  {
    super.onCreate(state);
    final Bundle d = getArguments();
    // Saved state wins over the arguments; both use the keys "id", "mt", "mg" and "it".
    if (state != null) {
        dialogId = state.getInt("id");
        title = state.getCharSequence("mt");
        message = state.getCharSequence("mg");
        inputType = state.getInt("it");

    } else if (d != null) {
      dialogId = d.getInt("id");
      title = d.getCharSequence("mt");
      message = d.getCharSequence("mg");
      inputType = d.getInt("it");
    }
  }

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState)
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    setStyle(DialogFragment.STYLE_NORMAL, 0);

    // Set an EditText view to get user input
    final ViewGroup vg = new LinearLayout(getContext());
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // setMargins takes raw pixels, so the side gap varies with screen density.
    layoutParams.setMargins(32, 0, 32, 0);
    (input = new EditText(getContext())).setInputType(inputType);
    input.setFocusableInTouchMode(true);
    input.setLayoutParams(layoutParams);
    vg.addView(input);
    builder.setView(vg);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(android.R.string.ok,
        new SelectionActionListener(this, 9));

    builder.setNegativeButton(android.R.string.cancel, null);
    final Dialog dialog = builder.create();
    // The window may be null, so the keyboard mode is applied only when it exists;
    // SOFT_INPUT_STATE_VISIBLE asks for the keyboard once the dialog has focus.
    if (dialog.getWindow() != null)
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
          SOFT_INPUT_STATE_VISIBLE);
    return dialog;
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // These keys must match the ones onCreate reads back.
    outState.putInt("id", dialogId);
    outState.putCharSequence("mt", title);
    outState.putCharSequence("mg", message);
    outState.putInt("it", inputType);
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // input is created in onCreateDialog, which runs before onStart, so it is set here.
    input.requestFocus();
  }

}
