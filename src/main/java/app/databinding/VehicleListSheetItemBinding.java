/*
 * Binds one row of a vehicle list sheet. A VehicleItem fills the primary price, secondary price,
 * distance and name texts and hands its picture URL and position to an included picture binding,
 * the badge; a tap on the row passes the item to an ItemActions callback. Setters record changes
 * as dirty bits (2 callback, 4 item, 8 full invalidation) and request a rebind. executeBindings
 * copies and clears the bits, recomputes texts and visibility only when the item or a full
 * invalidation is pending, and then runs the badge's own pending bindings. hasPendingBindings,
 * invalidateAll and setLifecycleOwner each also reach the badge.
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

import java.math.BigDecimal;

import app.format.ValueFormatter;
import app.list.ItemActions;
import app.click.ClickHandler;
import app.click.ClickListener;
import app.data.model.VehicleItem;

public final class VehicleListSheetItemBinding extends TextRowBinding implements ClickHandler {
    /**
     * Sized to the six binding slots that mapBindings fills.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    /**
     * Starts as all ones, so the row counts as pending until the constructor's invalidateAll sets
     * it to 8.
     */
    public long dirtyFlags = -1;
    public final ClickListener clickListener;

    static {
        // For the root at index 0, the named layout is included with its binding placed in slot 5,
        // which the constructor casts to VehiclePictureBindingBase.
        sIncludes.setIncludes(0, new String[]{"vehiclelistitem_vehiclepicture_image"}, new int[]{5}, new int[]{R.layout.vehiclelistitem_vehiclepicture_image});
    }

    public VehicleListSheetItemBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, null));
    }

    // The views are resolved once by mapBindings and handed over as an array.
    private VehicleListSheetItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts each slot to its view type; a slot holding another type throws ClassCastException.
        super(bindingComponent, view, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[1], (VehiclePictureBindingBase) bindings[5]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.container.setTag(null);
        this.footerText.setTag(null);
        // Links the badge to this binding, so the badge's rebind requests go through this row.
        setContainedBinding(this.badge);
        setRootTag(view);
        // Built once here and attached to the container on a full invalidation; onClick ignores
        // the id and view it receives.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override // app.ui.click.ClickHandler
    public final void onClick(int id, View v) {
        ItemActions itemActions = this.callback;
        VehicleItem item = this.label;
        if (itemActions != null) {
            itemActions.onItemChosen(item);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Id 3 stores the callback with bit 2 and id 58 goes through setItem; any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            this.callback = (ItemActions) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else if (58 != variableId) {
            return false;
        } else {
            setItem((VehicleItem) variable);
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the badge observes its own LiveData with the same lifecycle as the
        // row.
        this.badge.setLifecycleOwner(lifecycleOwner);
    }

    public final void setItem(VehicleItem item) {
        // Bit 4 falls inside mask 12, so the next pass recomputes every text and the badge inputs.
        this.label = item;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        // Copying and clearing under the lock keeps any change that arrives during the pass for
        // the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VehicleItem vehicleItem = this.label;
        BigDecimal primaryPrice = null;
        BigDecimal secondaryPrice;
        Integer position;
        String pictureUrl;
        String name;
        boolean primaryPriceMissing;
        boolean secondaryPriceMissing;
        CharSequence secondaryPriceText;
        CharSequence primaryPriceText;
        CharSequence amountText;
        // Mask 12 is a new item (4) or a full invalidation (8); a callback change (2) alone skips
        // all text work.
        if ((j & 12) != 0) {
            Integer secondaryPriceUnit;
            int amountUnit;
            int primaryPriceUnit;
            BigDecimal amount;
            if (vehicleItem != null) {
                primaryPrice = vehicleItem.primaryValue;
                secondaryPrice = vehicleItem.secondaryValue;
                position = vehicleItem.position;
                secondaryPriceUnit = vehicleItem.secondaryUnit;
                pictureUrl = vehicleItem.imageUrl;
                amountUnit = vehicleItem.distanceUnit;
                primaryPriceUnit = vehicleItem.primaryUnit;
                name = vehicleItem.name;
                amount = vehicleItem.distance;
            } else {
                name = null;
                amount = null;
                secondaryPrice = null;
                position = null;
                pictureUrl = null;
                secondaryPriceUnit = null;
                // Without an item, both plain int units are 0, while the secondary unit stays
                // null.
                primaryPriceUnit = 0;
                amountUnit = 0;
            }
            primaryPriceMissing = primaryPrice == null;
            secondaryPriceMissing = secondaryPrice == null;
            // ValueFormatter turns each price and its unit into text using the root's context; the
            // same values are formatted even when they end up hidden.
            secondaryPriceText = ValueFormatter.formatPrice(getRoot().getContext(), secondaryPrice, secondaryPriceUnit, "");
            primaryPriceText = ValueFormatter.formatPrice(getRoot().getContext(), primaryPrice, primaryPriceUnit, "");
            amountText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), amount, amountUnit);
            if ((j & 12) != 0) {
                if (primaryPriceMissing) {
                    j |= 32;
                } else {
                    j |= 16;
                }
            }
            if ((j & 12) != 0) {
                if (secondaryPriceMissing) {
                    j |= 512;
                } else {
                    j |= 256;
                }
            }
        } else {
            primaryPriceText = null;
            name = null;
            amountText = null;
            secondaryPrice = null;
            position = null;
            pictureUrl = null;
            secondaryPriceText = null;
            primaryPriceMissing = false;
            secondaryPriceMissing = false;
        }
        // Bit 16 means the price exists, so this compares it with zero; a null price is marked
        // hidden just below. Example: 0 gives compareTo 0, so the title is hidden, while 12.50
        // keeps it shown.
        boolean primaryPriceHidden = (j & 16) != 0 && (primaryPrice != null ? primaryPrice.compareTo(BigDecimal.ZERO) : 0) <= 0;
        boolean secondaryPriceHidden = (j & 256) != 0 && (secondaryPrice != null ? secondaryPrice.compareTo(BigDecimal.ZERO) : 0) <= 0;
        int titleVisibility;
        if ((j & 12) != 0) {
            if (primaryPriceMissing) {
                primaryPriceHidden = true;
            }
            if (secondaryPriceMissing) {
                secondaryPriceHidden = true;
            }
            if ((j & 12) != 0) {
                if (primaryPriceHidden) {
                    j |= 128;
                } else {
                    j |= 64;
                }
            }
            if ((j & 12) != 0) {
                if (secondaryPriceHidden) {
                    j |= 8192;
                } else {
                    j |= 4096;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            titleVisibility = primaryPriceHidden ? 8 : 0;
        } else {
            titleVisibility = 0;
            secondaryPriceHidden = false;
        }
        boolean subtitleHidden;
        if ((j & 4096) != 0) {
            // The subtitle also hides when isSecondaryValueShown() is false. That is asked only for a
            // positive secondaryPrice (bit 4096). With no item it counts as false.
            subtitleHidden = !(vehicleItem != null ? vehicleItem.isSecondaryValueShown() : false);
        } else {
            subtitleHidden = false;
        }
        int subtitleVisibility;
        if ((j & 12) != 0) {
            if (secondaryPriceHidden) {
                // A missing or non-positive secondary price hides the subtitle whatever
                // isSecondaryValueShown returned.
                subtitleHidden = true;
            }
            if ((j & 12) != 0) {
                if (subtitleHidden) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
            subtitleVisibility = subtitleHidden ? 8 : 0;
        } else {
            subtitleVisibility = 0;
        }
        // All item-derived views are written together, and the badge only receives its inputs
        // here; its own pass runs at the end.
        if ((12 & j) != 0) {
            TextViewBindingAdapter.setText(this.titleText, primaryPriceText);
            this.titleText.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, secondaryPriceText);
            this.subtitleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.valueText, amountText);
            TextViewBindingAdapter.setText(this.footerText, name);
            this.badge.setPictureUrl(pictureUrl);
            this.badge.setPosition(position);
        }
        // Bit 8 comes only from invalidateAll, so the click listener and the placeholder size,
        // which do not depend on the item, are set once per full invalidation.
        if ((j & 8) != 0) {
            this.container.setOnClickListener(this.clickListener);
            this.badge.setPlaceholderSize(getRoot().getResources().getDimension(R.dimen.vehicle_picker_picture_size));
        }
        // Runs last, so the badge's pending work, including the URL and position set above, is
        // applied in this same pass.
        ViewDataBinding.executeBindingsOn(this.badge);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The row also counts as pending while the included badge has work of its own.
        return this.badge.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // A full refresh of the row also refreshes the badge.
        this.badge.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeBadge = false;
        // Only slot 0 is handled; with fieldId 0 it sets bit 1 and returns true, which makes the
        // base class request a rebind.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                onChangeBadge = true;
            }
        }
        return onChangeBadge;
    }
}
