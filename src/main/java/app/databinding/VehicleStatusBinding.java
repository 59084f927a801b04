/*
 * Declares the single status text view and the VehicleStatus field that subclasses store in
 * setModel and render; the 0 passed up means no fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.model.VehicleStatus;

public abstract class VehicleStatusBinding extends ViewDataBinding {

  public final TextView statusText;

  public VehicleStatus mModel;

  public VehicleStatusBinding(DataBindingComponent component, View view,
      TextView statusText) {
    super((Object) component, view, 0);
    this.statusText = statusText;
  }

  public abstract void setModel(VehicleStatus Model);
}
