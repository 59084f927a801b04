/*
 * Binds one small vehicle list row: a card showing the item's title, name, distance and two
 * formatted amounts, along with an included picture binding. Setters and invalidateAll record bits
 * in dirtyFlags and request a rebind. executeBindings takes the bits under the lock and, when the
 * item or everything changed, formats the values and sets texts and visibility. A full
 * invalidation also wires the picture's click listener to onClick, which passes the current item
 * to the handler's openVehicle. The included picture binding is invalidated, given the lifecycle
 * owner and executed along with this binding.
 */
package app.databinding;

import de.garlavik.android.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.format.ValueFormatter;
import app.list.VehicleListCallback;
import app.data.model.VehicleItem;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import java.math.BigDecimal;

public final class VehicleListSmallItemBinding extends VehicleItemBindingBase implements ClickHandler {
    /**
     * There are eight bound views. At index 1, the content layout, the picture layout is included
     * into slot 7, which the constructor casts to VehiclePictureBinding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    /**
     * Bit 0x1 is a picture binding change, 0x2 the handler, 0x4 the item and 0x8 a full
     * invalidation. Higher bits record the branches taken in executeBindings. The constructor's
     * invalidateAll replaces the initial -1 with 8.
     */
    public long dirtyFlags = -1L;
    public final ClickListener callback1;

    static {
        sIncludes.setIncludes(1, new String[]{"vehiclelistitem_vehiclepicture_image"}, new int[]{7}, new int[]{R.layout.vehiclelistitem_vehiclepicture_image});
    }

