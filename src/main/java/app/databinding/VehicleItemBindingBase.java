/*
 * Base binding for a vehicle card in a list. It holds the card's views, a nested picture binding,
 * and the VehicleListCallback handler and VehicleItem that a subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.list.VehicleListCallback;
import app.data.model.VehicleItem;

public abstract class VehicleItemBindingBase extends ViewDataBinding {
  public final MaterialCardView card;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView detailView1;

  public final TextView detailView2;

  public final ConstraintLayout contentLayout;

  /**
   * Binding of the included picture layout, set once in the constructor.
   */
  public final VehiclePictureBindingBase pictureBinding;

  public final TextView priceView;

  /**
   * Neither handler nor item is assigned here, so both start as null.
   */
  public VehicleListCallback handler;

  public VehicleItem item;

  public VehicleItemBindingBase(DataBindingComponent _bindingComponent, View _root,
      MaterialCardView card, TextView titleView, TextView subtitleView,
      TextView detailView1, TextView detailView2, ConstraintLayout contentLayout,
      VehiclePictureBindingBase pictureBinding, TextView priceView) {
    // 1 is the number of local observable slots this binding reserves.
    super((Object) _bindingComponent, _root, 1);
    this.card = card;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView1 = detailView1;
    this.detailView2 = detailView2;
    this.contentLayout = contentLayout;
    this.pictureBinding = pictureBinding;
    this.priceView = priceView;
  }
}
