/*
 * Binds one VehicleItem to a card. setItem stores the item under bit 0x4; executeBindings formats
 * the price, list price and mileage through ValueFormatter, writes the texts and visibilities, and
 * forwards the picture URL and position to the nested picture binding. That picture binding comes
 * from an included layout, so invalidateAll, hasPendingBindings and setLifecycleOwner each pass
 * through to it, and executeBindingsOn runs it at the end of every pass. The bits are 0x1 picture
 * changed, 0x2 handler, 0x4 item and 0x8 full rebind.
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

import de.garlavik.android.ui.fragments.VehicleListFragment;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.format.ValueFormatter;
import app.list.VehicleListCallback;
import app.data.model.VehicleItem;

import java.math.BigDecimal;

public final class VehicleListLargeItemBinding extends VehicleItemBindingBase implements ClickHandler {
  /**
   * Sized for the 8 binding slots that mapBindings fills.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);

  public final ClickListener clickCallback;

  /**
   * Holds -1 until the constructor's invalidateAll sets it to 0x8.
   */
  public long dirtyFlags = -1L;

  static {
    // Slot 1, the content layout, holds the included picture layout; its binding lands in slot 7
    // and is cast to VehiclePictureBindingBase in the constructor.
    sIncludes.setIncludes(1,
        new String[] {"vehiclelistitem_vehiclepicture_image"},
        new int[] {7},
        new int[] {R.layout.vehiclelistitem_vehiclepicture_image});
  }
  public VehicleListLargeItemBinding(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null));
  }
  private VehicleListLargeItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (MaterialCardView) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[1]
        , (VehiclePictureBindingBase) bindings[7]
        , (TextView) bindings[6]
        );
    this.card.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.detailView1.setTag(null);
    this.detailView2.setTag(null);
    this.contentLayout.setTag(null);
    setContainedBinding(this.pictureBinding);
    this.priceView.setTag(null);
    setRootTag(root);
    // listeners
    this.clickCallback = new ClickListener(this, 1);
    // The first full pass also sets the picture binding's fixed properties.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    // The child keeps its own dirty flags, so it must be invalidated separately for a full
    // refresh.
    pictureBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the picture binding counts too, because executeBindings runs it.
    if (pictureBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    if (3 == variableId) {
      // The handler is stored without a setter, and no mask in executeBindings checks bit 0x2;
      // onClick reads the field at click time.
      this.handler = (VehicleListCallback) variable;
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(3);
      super.requestRebind();
    }
    else {
      // Ids other than 3 and 56 return false, and a wrong type throws ClassCastException at the
      // cast.
      if (56 != variableId) {
        return false;
      }
      setItem((VehicleItem) variable);
    }
    return true;
  }

  public final void setItem(VehicleItem Item) {
    this.item = Item;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(56);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included picture binding uses the same owner as this one.
    pictureBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    // Only local field 0 is handled here, and the cast below treats it as the picture binding.
    if (localFieldId != 0) {
      return false;
    }
    VehiclePictureBindingBase picture = (VehiclePictureBindingBase) object;
    // Field id 0 marks bit 0x1, and returning true lets ViewDataBinding schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
          changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    VehicleItem item = this.item;
    BigDecimal itemPrice = null;
    // 0xc means the item changed (0x4) or a full rebind is due (0x8).
    long itemDirty = dirtyFlags & 0xcL;
    String itemTitle;
    String itemDescription;
    Integer itemPosition;
    String itemPictureUrl;
    CharSequence listPriceText;
    boolean priceMissing;
    CharSequence priceText;
    int priceVisibility;
    CharSequence mileageText;
    if (itemDirty != 0L) {
        int itemPriceUnit;
        int itemMileageUnit;
        BigDecimal itemMileage;
        BigDecimal itemListPrice;
        Integer itemListPriceUnit;
        // A null item leaves every value null and both units 0; these still pass through the
        // formatters and into the views, replacing the old content.
        if (item != null) {
          itemListPriceUnit = item.secondaryUnit;
          itemTitle = item.title;
          itemPriceUnit = item.primaryUnit;
          itemMileage = item.distance;
          itemPosition = item.position;
          itemMileageUnit = item.distanceUnit;
          itemDescription = item.name;
          itemListPrice = item.secondaryValue;
          itemPictureUrl = item.imageUrl;
          itemPrice = item.primaryValue;
        }
        else {
          itemListPriceUnit = null;
          itemListPrice = null;
          itemPrice = null;
          itemMileage = null;
          itemTitle = null;
          itemPictureUrl = null;
          itemDescription = null;
          itemPosition = null;
          itemPriceUnit = 0;
          itemMileageUnit = 0;
        }
        mileageText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), itemMileage, itemMileageUnit);
        listPriceText = ValueFormatter.formatPrice(getRoot().getContext(), itemListPrice, itemListPriceUnit, "");
        priceMissing = itemPrice == null;
        priceText = ValueFormatter.formatPrice(getRoot().getContext(), itemPrice, itemPriceUnit, "");
        if (itemDirty != 0L) {
            // 0x50 sets 0x10 and 0x40, and 0xa0 sets 0x20 and 0x80; only 0x10 is read later, and
            // it is set exactly when a price exists.
            dirtyFlags |= priceMissing ? 0xa0L : 0x50L;
        }
        priceVisibility = priceMissing ? 8 : 0;
    }
    else {
        listPriceText = null;
        priceText = null;
        mileageText = null;
        itemTitle = null;
        itemPictureUrl = null;
        itemDescription = null;
        itemPosition = null;
        priceMissing = false;
        priceVisibility = 0;
    }
    // the list price is hidden when there is no positive price
    boolean hideListPrice = (dirtyFlags & 0x10L) != 0L
        && (itemPrice != null ? itemPrice.compareTo(BigDecimal.ZERO) : 0) <= 0;
    // Example: a primaryValue of 12.50 gives compareTo 1, so the list price shows. 0 or -3 gives 0
    // or -1 and hides it. A null price skips 0x10 and is hidden by priceMissing below.
    long listPriceDirty = dirtyFlags & 0xcL;
    int listPriceVisibility;
    if (listPriceDirty != 0L) {
        if (priceMissing) {
            hideListPrice = true;
        }
        if (listPriceDirty != 0L) {
            dirtyFlags |= hideListPrice ? 0x200L : 0x100L;
        }
        listPriceVisibility = hideListPrice ? 8 : 0;
    }
    else {
        listPriceVisibility = 0;
    }
    // Every item-dependent view is written together: subtitleView gets the formatted primary
    // price, detailView1 the formatted secondary value, detailView2 the mileage and priceView
    // item.name.
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.titleView, itemTitle);
      TextViewBindingAdapter.setText(this.subtitleView, priceText);
      this.subtitleView.setVisibility(priceVisibility);
      TextViewBindingAdapter.setText(this.detailView1, listPriceText);
      this.detailView1.setVisibility(listPriceVisibility);
      TextViewBindingAdapter.setText(this.detailView2, mileageText);
      pictureBinding.setPictureUrl(itemPictureUrl);
      pictureBinding.setPosition(itemPosition);
      TextViewBindingAdapter.setText(this.priceView, itemDescription);
    }
    // Set only on a full pass, because these values do not depend on the item.
    if ((dirtyFlags & 0x8L) != 0) {
      pictureBinding.setChecked(Boolean.TRUE);
      pictureBinding.setClickListener(this.clickCallback);
      pictureBinding.setPlaceholderSize(getRoot().getResources().getDimension(R.dimen.vehicle_picture_placeholder_size));
    }
    // Runs the child's pending bindings in this same pass instead of waiting for its own rebind.
    ViewDataBinding.executeBindingsOn(pictureBinding);
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Reads the handler and item at click time. Without a handler the click does nothing, a
    // handler that is not a VehicleListFragment throws ClassCastException at the cast, and a null
    // item is passed on as is.
    VehicleListCallback handler = this.handler;
    VehicleItem item = this.item;
    if (handler != null) {
      ((VehicleListFragment) handler).openVehicle(item);
    }
  }

}
