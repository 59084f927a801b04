/*
 * Declares the list screen's three views and two state flags, and the setters a subclass must
 * supply. Both flags are plain booleans that start false, and setting the fields directly changes
 * no view until the subclass's setter runs a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Base for the vehicle list screen. Subclasses turn the empty and loading flags into visibility of
 * the title, the progress indicator and the list.
 */
public abstract class VehicleListBinding extends ViewDataBinding {

  public final CoordinatorLayout coordinator;

  public boolean mIsEmpty;

  public final TextView titleText;

  public boolean mIsLoading;

  public final CircularProgressIndicator progressIndicator;

  public final RecyclerView itemList;

  public VehicleListBinding(DataBindingComponent component, View view,
      CoordinatorLayout coordinator, TextView titleText, CircularProgressIndicator progressIndicator,
      RecyclerView itemList) {
    // Passes 0 observed fields, so state reaches the views only through the two setters.
    super((Object) component, view, 0);
    this.coordinator = coordinator;
    this.titleText = titleText;
    this.progressIndicator = progressIndicator;
    this.itemList = itemList;
  }

  public abstract void setIsEmpty(boolean isEmpty);

  public abstract void setIsLoading(boolean isLoading);
}
