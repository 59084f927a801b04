/*
 * Turns two booleans into the visibility of three views. setIsEmpty and setIsLoading store their
 * value, mark a bit and request a rebind; executeBindings copies and clears the bits, computes
 * each visibility and writes only those whose inputs changed. The list depends on isEmpty, the
 * progress indicator on isLoading, and the title on both, so setIsLoading alone updates the
 * indicator and the title but leaves the list untouched.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.viewmodel.PagedVehicleViewModel;

/**
 * Flag bits: 0x1 isEmpty, 0x4 isLoading, 0x8 full rebind. Bits from 0x10 upward exist only in the
 * local copy during executeBindings.
 */
public final class VehicleListBindingImpl extends VehicleListBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.vehiclelist_note, 4);
  }

  /**
   * Starts at 0 and the constructor does not call invalidateAll, so no view is touched until a
   * setter or invalidateAll runs.
   */
  public long mDirtyFlags;

  public VehicleListBindingImpl(DataBindingComponent bindingComponent, View root,
      CoordinatorLayout coordinator, TextView titleText, CircularProgressIndicator progressIndicator,
      RecyclerView itemList) {
    super(bindingComponent, root, coordinator, titleText, progressIndicator, itemList);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 alone is enough for a full pass, since each mask tested in executeBindings (0xd,
        // 0xc, 0x9) includes it.
        mDirtyFlags = 0x8L;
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
    // Ids 10 and 11 cast to Boolean and then unbox into the boolean setters, so a null value
    // throws NullPointerException; unknown ids return false.
    boolean variableSet = true;
      if (10 == variableId) {
          setIsEmpty((Boolean) variable);
      }
      else if (62 == variableId) {
          // accepted, but not bound in this layout
          PagedVehicleViewModel viewModel = (PagedVehicleViewModel) variable;
      }
      else if (11 == variableId) {
          setIsLoading((Boolean) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setIsEmpty(boolean isEmpty) {
    this.mIsEmpty = isEmpty;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public final void setIsLoading(boolean isLoading) {
    this.mIsLoading = isLoading;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the lock is released; a setter running now only affects the next pass.
    boolean isEmpty = mIsEmpty;
    boolean isLoading = mIsLoading;
    int itemListVisibility;
    boolean emptyAndNotLoading;
    int progressIndicatorVisibility;
    // 8 is View.GONE and 0 is View.VISIBLE.
    int titleTextVisibility = 8;

    if ((dirtyFlags & 0xdL) != 0) {


        // Bits 0x10 to 0x800 only record which branch was taken in this local copy.
        if ((dirtyFlags & 0x9L) != 0) {

                if (isEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (isEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
        }


                // The list is GONE while it is empty and VISIBLE otherwise.
                itemListVisibility = ((dirtyFlags & 0x9L) != 0 && isEmpty) ? (8) : (0);
    }
    else {
                // Never applied, because this branch means 0x1 and 0x8 are both clear and the list
                // write below needs one of them.
                itemListVisibility = 0;
    }
    if ((dirtyFlags & 0xcL) != 0) {


        if ((dirtyFlags & 0xcL) != 0) {

                if (isLoading) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
        }


                // The progress indicator is VISIBLE only when isLoading is true and GONE otherwise.
                progressIndicatorVisibility = (isLoading) ? (0) : (8);
    }
    else {
                // Never applied either, since this branch means 0x4 and 0x8 are clear.
                progressIndicatorVisibility = 0;
    }
    if ((dirtyFlags & 0x200L) != 0) {

        if ((dirtyFlags & 0xcL) != 0) {
            if (isLoading) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }


            // Only reached when isEmpty is true, because 0x200 is set only on that branch.
            emptyAndNotLoading = !(isLoading);
    }
    else {
            emptyAndNotLoading = false;
    }
    // The title is VISIBLE only when empty and not loading. For example, an empty list that is
    // still loading leaves it GONE, and a list that is not empty always leaves it GONE.
    if ((dirtyFlags & 0xdL) != 0) {

        if (!isEmpty) {
            emptyAndNotLoading = false;
        }

        if ((dirtyFlags & 0xdL) != 0) {

                if (emptyAndNotLoading) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
        }


                if (emptyAndNotLoading) {
                    titleTextVisibility = 0;
                }
    }
    else {
                titleTextVisibility = 0;
    }
      // Example: setIsEmpty(true) with isLoading false leaves flags 0x1, so 0x200 is set and
      // emptyAndNotLoading becomes true. The title turns VISIBLE and the list GONE, and the
      // progress indicator is not written because 0xc is clear.
      if ((dirtyFlags & 0xdL) != 0) {
        this.titleText.setVisibility(titleTextVisibility);
      }
      if ((dirtyFlags & 0xcL) != 0) {
        this.progressIndicator.setVisibility(progressIndicatorVisibility);
      }
      if ((dirtyFlags & 0x9L) != 0) {
        this.itemList.setVisibility(itemListVisibility);
      }
  }

}
