/*
 * Number pad dialog for entering a decimal value up to an inclusive maximum, with an optional sign
 * toggle and a selectable display unit. setup turns the starting value into inputText and
 * separatorPosition. inputText is the typed text with '.' as separator. separatorPosition counts
 * the characters from '.' to the end, or is 0 when no separator was typed. onClick edits both and
 * reparses value after each key. updateDisplay formats value through decimalFormat, underlines the
 * edited fraction digit and sets the unit suffix and title; it touches views only after
 * onCreateDialog has inflated the bindings. Across recreation, onCreate feeds saved setup inputs
 * to setup and onCreateDialog then restores the editing state.
 */
package app.chart.ui;

import de.garlavik.android.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.databinding.FormBindingBase;
import app.databinding.ToolbarBinding4;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.PickerHostFragment;
import util.GlobalNavDirections;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Interactive number pad to enter decimal value.
 */
public class NumberPadDialog extends DialogFragment implements
    View.OnClickListener, Toolbar.OnMenuItemClickListener
{
  /**
   * Both bindings stay null until onCreateDialog, and populateUnitMenu and updateDisplay check
   * them, so setup can already run from onCreate.
   */
  public FormBindingBase contentBinding;
  public ToolbarBinding4 toolbarBinding;

  public String inputText;
  /**
   * 0 means no separator typed; otherwise "12." gives 1 and "12.34" gives 3.
   */
  public int separatorPosition = 0;
  public BigDecimal value = BigDecimal.ZERO, valueMax;
  public int dialogId;
  public String unit;
  public CharSequence title;
  /**
   * Both are keyed by menu item id: unitNames supplies the submenu titles, unitValues the suffix
   * shown for the selected key.
   */
  public SparseArray unitNames, unitValues;
  public DecimalFormat decimalFormat;
  public boolean valueChanged;
  /**
   * Stays -1 until a unit is picked; updateDisplay falls back to unit when unitValues has no entry
   * for this key.
   */
  public Integer unitSelected = -1;
  public Boolean showPlusMinus = Boolean.FALSE,
      showNext = Boolean.FALSE;

  public PickerHostFragment callback;

  /**
   * When the sign toggle is off, the view also loses its click listener and becomes INVISIBLE
   * rather than GONE, so it keeps its place in the pad layout.
   */
  public final void applyPlusMinusVisibility(final View v)
  {
		if (v != null) {
			v.setOnClickListener(showPlusMinus ? this : null);
      v.setVisibility(showPlusMinus ? View.VISIBLE : View.INVISIBLE);
		}
  }

	public final void populateUnitMenu() {
    if (toolbarBinding == null)
      return;
    final Menu menu = toolbarBinding.toolbar.getMenu();
		if (menu == null) return;

		final MenuItem item = menu.findItem(R.id.units);
		final Menu subMenu = item.getSubMenu();
		// Removing the previous unit group first keeps repeated calls from adding duplicate
		// entries.
		subMenu.removeGroup(R.id.group_units);
		if (unitNames != null) {
			for (int i = 0; i < unitNames.size(); i++) {
				final int id = unitNames.keyAt(i);

				// The item ids are the unitNames keys that onMenuItemClick matches against, and
				// order i + 1 keeps the sparse array's order.
				subMenu.add(R.id.group_units, id, i + 1, ((CharSequence) unitNames.valueAt(i)));
			}
      item.setVisible(true);
    } else item.setVisible(false);
  }

  @Override
  public final void onClick(View view)
  {
    int vId = view.getId();
		switch (vId) {
      case R.id.zero:
      case R.id.one:
      case R.id.two:
      case R.id.three:
      case R.id.four:
      case R.id.five:
      case R.id.six:
      case R.id.seven:
      case R.id.eight:
      case R.id.nine:
      {
        // Ignores digits once the fraction is full. With 2 maximum fraction digits, "3.45" has
        // separatorPosition 3 and 3 - 1 == 2, so the key is dropped but still reaches the reparse
        // below. With 0 fraction digits, any digit after the separator is dropped.
        if (separatorPosition - 1 == decimalFormat.getMaximumFractionDigits())
          break;

        // The tag is the digit stored on each button in onCreateDialog.
        final int number = ((Integer) view.getTag());
        final BigDecimal newValue = new BigDecimal(inputText + number);
        // Accepts the candidate only when it is at most valueMax. A larger result returns early
        // and leaves inputText, value and valueChanged as they were.
        if (newValue.compareTo(valueMax) < 1) {
          inputText = inputText + number;
          // Each accepted fraction digit moves the end one place further from '.'.
          if (separatorPosition > 0)
            separatorPosition++;
        } else {
          contentBinding.inputLayout.setError(
              getResources().getString(R.string.error_max_value,
                  decimalFormat.format(valueMax))
          );
          return; // Nothing changed
        }
        break;
      }

      case R.id.separator:
        // Only one separator is allowed, and it is always '.' so that inputText stays parseable as
        // BigDecimal; the locale separator appears only in the formatted display.
        if (separatorPosition == 0) {
          separatorPosition++;
          inputText = inputText + ".";
        }
        break;
      case R.id.clear:
        inputText = "0";
        separatorPosition = 0;
        break;
      // "-0" parses as zero, so negating zero changes only the text.
      case R.id.negate:
        if (inputText.length() > 0) {
					if (inputText.substring(0, 1).equals("-")) {
						inputText = inputText.substring(1, inputText.length());
          } else
            inputText = "-" + inputText;
        }
        break;
      case R.id.erase:
        // The minus sign is not counted, so "7" and "-7" reset to "0" and "-0" rather than leaving
        // "" or "-", which BigDecimal cannot parse. Erasing the '.' of "3." takes
        // separatorPosition from 1 to 0.
        if (inputText.replaceAll("-", "").length() > 1) {
          inputText = inputText.substring(0, inputText.length() - 1);
          if (separatorPosition > 0) {
            separatorPosition--;
          }
        } else
          inputText = (inputText.contains("-") ? "-" : "") + "0";
        break;
      default:
        break;
		}

    // Every path that reaches this point marks the value as changed, including ignored and
    // unmatched keys.
    value = new BigDecimal(inputText);
    valueChanged = true;
    updateDisplay();
	}

  @Override
  public final void onCreate(Bundle state)
  {
    super.onCreate(state);
    // Argument keys: "bdtri" is a string resource id that wins over the literal title "bdt" when
    // non-zero, "bdv" is the start value, "bdvm" the maximum, "bdu" the unit, and optional "bdp" a
    // DecimalFormat pattern.
    Bundle d = getArguments();

    int dId = -1;
    CharSequence dlgTitle = null;
    BigDecimal initialValue = null, maxValue = null;
    String pattern = null, unit = null;

    // Saved state takes precedence over the arguments. The typed text, value, units and changed
    // flag are restored later in onCreateDialog, after setup has reset them.
    if (state != null) {
      dId = state.getInt("id");

      dlgTitle = state.getCharSequence("title");
      maxValue = BigDecimal.valueOf(state.getDouble("valueMax"));
      unit = state.getString("unit");
      pattern = state.getString("pattern");
      valueChanged = state.getBoolean("valueChanged");

    } else if (d != null) {
        dId = d.getInt("id");

        dlgTitle = d.getInt("bdtri", 0) == 0 ? d.getCharSequence("bdt") :
            getString(d.getInt("bdtri"));
        initialValue = BigDecimal.valueOf(d.getDouble("bdv"));
        maxValue = BigDecimal.valueOf(d.getDouble("bdvm"));
	      unit = d.getString("bdu");
        if (d.containsKey("bdp"))
          pattern = d.getString("bdp");
      }

    // setup must run before onCreateDialog, which reads decimalFormat to label the separator
    // button.
    setup(dId, dlgTitle, initialValue, maxValue, pattern, unit);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      inputText = savedInstanceState.getString("intValue");
      separatorPosition = savedInstanceState.getInt("sepPos");
      value = BigDecimal.valueOf(savedInstanceState.getDouble("value"));
      showNext = savedInstanceState.getBoolean("showNext");
      showPlusMinus = savedInstanceState.getBoolean("showPlusMinus");

	    unitNames = GlobalNavDirections.toSparseArray(
          savedInstanceState.getStringArrayList("unitNames"));
	    unitValues = GlobalNavDirections.toSparseArray(
          savedInstanceState.getStringArrayList("unitValues"));
			unitSelected = savedInstanceState.getInt("unitSelected");
      valueChanged = savedInstanceState.getBoolean("valueChanged");
    }

    final LayoutInflater buildInflater = getLayoutInflater();
    toolbarBinding = DataBindingUtil.
        inflate(buildInflater, R.layout.dialog_toolbar, null, false);

    // Inflate menu.
    toolbarBinding.toolbar.inflateMenu(R.menu.meas_picker);
    toolbarBinding.toolbar.setOnMenuItemClickListener(this);

    final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());

    builder.setCustomTitle(toolbarBinding.getRoot());

    // Create the dialog's view.
    contentBinding = DataBindingUtil.inflate(
        buildInflater, R.layout.fragmentdialog_fieldpad, null, false);

    contentBinding.erase.setOnClickListener(this);

    contentBinding.clear.setOnClickListener(this);


    contentBinding.separator.setOnClickListener(this);
    // The button shows the locale's decimal separator.
    contentBinding.separator.setText(String.valueOf(decimalFormat.getDecimalFormatSymbols().
        getDecimalSeparator()));

    final Integer[] num_bttn_ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
        R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    AppCompatButton b;
    for (int i = 0; i < num_bttn_ids.length; i++) {
      b = contentBinding.getRoot().findViewById(num_bttn_ids[i]);
      // Because the ids are listed from zero to nine, the loop index equals the digit that onClick
      // reads back from the tag.
      b.setTag(i);
      b.setOnClickListener(this);
    }

    builder.setView(contentBinding.getRoot());

    applyPlusMinusVisibility(contentBinding.negate);
    builder.setPositiveButton(android.R.string.ok, new ApplyClickListener(this));
    builder.setNegativeButton(android.R.string.cancel, null);

    // The neutral button gets no listener here; onStart attaches one after the dialog is shown.
    if (showNext)
      builder.setNeutralButton(R.string.next, null);

    // This is the first call that reaches the views, since the earlier call from setup found both
    // bindings null.
    updateDisplay();
    populateUnitMenu();
    return builder.create();
  }

  @Override
  public final boolean onMenuItemClick(final MenuItem item) {
		// Once units exist, every item click is consumed; an id that is not a unit key leaves the
		// selection unchanged but still refreshes the display. Without units it returns false.
		boolean ret = false;

		if (unitNames != null) {
			ret = true;
			if (unitNames.indexOfKey(item.getItemId()) >= 0)
				// Select the display unit
				unitSelected = item.getItemId();
			updateDisplay();
		}
    return ret;
	}



  @Override
  public final void onSaveInstanceState(final Bundle s)
  {
    super.onSaveInstanceState(s);
    s.putInt("id", dialogId);
    s.putCharSequence("title", title);
    // valueMax and value are stored as doubles and come back through BigDecimal.valueOf with
    // double precision.
    s.putDouble("valueMax", valueMax.doubleValue());
		s.putString("unit", unit);
    // The pattern is stored, not the format object, so that onCreate can rebuild decimalFormat
    // through setup.
    s.putString("pattern", decimalFormat.toPattern());
    s.putString("intValue", inputText);
		s.putInt("sepPos", separatorPosition);
		s.putDouble("value", value.doubleValue());
		s.putBoolean("showNext", showNext);
    s.putBoolean("showPlusMinus", showPlusMinus);

    s.putStringArrayList("unitNames", GlobalNavDirections.toStringList(unitNames));
    s.putStringArrayList("unitValues", GlobalNavDirections.toStringList(unitValues));
		s.putInt("unitSelected", unitSelected);
    s.putBoolean("valueChanged", valueChanged);
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // super.onStart shows the dialog, so its buttons can be looked up only after that call.
    final AlertDialog dialog = (AlertDialog) getDialog();
    if (dialog != null) {
      final View nb = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
      // A listener set directly on the button view replaces AlertDialog's own button handling,
      // which would otherwise dismiss the dialog.
      if (nb != null)
        nb.setOnClickListener(new ClickDispatcher(this, 3));
    }
  }

  public final void setup(final int dialogId, final CharSequence title,
      BigDecimal value, final BigDecimal valueMax,
      String decimalFormatPattern, final String unit)
	{
    this.dialogId = dialogId;

		// A null title or unit becomes an empty string, so the toolbar and the suffix never
		// receive null.
		this.title = title != null ? title : "";

		// Without a pattern the default locale format applies, and its maximum fraction digits
		// then limit both the start value and typing.
		decimalFormat = new DecimalFormat();
		if (decimalFormatPattern != null) {
			decimalFormat.applyPattern(decimalFormatPattern);
		}

		// Initialize values
    this.value = value == null ? BigDecimal.ZERO : value;
    this.valueMax = valueMax == null ? BigDecimal.ONE : valueMax;
		this.unit = unit != null ? unit : "";

    // FLOOR rounds toward negative infinity: with 2 fraction digits, 1.239 becomes 1.23 and -1.239
    // becomes -1.24.
    this.value = this.value.setScale(decimalFormat.getMaximumFractionDigits(), RoundingMode.FLOOR);
    // Trim trailing fraction zeros and obsolete decimal separator.
    inputText = this.value.toPlainString().replaceAll("(\\.\\d*?)0+$", "$1").
        replaceAll("\\.$", "");
    // Number of characters from the decimal separator to the end
    separatorPosition = !inputText.contains(".") ? 0 :
        inputText.length() - inputText.indexOf(".");

    valueChanged = false;

		updateDisplay();
	}

  /**
	 * Updates the displayed value, the unit suffix and the title.
   */
  public final void updateDisplay()
  {
    if (contentBinding != null) {
      final SpannableString displayString =
          new SpannableString(decimalFormat.format(value));

      // The separator index plus separatorPosition points one past the edited digit. For "3.5"
      // with separatorPosition 2, that is 1 + 2 = 3, which underlines the '5'. When no separator
      // is displayed, indexOf gives -1, so a position of 0 or 1 yields at most 0 and nothing is
      // underlined.
      final int selectedPosition = displayString.toString().
          indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()) +
          separatorPosition;
      if (selectedPosition > 0) {
        // Underline the currently edited digit
        displayString.setSpan(new UnderlineSpan(),
						selectedPosition - 1, selectedPosition, 0);
      }

      // A maximum-value error from onClick therefore lasts only until the next accepted key or
      // unit change.
      contentBinding.inputLayout.setError(null);
      contentBinding.editText.setText(displayString);

      contentBinding.inputLayout.setSuffixText(" " + (unitValues != null &&
					unitValues.indexOfKey(unitSelected) >= 0 ?
							(String) unitValues.get(unitSelected) : unit));
    }
    if (toolbarBinding != null)
      toolbarBinding.toolbar.setTitle(this.title);
	}

}
