/*
 * Abstract binding for a row that nests an ItemHeaderBinding and a VehiclePictureBindingBase
 * section inside a ConstraintLayout container. It declares abstract setters for a selected flag, a
 * count, a VehicleItem and a FormEventListener, and leaves storing and applying them to a
 * subclass.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.form.FormEventListener;
import app.data.model.VehicleItem;

public abstract class ItemRowBinding extends ViewDataBinding {

    public Integer mCount;

    public VehicleItem item;

    public Boolean selected;

    public Integer count;

    public FormEventListener avatarSource;

    public final ItemHeaderBinding itemHeader;

    public final VehiclePictureBindingBase progressSection;

    public final ConstraintLayout container;

    public ItemRowBinding(DataBindingComponent bindingComponent, View root, ItemHeaderBinding itemHeader, VehiclePictureBindingBase progressSection, ConstraintLayout container) {

        // Two local field slots are reserved, in which a subclass can register observable fields
        // by slot index.
        super((Object) bindingComponent, root, 2);

        this.itemHeader = itemHeader;

        this.progressSection = progressSection;

        this.container = container;

    }

    public abstract void setSelected(Boolean selected);

    public abstract void setCount(Integer count);

    public abstract void setItem(VehicleItem item);

    public abstract void setAvatar(FormEventListener avatar);
}
