/*
 * Binds one CheckedItem to a single Material Chip: the chip's text, checked state and icon come
 * from the item, and the long-press and check-change callbacks are attached once. The setters
 * record bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits and applies only the parts they mark. Bit 0x1 marks the item, 0x2 the selection and 0x4 a
 * full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.chip.Chip;

import app.db.entity.CheckedItem;
import app.dialog.FragmentHolder;
import app.format.ValueFormatter;
import callback.ChipCheckListener;
import callback.ChipLongClickListener;
import text.StringJoiner;

public final class ChipBinding extends SelectableItemBinding {
  public final Chip mboundView0;

  public final ChipLongClickListener mCallback1;

  public final ChipCheckListener mCallback2;

  public long mDirtyFlags = -1L;

  public ChipBinding(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null)
    );
  }

  private ChipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields are tracked, so onFieldChange has nothing to react to and
    // returns false.
    super(bindingComponent, root, 0);
    this.mboundView0 = (com.google.android.material.chip.Chip) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new ChipLongClickListener(this);
    mCallback2 = new ChipCheckListener(this);
    // Both callbacks must exist before this call, because the first pass attaches them under the
    // 0x4 bit.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 4 and 3 match the ids passed to notifyPropertyChanged in setItem and setSelection. Any
    // other id is reported as not handled.
    if (4 == variableId) {
      setItem((CheckedItem) variable);
    }
    else if (3 == variableId) {
      setSelection((FragmentHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(CheckedItem Item) {
    this.item = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public final void setSelection(FragmentHolder Selection) {
    this.selection = Selection;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a setter that runs during this pass
      // marks a fresh rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CheckedItem item = this.item;
    java.lang.Integer itemIconRes;
    int itemCount = 0;
    java.lang.String itemTitle;
    boolean itemChecked;
    boolean itemHasCount;
    // Mask 0x5 means the item changed or everything was invalidated. A null item yields a null
    // title and icon value, count 0 and unchecked.
    long itemDirty = dirtyFlags & 0x5L;

    if (itemDirty != 0) {
        int count;
        if (item != null) {
            itemIconRes = item.rank;
            itemTitle = item.name;
            itemChecked = item.checked;
            count = item.count;
        }
        else {
            itemIconRes = null;
            itemTitle = null;
            count = 0;
            itemChecked = false;
        }

        // Bit 0x10 records a positive count and 0x8 records its absence. For example, count 3 sets
        // 0x10, while count 0 or a null item sets 0x8.
        itemHasCount = count > 0;
        if (itemDirty != 0) {
            if (itemHasCount) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        itemCount = count;
    }
    else {
        itemIconRes = null;
        itemTitle = null;
        itemHasCount = false;
        itemChecked = false;
    }
    // The " (count)" suffix is only built when the item has a positive count.
    java.lang.String itemCountSuffix = (dirtyFlags & 0x10L) != 0 ? StringJoiner.join(StringJoiner.countPrefix(itemCount, " ("), ")") : null;
    long textDirty = dirtyFlags & 0x5L;
    // Without a count, the title is joined with an empty string rather than with the null suffix.
    java.lang.String itemTitleStringJoinerJoinItemTitlePostfix1 = textDirty != 0 ? StringJoiner.join(itemTitle, itemHasCount ? itemCountSuffix : "") : null;
    // Listeners are attached only on a full invalidation, so later item changes keep the same
    // callback objects.
    if ((dirtyFlags & 0x4L) != 0) {
        this.mboundView0.setOnLongClickListener(mCallback1);
        CompoundButtonBindingAdapter.setListeners(this.mboundView0, mCallback2, null);
    }
    if (textDirty != 0) {
        TextViewBindingAdapter.setText(this.mboundView0, itemTitleStringJoinerJoinItemTitlePostfix1);
        CompoundButtonBindingAdapter.setChecked(this.mboundView0, itemChecked);
        Chip chip = this.mboundView0;
        // The rank is passed to ValueFormatter, and a non-zero result is used as the chip's icon
        // resource. A zero result clears the icon.
        int chipPhoto = ValueFormatter.getBadgeColor(chip.getContext(), itemIconRes);
        if (chipPhoto != 0) {
        chip.setChipIconResource(chipPhoto);
        }
        else {
        chip.setChipIcon(null);
        }
    }
  }

}
