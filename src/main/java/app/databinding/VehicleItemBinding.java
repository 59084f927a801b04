/*
 * Holds the views of a vehicle card as final fields, filled once by the constructor, plus item and
 * viewModel fields that subclasses receive through setItem and setViewModel. The picture part is a
 * nested binding, VehiclePictureBindingBase, rather than a plain view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.list.VehicleListCallback;
import app.data.model.VehicleItem;

/**
 * Base for a vehicle card with a checkbox, four texts and an included picture.
 */
public abstract class VehicleItemBinding extends ViewDataBinding {
    public VehicleItem item;
    public VehicleListCallback viewModel;
    public final MaterialCardView card;
    public final TextView priceText;
    public final MaterialCheckBox checkBox;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final ConstraintLayout pictureContainer;
    public final VehiclePictureBindingBase picture;

    public abstract void setViewModel(VehicleListCallback vehicleListCallback);

    public abstract void setItem(VehicleItem vehicleItem);

    public VehicleItemBinding(DataBindingComponent bindingComponent, View view, MaterialCardView card, TextView priceText, MaterialCheckBox checkBox, TextView titleText, TextView subtitleText, TextView detailText, ConstraintLayout pictureContainer, VehiclePictureBindingBase picture) {
        // The 1 reserves a single observed local field slot, so a subclass's onFieldChange gets
        // only localFieldId 0.
        super((Object) bindingComponent, view, 1);
        this.card = card;
        this.priceText = priceText;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.pictureContainer = pictureContainer;
        this.picture = picture;
    }
}
