/*
 * Binds one VehicleItem into a list card and routes the card's clicks back to the list fragment.
 * Setting the item or the view model sets a dirty bit and requests a rebind. executeBindings
 * formats the distance and two prices, hides a price that is null or not positive, fills the
 * card's text views and checkbox, and passes position and image URL to the included picture
 * binding, which it runs last. Three ClickListener instances share onClick and are told apart by
 * source ids 1 to 3: one navigates to the vehicle, one calls the fragment's openVehicle, and one
 * stores the checkbox state through Room.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.guava.GuavaRoom;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import de.garlavik.android.ui.fragments.VehicleListFragment;

import app.format.ValueFormatter;
import app.list.VehicleListCallback;
import app.repository.DatabaseAccess2;
import app.viewmodel.BaseViewModel;
import app.ui.listeners.OpenVehicleAction;
import app.database.query.UpdateCallable;
import app.database.query.VehicleVersionDao;
import app.click.ClickHandler;
import app.click.ClickListener;
import app.data.model.VehicleItem;

import java.math.BigDecimal;

public final class VehicleListItemBinding3 extends VehicleItemBinding implements ClickHandler {
    /**
     * There are nine binding slots. Slot 1, a ConstraintLayout, hosts the included picture layout,
     * whose binding fills slot 7, and slot 8 is the view with id vehicle_card_content.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds;

    public final ClickListener mPictureClickListener;

    public final ClickListener mEditClickListener;

    public final ClickListener mDeleteClickListener;
    /**
     * Bits: 0x1 picture binding changed, 0x2 view model set, 0x4 item set, 0x8 full invalidation;
     * bits from 0x10 up are set only on the local copy inside executeBindings. The value starts at
     * -1, and the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[]{"vehiclelistitem_vehiclepicture_image"}, new int[]{7}, new int[]{R.layout.vehiclelistitem_vehiclepicture_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vehicle_card_content, 8);
    }

    public VehicleListItemBinding3(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated view tree and returns the nine slots that the private
        // constructor casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VehicleListItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialCardView) bindings[0], (TextView) bindings[2], (MaterialCheckBox) bindings[6], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3], (ConstraintLayout) bindings[1], (VehiclePictureBindingBase) bindings[7]);
        card.setTag(null);
        priceText.setTag(null);
        checkBox.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        detailText.setTag(null);
        pictureContainer.setTag(null);
        // Registering the include makes the picture binding's rebind requests go through this
        // binding.
        setContainedBinding(this.picture);
        setRootTag(root);
        // These ids are the sourceId values onClick switches on: 1 is attached to the card, 3 to
        // the checkbox and 2 to the picture.
        mPictureClickListener = new ClickListener(this, 1);

        mEditClickListener = new ClickListener(this, 3);
        mDeleteClickListener = new ClickListener(this, 2);
        // Schedules the first binding pass, which attaches the listeners because bit 0x8 is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        // The included picture is invalidated as well, so a full rebind reaches its views too.
        picture.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (picture.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the view model and 56 is the item, matching the ids that setViewModel
        // and setItem notify; any other id returns false.
        if (3 == variableId) {
            setViewModel((VehicleListCallback) variable);
        } else {
            if (56 != variableId) {
                return false;
            }
            setItem((VehicleItem) variable);
        }
        return true;
    }

    @Override
    public final void setViewModel(VehicleListCallback viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No update mask in executeBindings includes 0x2. The view model is read from its
            // field when a click fires, so setting it schedules a pass that changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setItem(VehicleItem item) {
        this.item = item;
        synchronized (this) {
            // 0x4 falls inside mask 0xc, so a new item re-formats every text and visibility on the
            // card.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the included binding is tied to the same lifecycle.
        picture.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 stands for any property of the included picture binding
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VehicleItem item = this.item;
        BigDecimal primaryValue = null;
        long itemDirty = dirtyFlags & 0xcL;
        Integer positionValue;
        BigDecimal secondaryValue;
        boolean noPrimaryValue;
        CharSequence primaryText;
        boolean noSecondaryValue;
        boolean checked;
        CharSequence secondaryText;
        CharSequence distanceText;
        String imageUrl;
        String nameText;
        if (itemDirty != 0L) {
            BigDecimal distanceValue;
            int distanceUnit;
            int primaryUnit;
            Boolean checkedValue;
            Integer secondaryUnit;
            // A null item leaves every value null and both int units at 0, and the formatters are
            // still called with those values.
            if (item != null) {
                secondaryUnit = item.secondaryUnit;
                distanceValue = item.distance;
                positionValue = item.position;
                distanceUnit = item.distanceUnit;
                primaryValue = item.primaryValue;
                primaryUnit = item.primaryUnit;
                nameText = item.name;
                secondaryValue = item.secondaryValue;
                imageUrl = item.imageUrl;
                checkedValue = item.checked;
            } else {
                secondaryUnit = null;
                distanceValue = null;
                secondaryValue = null;
                nameText = null;
                checkedValue = null;
                imageUrl = null;
                positionValue = null;
                primaryValue = null;
                primaryUnit = 0;
                distanceUnit = 0;
            }
            distanceText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), distanceValue, distanceUnit);
            noPrimaryValue = primaryValue == null;
            primaryText = ValueFormatter.formatPrice(getRoot().getContext(), primaryValue, primaryUnit, "");
            secondaryText = ValueFormatter.formatPrice(getRoot().getContext(), secondaryValue, secondaryUnit, "");
            noSecondaryValue = secondaryValue == null;
            checked = ViewDataBinding.safeUnbox(checkedValue);
            if (itemDirty != 0L) {
                if (noPrimaryValue) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                if (noSecondaryValue) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            distanceText = null;
            secondaryValue = null;
            secondaryText = null;
            nameText = null;
            positionValue = null;
            imageUrl = null;
            primaryText = null;
            checked = false;
            noPrimaryValue = false;
            noSecondaryValue = false;
        }
        // Bit 0x100 marks a non-null primary value, which is then hidden when it is not above
        // zero. Example: 0.00 compares to zero as 0, so hidePrimary is true, while 12.50 compares
        // as 1, so it stays visible.
        boolean hidePrimary = (dirtyFlags & 0x100L) != 0L
                && (primaryValue != null ? primaryValue.compareTo(BigDecimal.ZERO) : 0) <= 0;
        boolean secondaryNotPositive = (dirtyFlags & 0x400L) != 0L
                && (secondaryValue != null ? secondaryValue.compareTo(BigDecimal.ZERO) : 0) <= 0;
        long itemDirty2 = dirtyFlags & 0xcL;
        int primaryVisibility;
        if (itemDirty2 != 0L) {
            // A null primary value is hidden as well, so the title is visible only for values
            // above zero.
            if (noPrimaryValue) {
                hidePrimary = true;
            }
            if (noSecondaryValue) {
                secondaryNotPositive = true;
            }
            if (itemDirty2 != 0L) {
                dirtyFlags |= hidePrimary ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                if (secondaryNotPositive) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            primaryVisibility = hidePrimary ? View.GONE : View.VISIBLE;
        } else {
            secondaryNotPositive = false;
            primaryVisibility = 0;
        }
        // the secondary value is also hidden when the item does not want it shown
        boolean hideSecondary;
        // Only a positive secondary value (bit 0x40) asks the item whether to show it, and a null
        // item counts as not shown.
        if ((dirtyFlags & 0x40L) != 0L) {
            hideSecondary = !(item != null ? item.isSecondaryValueShown() : false);
        } else {
            hideSecondary = false;
        }
        long itemDirty3 = dirtyFlags & 0xcL;
        int secondaryVisibility;
        if (itemDirty3 != 0L) {
            // Example: a secondary value of 3 with isSecondaryValueShown false gives GONE, -2
            // gives GONE whatever the item says, and 3 with it true gives VISIBLE.
            if (secondaryNotPositive) {
                hideSecondary = true;
            }
            if (itemDirty3 != 0L) {
                dirtyFlags |= hideSecondary ? 0x20L : 0x10L;
            }
            secondaryVisibility = hideSecondary ? View.GONE : View.VISIBLE;
        } else {
            secondaryVisibility = 0;
        }
        // Done only on a full invalidation: attaching the click listeners, marking the picture as
        // checked and sizing its placeholder from a dimension resource.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.card.setOnClickListener(mPictureClickListener);
            this.checkBox.setOnClickListener(mEditClickListener);
            this.picture.setChecked(Boolean.TRUE);
            this.picture.setClickListener(mDeleteClickListener);
            this.picture.setPlaceholderSize(getRoot().getResources().getDimension(R.dimen.vehicle_picture_placeholder_size));
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, nameText);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
            TextViewBindingAdapter.setText(this.titleText, primaryText);
            this.titleText.setVisibility(primaryVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, secondaryText);
            this.subtitleText.setVisibility(secondaryVisibility);
            TextViewBindingAdapter.setText(this.detailText, distanceText);
            // Position and image URL go to the included binding as its variables.
            this.picture.setPosition(positionValue);
            this.picture.setPictureUrl(imageUrl);
        }
        // Runs the included binding's pending pass after its variables are set, on every pass and
        // not only when the item changed.
        ViewDataBinding.executeBindingsOn(picture);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Each case reads the view model and item at click time. Nothing happens while the view
        // model is null, and the view model must be a VehicleListFragment for the casts to
        // succeed.
        switch (sourceId) {
            case 1: {
                final VehicleListCallback viewModel = this.viewModel;
                final VehicleItem item = this.item;
                if (viewModel != null) {
                    NavController controller = NavHostFragment.findNavController((VehicleListFragment) viewModel);
                    // Requires the item to be set whenever the view model is, since its id and
                    // name are read without a null check.
                    long vehicleId = item.id;
                    String name = item.name;
                    controller.navigate(new OpenVehicleAction(name, vehicleId));
                }
                break;
            }
            case 2: {
                final VehicleListCallback viewModel = this.viewModel;
                final VehicleItem item = this.item;
                if (viewModel != null) {
                    ((VehicleListFragment) viewModel).openVehicle(item);
                }
                break;
            }
            case 3: {
                final VehicleListCallback viewModel = this.viewModel;
                final VehicleItem item = this.item;
                if (viewModel != null) {
                    final BaseViewModel baseViewModel = ((VehicleListFragment) viewModel).viewModel;
                    final long vehicleId = item.id;
                    // The checked state is read from the clicked view, which is the checkbox this
                    // listener is attached to.
                    final boolean isChecked = ((CompoundButton) view).isChecked();
                    VehicleVersionDao vehicleVersionDao = ((DatabaseAccess2) baseViewModel.repo).database.getVehicleVersionDao();
                    UpdateCallable updateCallable = new UpdateCallable(vehicleVersionDao, isChecked, vehicleId);
                    // The update runs as a Room ListenableFuture, and the true argument asks Room
                    // to run the callable inside a transaction.
                    GuavaRoom.createListenableFuture(vehicleVersionDao.database, true, updateCallable);
                }
                break;
            }
        }
    }
}
