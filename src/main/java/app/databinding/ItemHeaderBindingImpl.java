/*
 * Binds a VehicleItem and an enabled flag to the header views. Each setter ORs a dirty bit (0x1
 * item, 0x2 enabled) and requests a rebind, and invalidateAll sets 0x4 for a full rebind.
 * executeBindings takes a snapshot of the bits under the lock and clears them, then rewrites only
 * the views whose inputs changed. An item change formats amount, price, distance and name text,
 * hides the amount and detail text unless their values are positive, and colors the root from the
 * item's picture or a theme color. An enabled change toggles the root's enabled state and the
 * thumbnail's visibility.
 */
package app.databinding;

import de.garlavik.android.R;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.palette.graphics.Palette;

import app.format.PaletteBackgroundListener;
import app.format.ValueFormatter;
import app.data.model.VehicleItem;
import app.cache.AppUtils;

import java.math.BigDecimal;

public final class ItemHeaderBindingImpl extends ItemHeaderBinding {

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    public ItemHeaderBindingImpl(View root, DataBindingComponent bindingComponent) {
        // mapBindings collects 6 views. The constructor below reads them as 0 root layout, 1
        // thumbnail, 2 valueText, 3 countText, 4 amountText and 5 detailText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        this.amountText.setTag(null);
        this.detailText.setTag(null);
        this.valueText.setTag("value");
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x4 falls inside both the item mask 0x5 and the enabled
            // mask 0x6, so the next pass reapplies every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 58 goes to setItem and id 8 to setEnabled. Any other id returns false so the caller
        // knows this binding does not hold that variable. For id 8 the value is unboxed, so it
        // must be a non-null Boolean.
        if (58 == variableId) {
            setItem((VehicleItem) variable);
        } else if (8 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(VehicleItem item) {
        this.mItem = item;
        synchronized (this) {
            // OR keeps bits that are already pending, so several setter calls made before a rebind
            // are applied in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a setter that runs
            // during this pass marks a new pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VehicleItem item = mItem;
        boolean enabled = mEnabled;

        BigDecimal itemCount = null;
        String itemDetail = null;
        // This is the item bit or the full-rebind bit. Every item-derived view below is written
        // only under this same mask.
        long itemFlags = dirtyFlags & 0x5L;
        String itemPicture;
        int countVisibility;
        int priceVisibility;
        CharSequence priceString;
        CharSequence totalString;
        CharSequence amountString;

        if (itemFlags != 0L) {
            BigDecimal itemPrice;
            Integer priceDecimals;
            int totalUnit;
            int countDecimals;
            BigDecimal itemTotal;
            // With a null item every value is null or 0, so the texts are formatted from null and
            // both visibilities come out GONE.
            if (item != null) {
                itemCount = item.primaryValue;
                itemPrice = item.secondaryValue;
                priceDecimals = item.secondaryUnit;
                itemPicture = item.imageUrl;
                totalUnit = item.distanceUnit;
                countDecimals = item.primaryUnit;
                itemDetail = item.displayName;
                itemTotal = item.distance;
            } else {
                itemTotal = null;
                itemDetail = null;
                itemPrice = null;
                priceDecimals = null;
                itemPicture = null;
                totalUnit = 0;
                countDecimals = 0;
            }

            // Only a strictly positive value gives signum 1. For example, a primaryValue of 0 or
            // -2 gives a countSignum of 0 or -1, so amountText becomes GONE.
            int countSignum = itemCount != null ? itemCount.signum() : 0;
            int priceSignum = itemPrice != null ? itemPrice.signum() : 0;

            // The price text uses secondaryValue with secondaryUnit, and the amount text uses
            // primaryValue with primaryUnit. countText receives the distance formatted with
            // distanceUnit.
            priceString = ValueFormatter.formatPrice(getRoot().getContext(), itemPrice, priceDecimals, "");
            amountString = ValueFormatter.formatPrice(getRoot().getContext(), itemCount, countDecimals, "");
            totalString = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), itemTotal, totalUnit);

            boolean countIsPositive = countSignum == 1;
            boolean priceIsPositive = priceSignum == 1;
            if (itemFlags != 0L) {
                if (countIsPositive) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                if (priceIsPositive) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            countVisibility = countIsPositive ? View.VISIBLE : View.GONE;
            priceVisibility = priceIsPositive ? View.VISIBLE : View.GONE;
        } else {
            amountString = null;
            totalString = null;
            priceString = null;
            itemPicture = null;
            // These placeholders are never written to views, because the writes below are guarded
            // by the same 0x5 mask that skipped this branch.
            countVisibility = 0;
            priceVisibility = 0;
        }

        long enabledFlags = dirtyFlags & 0x6L;
        int enabledVisibility;
        if (enabledFlags != 0L) {
            if (enabledFlags != 0L) {
                if (enabled) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            enabledVisibility = enabled ? View.VISIBLE : View.GONE;
        } else {
            enabledVisibility = 0;
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            // Runs when the enabled bit or a full rebind is pending. When enabled is false the
            // thumbnail is GONE.
            this.mboundView0.setEnabled(enabled);
            this.thumbnail.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            View background = this.mboundView0;
            // The theme's colorSurface is resolved first so it can serve both as the direct
            // background and as the fallback passed to the palette listener.
            int fallbackColor = AppUtils.resolveThemeData(background.getContext(), R.attr.colorSurface);
            Bitmap bitmap = AppUtils.getBitmapOfContentUri(background.getContext(), 260, itemPicture, 200);
            // without a picture the theme color is used, else the color comes from the picture
            if (bitmap == null) {
                background.setBackgroundColor(fallbackColor);
            } else {
                new Palette.Builder(bitmap).generate(new PaletteBackgroundListener(fallbackColor, background));
            }
            // amountText shows primaryValue and detailText shows secondaryValue, each hidden
            // unless its value is positive. valueText shows displayName.
            this.amountText.setVisibility(countVisibility);
            TextViewBindingAdapter.setText(this.amountText, amountString);
            this.detailText.setVisibility(priceVisibility);
            TextViewBindingAdapter.setText(this.detailText, priceString);
            TextViewBindingAdapter.setText(this.valueText, itemDetail);
            TextViewBindingAdapter.setText(this.countText, totalString);
        }
    }
}
