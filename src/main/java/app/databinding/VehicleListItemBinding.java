/*
 * Binds one vehicle row built from two included layouts, a header and a picture section, and
 * passes the row's item and selection state down to them. Setters store a variable, set its dirty
 * bit and request a rebind; executeBindings snapshots and clears the bits, pushes only the changed
 * values into the included bindings and then runs their own passes. Clicks on the header root or
 * on the picture section come back through onClick, which forwards count to the avatarSource
 * listener. hasPendingBindings, invalidateAll and setLifecycleOwner each also cover both included
 * bindings.
 */
package app.databinding;

import de.garlavik.android.R;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.form.FormEventListener;
import app.data.model.VehicleItem;

public final class VehicleListItemBinding extends ItemRowBinding implements ClickHandler {
    /**
     * Declares three slots and places the two included layouts at slots 1 and 2 inside the view at
     * slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"vehiclelistitem_vehiclepicture_image", "vehiclelistitem_vehiclepicture_banner"}, new int[]{1, 2}, new int[]{R.layout.vehiclelistitem_vehiclepicture_image, R.layout.vehiclelistitem_vehiclepicture_banner});
    }

    public final ClickListener clickListener;
    /**
     * Bits: 1 and 2 mark changes reported by the two observed included bindings, 4 item, 8
     * selected, 16 count, 32 avatar, and 64 a full rebind; the initial -1 is replaced by 64 when
     * the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;
    public final ClickListener pictureClickListener;

    public VehicleListItemBinding(View view, DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 3, sIncludes, null));
    }

    // Receives the views resolved from the layout, including the two included bindings.
    private VehicleListItemBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (ItemHeaderBinding) bindings[2], (VehiclePictureBindingBase) bindings[1], (ConstraintLayout) bindings[0]);
        // Registering both included bindings routes their rebind requests through this binding.
        setContainedBinding(this.itemHeader);
        setContainedBinding(this.progressSection);
        // Clears the tag that mapBindings used to find this view.
        this.container.setTag((Object) null);
        setRootTag(view);
        // The ids 2 and 1 come back as the first argument of onClick.
        this.clickListener = new ClickListener(this, 2);
        this.pictureClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        Integer position;
        boolean enabled;
        boolean checked;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VehicleItem vehicleItem = this.item;
        Boolean selected = this.selected;
        String pictureUrl = null;
        // Item fields are read only when bit 4 or the full-rebind bit 64 is set; a null item
        // leaves pictureUrl and position null, and the picture section then receives those nulls.
        if ((dirtyFlags & 68) == 0 || vehicleItem == null) {
            position = null;
        } else {
            pictureUrl = vehicleItem.imageUrl;
            position = vehicleItem.position;
        }
        if ((dirtyFlags & 72) != 0) {
            // Selection is inverted: selected null or FALSE gives enabled and checked true, TRUE
            // gives both false, since safeUnbox maps null to false.
            boolean notSelected = !ViewDataBinding.safeUnbox(selected);
            enabled = ViewDataBinding.safeUnbox(Boolean.valueOf(notSelected));
            checked = notSelected;
        } else {
            enabled = false;
            checked = false;
        }
        // Listeners and the placeholder size depend on no variable, so they are applied only on
        // the full rebind the constructor triggers.
        if ((dirtyFlags & 64) != 0) {
            this.itemHeader.getRoot().setOnClickListener(this.clickListener);
            this.progressSection.setClickListener(this.pictureClickListener);
            this.progressSection.setPlaceholderSize(getRoot().getResources().getDimension(R.dimen.vehicle_info_picture_size));
        }
        if ((dirtyFlags & 72) != 0) {
            this.itemHeader.setEnabled(enabled);
            this.progressSection.setChecked(checked);
        }
        if ((dirtyFlags & 68) != 0) {
            this.itemHeader.setItem(vehicleItem);
            this.progressSection.setPictureUrl(pictureUrl);
            this.progressSection.setPosition(position);
        }
        // The included bindings run their own passes last, after this pass has pushed new values
        // into them; a pass triggered only by bits 1, 2, 16 or 32 calls no setter and just runs
        // these two.
        ViewDataBinding.executeBindingsOn(this.progressSection);
        ViewDataBinding.executeBindingsOn(this.itemHeader);
    }

    @Override
    public final void onClick(int i, View view) {
        Integer num;
        FormEventListener formEventListener;
        if (i == 1) {
            num = this.count;
            formEventListener = this.avatarSource;
            if (formEventListener != null) {
                formEventListener.onFieldClick(num);
            }
        } else if (i == 2) {
            num = this.count;
            formEventListener = this.avatarSource;
            if (formEventListener != null) {
                formEventListener.onFieldClick(num);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here too.
        if (this.progressSection.hasPendingBindings()) {
            return true;
        }
        if (this.itemHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any partial bits, because 64 already matches every
            // mask in executeBindings.
            this.mDirtyFlags = 64;
        }
        this.progressSection.invalidateAll();
        this.itemHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        if (i == 0) {
            VehiclePictureBindingBase pictureBinding = (VehiclePictureBindingBase) obj;
            return onPictureChanged(fieldId);
        }
        if (i == 1) {
            ItemHeaderBinding itemHeaderBinding = (ItemHeaderBinding) obj;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setAvatar(FormEventListener formEventListener) {
        this.avatarSource = formEventListener;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void setCount(Integer num) {
        this.count = num;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void setItem(VehicleItem vehicleItem) {
        this.item = vehicleItem;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner down so LiveData observed by the included bindings follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.progressSection.setLifecycleOwner(lifecycleOwner);
        this.itemHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Maps variable ids 27, 19, 20 and 31 to the item, selected, count and avatar setters, and
        // returns false for any other id so unknown variables are refused.
        if (27 == i) {
            setItem((VehicleItem) obj);
        } else if (19 == i) {
            setSelected((Boolean) obj);
        } else if (20 == i) {
            setCount((Integer) obj);
        } else if (31 != i) {
            return false;
        } else {
            setAvatar((FormEventListener) obj);
        }
        return true;
    }

    public final boolean onPictureChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
