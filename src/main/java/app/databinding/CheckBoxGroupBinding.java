/*
 * Declares typed handles for a layout of one LinearLayout holding four Material check boxes, plus
 * a settings variable of the vehicle filter view model. A concrete subclass supplies setSettings
 * and the binding work.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.viewmodel.VehicleFilterViewModel;

public abstract class CheckBoxGroupBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final MaterialCheckBox optionA;

  public final MaterialCheckBox optionB;

  public final MaterialCheckBox optionC;

  public final MaterialCheckBox optionD;

  public VehicleFilterViewModel settings;

  public CheckBoxGroupBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container,
      MaterialCheckBox optionA, MaterialCheckBox optionB, MaterialCheckBox optionC,
      MaterialCheckBox optionD) {
    // The base class is told to track eight local observable fields for this layout.
    super((Object) _bindingComponent, _root, 8);
    this.container = container;
    this.optionA = optionA;
    this.optionB = optionB;
    this.optionC = optionC;
    this.optionD = optionD;
  }

  public abstract void setSettings(VehicleFilterViewModel settings);
}
