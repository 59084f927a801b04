/*
 * Binds a ColumnOption to a row with an icon and a label, and forwards clicks on the row to an
 * ItemActions handler. setVariable and setHandler mark bits in mDirtyFlags (0x1 column, 0x2
 * handler, 0x4 full invalidation) and request a rebind. executeBindings applies column changes to
 * the views. onClick reads the current column and handler at the moment of the click.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.list.ItemActions;
import app.click.ClickHandler;
import app.click.ClickListener;
import app.options.ColumnOption;

public final class ClickableIconBinding extends ItemBinding implements ClickHandler {
  public final ConstraintLayout mboundView0;

  public final ClickListener mCallback1;

  public long mDirtyFlags = -1L;

  public ClickableIconBinding(View root,
      DataBindingComponent bindingComponent) {
    // There are three bound views: the ConstraintLayout at index 0, then the icon ImageView and
    // the label TextView, which are handed to the base class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ClickableIconBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.iconImage.setTag(null);
    this.labelText.setTag(null);
    setRootTag(root);
    // The listener is created before invalidateAll so that the first pass can attach it.
    mCallback1 = new ClickListener(this, 1);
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
    // Id 6 sets the column and id 3 the handler. Other ids return false.
    if (6 == variableId) {
      this.mColumn = (ColumnOption) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else if (3 == variableId) {
      setHandler((ItemActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * A handler change only needs to be stored, because executeBindings does not read it. onClick
   * picks up whichever handler is current.
   */
  public final void setHandler(ItemActions Handler) {
    this.mHandler = Handler;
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
    // The flags are taken and cleared under the lock, so changes made during this pass trigger
    // another rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ColumnOption column = this.mColumn;
    java.lang.Integer columnIconRes = null;
    java.lang.String columnLabel = null;
    int iconVisibility = View.VISIBLE;
    long columnDirty = dirtyFlags & 0x5L;
    int columnIconResAndroidxDatabindingViewDataBindingSafeUnboxIC;

    if (columnDirty != 0) {
        if (column != null) {
            columnIconRes = column.iconRes;
            columnLabel = column.label;
        }
        else {
            columnLabel = null;
        }

        // A null icon resource unboxes to 0, so a column without an icon, or a null column, counts
        // as having none. For example, an iconRes of 0 or null hides the image with GONE, while
        // any positive id keeps it VISIBLE.
        columnIconResAndroidxDatabindingViewDataBindingSafeUnboxIC = ViewDataBinding.safeUnbox(columnIconRes);

        boolean hasIcon = columnIconResAndroidxDatabindingViewDataBindingSafeUnboxIC > 0;
        if (columnDirty != 0) {
            if (hasIcon) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if (!hasIcon) {
            iconVisibility = View.GONE;
        }
    }
    else {
        columnIconResAndroidxDatabindingViewDataBindingSafeUnboxIC = 0;
    }
    // The click listener is set only on the full invalidation pass.
    if ((dirtyFlags & 0x4L) != 0) {
        this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.iconImage.setVisibility(iconVisibility);
        // The image view receives the unboxed id, which is 0 when the column has no icon, after
        // its visibility has been set.
        this.iconImage.setImageResource(columnIconResAndroidxDatabindingViewDataBindingSafeUnboxIC);
        TextViewBindingAdapter.setText(this.labelText, columnLabel);
    }
  }

  @Override
  public final void onClick(int callbackArg_1, View callbackArg_0) {
    // Column and handler are read at click time, so the latest values apply. With no handler the
    // click does nothing, and a null column is still passed on.
    ColumnOption column = mColumn;
    ItemActions handler = mHandler;
    boolean handlerJavaLangObjectNull = false;

    handlerJavaLangObjectNull = (handler) != (null);
    if (handlerJavaLangObjectNull) {
        handler.onItemChosen(column);
    }
  }

}
