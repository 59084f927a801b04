/*
 * Abstract binding that holds a row's views and its VehicleItem and ItemActions variables.
 * Subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.list.ItemActions;
import app.data.model.VehicleItem;

/**
 * A row for a VehicleItem (label) with an ItemActions callback. badge is an included picture binding.
 */
public abstract class TextRowBinding extends ViewDataBinding {
  public VehicleItem label;

  public ItemActions callback;

  public final TextView valueText;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ConstraintLayout container;

  public final TextView footerText;

  public final VehiclePictureBindingBase badge;

  public TextRowBinding(DataBindingComponent _bindingComponent, View _root, TextView detailText,
      TextView subtitleText, TextView titleText, ConstraintLayout container, TextView footerText,
      VehiclePictureBindingBase photoGroup) {
    // One local observable field is tracked for this layout.
    super((Object) _bindingComponent, _root, 1);
    // The detailText argument is stored as valueText and photoGroup is stored as badge, so callers
    // must pass them in this parameter order.
    this.valueText = detailText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.container = container;
    this.footerText = footerText;
    this.badge = photoGroup;
  }
}
