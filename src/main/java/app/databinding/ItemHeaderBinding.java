/*
 * Abstract binding for a header view with a thumbnail and four text views, carrying two bound
 * variables, an enabled flag and a VehicleItem. Subclasses apply them to the views through
 * setEnabled and setItem. The constructor only stores the view references and passes zero local
 * observable fields to ViewDataBinding, so changes reach the views only through those setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.model.VehicleItem;

public abstract class ItemHeaderBinding extends ViewDataBinding {

    public boolean mEnabled;

    public VehicleItem mItem;

    public final ImageView thumbnail;

    public final TextView amountText;

    public final TextView detailText;

    public final TextView valueText;

    public final TextView countText;

    public ItemHeaderBinding(DataBindingComponent bindingComponent, View root, ImageView thumbnail, TextView amountText, TextView detailText, TextView valueText, TextView countText) {

        super((Object) bindingComponent, root, 0);

        this.thumbnail = thumbnail;

        this.amountText = amountText;

        this.detailText = detailText;

        this.valueText = valueText;

        this.countText = countText;

    }

    public abstract void setEnabled(boolean enabled);

    public abstract void setItem(VehicleItem item);
}