    public VehicleListSmallItemBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, null));
    }

    // The bindings have to be mapped before the superclass constructor runs.
    private VehicleListSmallItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (MaterialCardView) bindings[0], (TextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (ConstraintLayout) bindings[1],
                (VehiclePictureBinding) bindings[7], (TextView) bindings[3]);
        // Clearing the tags that mapBindings used to find the views leaves the tag free for other
        // uses.
        this.card.setTag(null);
        this.detailView1.setTag(null);
        this.detailView2.setTag(null);
        this.priceView.setTag(null);
        this.subtitleView.setTag(null);
        this.contentLayout.setTag(null);
        // This links the included picture binding to this binding, so that it rebinds through this
        // one.
        this.setContainedBinding(this.pictureBinding);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Id 1 is passed back to onClick as sourceId.
        this.callback1 = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final VehicleItem item = this.item;
        BigDecimal amount = null;
        int visibleState = 0;
        // Mask 0xC means the item changed or everything was invalidated. Only then are texts and
        // visibility recomputed.
        final long itemFlags = dirtyFlags & 0xCL;
        Integer picturePosition;
        String description;
        BigDecimal secondaryAmount;
        boolean primaryMissing;
        CharSequence primaryText;
        boolean secondaryMissing;
        CharSequence secondaryText;
        CharSequence valueText;
        String pictureUri;
        String name;
        if (itemFlags != 0x0L) {
            int valueUnit;
            BigDecimal primaryAmount;
            int primaryUnit;
            Integer secondaryUnit;
            if (item != null) {
                secondaryUnit = item.secondaryUnit;
                amount = item.distance;
                picturePosition = item.position;
                valueUnit = item.distanceUnit;
                description = item.title;
                primaryAmount = item.primaryValue;
                name = item.name;
                primaryUnit = item.primaryUnit;
                secondaryAmount = item.secondaryValue;
                pictureUri = item.imageUrl;
            }
            else {
                secondaryUnit = null;
                secondaryAmount = null;
                name = null;
                pictureUri = null;
                picturePosition = null;
                description = null;
                primaryAmount = null;
                primaryUnit = 0;
                valueUnit = 0;
            }
            // With a null item the amount is null and the unit is 0, and the formatter receives
            // those.
            valueText = ValueFormatter.formatNumberWithUnit(this.getRoot().getContext(), amount, valueUnit);
            primaryMissing = primaryAmount == null;
            primaryText = ValueFormatter.formatPrice(this.getRoot().getContext(), primaryAmount, primaryUnit, "");
            secondaryText = ValueFormatter.formatPrice(this.getRoot().getContext(), secondaryAmount, secondaryUnit, "");
            secondaryMissing = secondaryAmount == null;
            // Bit 256 means the primary amount is present and 512 that it is missing. Bits 1024
            // and 2048 record the same for the secondary amount.
            if (itemFlags != 0x0L) {
                if (primaryMissing) {
                    dirtyFlags |= 512L;
                }
                else {
                    dirtyFlags |= 256L;
                }
            }
            if ((dirtyFlags & 0xCL) != 0x0L) {
                if (secondaryMissing) {
                    dirtyFlags |= 2048L;
                }
                else {
                    dirtyFlags |= 1024L;
                }
            }
            // amount held item.distance only to format valueText. From here on it holds the primary
            // amount for the hide check below.
            amount = primaryAmount;
        }
        else {
            valueText = null;
            primaryText = null;
            secondaryAmount = null;
            secondaryText = null;
            name = null;
            picturePosition = null;
            description = null;
            pictureUri = null;
            primaryMissing = false;
            secondaryMissing = false;
        }
        // An amount is hidden when it is missing or not positive.
        boolean hidePrimary = (dirtyFlags & 0x100L) != 0x0L && (amount != null ? amount.compareTo(BigDecimal.ZERO) : 0) <= 0;
        boolean hideSecondary = (dirtyFlags & 0x400L) != 0x0L && (secondaryAmount != null ? secondaryAmount.compareTo(BigDecimal.ZERO) : 0) <= 0;
        final long primaryFlags = dirtyFlags & 0xCL;
        int primaryVisibility;
        if (primaryFlags != 0x0L) {
            if (primaryMissing) {
                hidePrimary = true;
            }
            if (secondaryMissing) {
                hideSecondary = true;
            }
            if (primaryFlags != 0x0L) {
                dirtyFlags |= hidePrimary ? 8192L : 4096L;
            }
            if ((dirtyFlags & 0xCL) != 0x0L) {
                if (hideSecondary) {
                    dirtyFlags |= 128L;
                }
                else {
                    dirtyFlags |= 64L;
                }
            }
            // For example, a primary value of 0 sets 256 and compares to 0, so hidePrimary is true
            // and detail view 2 gets 8, View.GONE. A null item makes the amount missing, which
            // hides it as well.
            primaryVisibility = hidePrimary ? 8 : 0;
        }
        else {
            hideSecondary = false;
            primaryVisibility = 0;
        }
        boolean hideSecondaryView;
        // Bit 64 means the secondary amount is present and positive. The item then decides through
        // isSecondaryValueShown. For example, with 12.5 and false, the price view gets GONE.
        if ((dirtyFlags & 0x40L) != 0x0L) {
            hideSecondaryView = !(item != null ? item.isSecondaryValueShown() : false);
        }
        else {
            hideSecondaryView = false;
        }
        final long secondaryFlags = dirtyFlags & 0xCL;
        int secondaryVisibility;
        if (secondaryFlags != 0x0L) {
            if (hideSecondary) {
                hideSecondaryView = true;
            }
            if (secondaryFlags != 0x0L) {
                dirtyFlags |= hideSecondaryView ? 32L : 16L;
            }
            // visibleState stays 0, View.VISIBLE.
            secondaryVisibility = hideSecondaryView ? 8 : visibleState;
        }
        else {
            secondaryVisibility = 0;
        }
        if ((0xCL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.detailView1, name);
            TextViewBindingAdapter.setText(this.detailView2, primaryText);
            this.detailView2.setVisibility(primaryVisibility);
            TextViewBindingAdapter.setText(this.priceView, secondaryText);
            this.priceView.setVisibility(secondaryVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, valueText);
            this.pictureBinding.setPosition(picturePosition);
            this.pictureBinding.setPictureUrl(pictureUri);
            TextViewBindingAdapter.setText(this.titleView, description);
        }
        // Only a full invalidation sets 0x8, so this setup of the picture binding runs when
        // invalidateAll is called, and not on item changes.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            this.pictureBinding.setChecked(Boolean.TRUE);
            this.pictureBinding.setClickListener(this.callback1);
            this.pictureBinding.setPlaceholderSize(this.getRoot().getResources().getDimension(R.dimen.vehicle_row_small_picture_size));
        }
        // This runs on every pass, so pending changes in the picture binding are applied even when
        // only bit 0x1 or 0x2 was set.
        ViewDataBinding.executeBindingsOn(this.pictureBinding);
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        final VehicleListCallback handler = this.handler;
        final VehicleItem item = this.item;
        if (handler != null) {
            ((VehicleListFragment)handler).openVehicle(item);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so both bindings are flushed together.
        if (this.pictureBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces the mask rather than adding to it, so earlier bits are dropped. 0x8
            // lies in the 0xC mask, so every view is recomputed.
            this.dirtyFlags = 8L;
        }
        this.pictureBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        // localFieldId 0 is the included picture binding. Field id 0 stands for a change of all
        // its properties, and returning true asks for a rebind.
        final VehiclePictureBinding pictureBinding = (VehiclePictureBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
    
    public final void setItem(final VehicleItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // The variable id is 56, the same id that setVariable routes here.
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so anything it observes follows this row's
        // lifecycle.
        this.pictureBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        if (3 == variableId) {
            // Bit 0x2 is in neither view mask, so a new handler changes no view. onClick reads it
            // at click time.
            this.handler = (VehicleListCallback)variable;
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            if (56 != variableId) {
                return false;
            }
            this.setItem((VehicleItem)variable);
        }
        return true;
    }
}
