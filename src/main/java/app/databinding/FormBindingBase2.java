/*
 * Base binding for a type edit form. It holds the form's views (a coordinator layout, a name field
 * and its layout, two picker item views and a label) and the TypeEditViewModel that a subclass
 * pushes into them through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garlavik.android.ui.itemview.IconPickerItemView;

import app.viewmodel.TypeEditViewModel;

public abstract class FormBindingBase2 extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  public final IconPickerItemView iconPicker;

  public final TextView labelView;

  public final IconPickerItemView colorPicker;

  /**
   * Written by the subclass's setViewModel, which also marks the binding dirty and requests a
   * rebind.
   */
  public TypeEditViewModel viewModel;

  public FormBindingBase2(DataBindingComponent _bindingComponent, View _root,
      CoordinatorLayout coordinatorLayout, TextInputEditText nameInput, TextInputLayout nameLayout,
      IconPickerItemView iconPicker, TextView labelView, IconPickerItemView colorPicker) {
    // 5 is the number of local observable slots; ItemFormBinding registers its five LiveData
    // sources in slots 0 to 4.
    super((Object) _bindingComponent, _root, 5);
    this.coordinatorLayout = coordinatorLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.iconPicker = iconPicker;
    this.labelView = labelView;
    this.colorPicker = colorPicker;
  }

  public abstract void setViewModel(TypeEditViewModel viewModel);
}
