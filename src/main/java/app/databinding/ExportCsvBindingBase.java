/*
 * Holds final references to the export form's views, passed in by a subclass through the
 * constructor, plus two mutable variables that subclasses assign in setListener and
 * setClickHandler. Eight of the fields hold objects of Binding types rather than plain views, so
 * callers reach the inner views and setters through those objects.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.form.FormEventListener;
import app.viewmodel.ExportViewModel;

/**
 * Base of the CSV export form (layout fragment_exportcsv): the vehicle block, the options block with
 * six dropdowns, the folder field, the file name, the "save in folder" radio button and the save
 * button.
 */
public abstract class ExportCsvBindingBase extends ViewDataBinding {

  public final LinearLayout pictureContainer;

  public final LinearLayout optionsContainer;

  public final TextInputBinding imageFormatDropdown;

  public final TextInputBinding directoryFormatDropdown;

  public final Button saveButton;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Not final and not set by the constructor; it stays null until a subclass's setListener stores
   * it.
   */
  public ExportViewModel listener;

  public final RadioButton optionRadioButton;

  public final TextInputEditText inputEditText;

  public final TextInputBinding colorFormatDropdown;

  public final BaseInputFieldBinding directoryField;

  public final TextInputBinding labelFormatDropdown;

  public final TextInputBinding modeDropdown;

  public final TextInputBinding resolutionDropdown;

  public final ItemRowBinding vehicleItemBinding;

  /**
   * Like listener, this stays null until setClickHandler runs.
   */
  public FormEventListener clickHandler;

  public ExportCsvBindingBase(DataBindingComponent component, View view,
      LinearLayout pictureContainer, LinearLayout optionsContainer, TextInputBinding imageFormatDropdown,
      TextInputBinding directoryFormatDropdown, Button saveButton, CoordinatorLayout coordinatorLayout,
      RadioButton optionRadioButton, TextInputEditText inputEditText, TextInputBinding colorFormatDropdown,
      BaseInputFieldBinding directoryField, TextInputBinding labelFormatDropdown, TextInputBinding modeDropdown,
      TextInputBinding resolutionDropdown, ItemRowBinding vehicleItemBinding) {
    // The third argument is ViewDataBinding's count of observed local fields, so subclasses must
    // index their observed fields below 21.
    super((Object) component, view, 21);
    // The arguments are positional: two TextInputBinding arguments passed in swapped order still
    // compile but bind the wrong dropdown.
    this.pictureContainer = pictureContainer;
    this.optionsContainer = optionsContainer;
    this.imageFormatDropdown = imageFormatDropdown;
    this.directoryFormatDropdown = directoryFormatDropdown;
    this.saveButton = saveButton;
    this.coordinatorLayout = coordinatorLayout;
    this.optionRadioButton = optionRadioButton;
    this.inputEditText = inputEditText;
    this.colorFormatDropdown = colorFormatDropdown;
    this.directoryField = directoryField;
    this.labelFormatDropdown = labelFormatDropdown;
    this.modeDropdown = modeDropdown;
    this.resolutionDropdown = resolutionDropdown;
    this.vehicleItemBinding = vehicleItemBinding;
  }

  public abstract void setListener(ExportViewModel Listener);

  public abstract void setClickHandler(FormEventListener ClickHandler);
}
