/*
 * Base binding for a single-title row: it keeps the title TextView and the CatalogIdItem variable
 * and leaves setItem to a subclass. The 0 passed to super reserves no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.catalog.store.CatalogIdItem;

public abstract class TitleValueBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleView;

  public CatalogIdItem mItem;

  public TitleValueBinding(DataBindingComponent component, View view, TextView titleView) {
    super((Object) component, view, 0);
    this.titleView = titleView;
  }

  public abstract void setItem(CatalogIdItem item);
}
