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
 * Base for a form screen with six form fields, a dropdown, a note field, a radio button, a save
 * button and a nested switchField binding.
 */
public abstract class FormBinding3 extends ViewDataBinding {

  public final LinearLayout rootLayout;

  public final LinearLayout detailLayout;

  public final FormFieldView firstField;

  public final FormFieldView secondField;

  public final Button saveButton;

  public final CoordinatorLayout coordinator;

  /**
   * Set through setListener even though its type is a view model.
   */
  public ExportViewModel mListener;

  public final RadioButton radioButton;

  public final TextInputEditText noteEdit;

  public final FormFieldView thirdField;

  public final FormDropdownView dropdownField;

  public final FormFieldView fourthField;

  public final FormFieldView fifthField;

  public final FormFieldView sixthField;

  public final ActionsBinding switchField;

  public FormEventListener mClickHandler;

  public FormBinding3(DataBindingComponent component, View view,
      LinearLayout rootLayout, LinearLayout detailLayout, FormFieldView firstField,
      FormFieldView secondField, Button saveButton, CoordinatorLayout coordinator,
      RadioButton radioButton, TextInputEditText noteEdit, FormFieldView thirdField,
      FormDropdownView dropdownField, FormFieldView fourthField, FormFieldView fifthField,
      FormFieldView sixthField, ActionsBinding switchField) {
    // 21 observable local fields are tracked, so a subclass's local field ids must stay within 0
    // to 20.
    super((Object) component, view, 21);
    this.rootLayout = rootLayout;
    this.detailLayout = detailLayout;
    this.firstField = firstField;
    this.secondField = secondField;
    this.saveButton = saveButton;
    this.coordinator = coordinator;
    this.radioButton = radioButton;
    this.noteEdit = noteEdit;
    this.thirdField = thirdField;
    this.dropdownField = dropdownField;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
    this.sixthField = sixthField;
    this.switchField = switchField;
  }

  public abstract void setListener(ExportViewModel Listener);

  public abstract void setClickHandler(FormEventListener ClickHandler);
}
