/*
 * Binds one clickable form row. Each setter stores its value in a field inherited from
 * ColumnMappingRowBindingBase, ORs a dirty bit into mDirtyFlags and requests a rebind;
 * executeBindings then writes only the changed values into the input layout, its edit field and
 * two text views. The bits are 0x1 helper, 0x2 start icon drawable, 0x4 suffix, 0x8 hint, 0x10
 * startIconRes, 0x20 counter, 0x40 click handler, 0x80 error and 0x100 full rebind. The edit field
 * opens no keyboard, and a tap reaches onClick, which passes the stored startIconRes to the
 * FormEventListener.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.form.FormEventListener;

public final class ColumnMappingRowBinding extends ColumnMappingRowBindingBase implements ClickHandler {

  /**
   * Maps the src_in view id to binding slot 5, so mapBindings puts that view at bindings[5].
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.src_in, 5);
  }
  // listeners
  public final ClickListener mCallback5;

  /**
   * Holds -1 (all bits) until the constructor's invalidateAll replaces it with 0x100; every read
   * and write happens under this binding's monitor.
   */
  public long mDirtyFlags = -1L;

  public ColumnMappingRowBinding(View root, DataBindingComponent bindingComponent) {
    // Collects up to 6 views under root and hands the array to the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private ColumnMappingRowBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order is fixed: 0 root layout, 4 edit field, 3 input layout, 2 suffixView, 1
    // counterView; renumbered slots must be mirrored here.
    super(bindingComponent, root
        , (ConstraintLayout) bindings[0]
        , (TextInputEditText) bindings[4]
        , (TextInputLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    ImageView startIcon = (ImageView) bindings[5];
    this.rootLayout.setTag(null);
    this.inputEdit.setTag(null);
    this.inputLayout.setTag(null);
    this.suffixView.setTag(null);
    this.counterView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new ClickListener(this, 1);
    // Requests the first full bind, so every view is filled even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because 0x100 alone is enough: every mask in executeBindings
        // contains it.
        mDirtyFlags = 0x100L;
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
      if (21 == variableId) {
          setIsHelperEnabled((Boolean) variable);
      }
      else if (22 == variableId) {
          // Id 22 has no setter here: it is stored directly under bit 0x2 and feeds the start icon
          // drawable, while id 20 goes to setStartIconRes and reaches only the click callback.
          this.mStartIconResValue = (Integer) variable;
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          notifyPropertyChanged(22);
          super.requestRebind();
      }
      else if (23 == variableId) {
          setSuffixText((String) variable);
      }
      else if (26 == variableId) {
          setHintText((CharSequence) variable);
      }
      else if (20 == variableId) {
          setStartIconRes((Integer) variable);
      }
      else if (24 == variableId) {
          setCounterText((CharSequence) variable);
      }
      else if (30 == variableId) {
          setClickHandler((FormEventListener) variable);
      }
      else if (25 == variableId) {
          setErrorText((CharSequence) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setIsHelperEnabled(Boolean IsHelperEnabled) {
    // Every setter keeps the same order: store the field, OR its bit under the lock, notify
    // observers of the id, then request a rebind.
    this.mIsHelperEnabled = IsHelperEnabled;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  public final void setSuffixText(String SuffixText) {
    this.mSuffixText = SuffixText;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public final void setHintText(CharSequence HintText) {
    this.mHintText = HintText;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public final void setCounterText(CharSequence CounterText) {
    this.mCounterText = CounterText;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public final void setErrorText(CharSequence ErrorText) {
    this.mErrorText = ErrorText;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void setStartIconRes(Integer StartIconRes) {
    // This value reaches no view; onClick reads it at click time and passes it to the handler.
    this.mStartIconRes = StartIconRes;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public final void setClickHandler(FormEventListener ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Copies and clears the flags in one locked step, so a setter that runs during the bind leaves
    // its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isHelperEnabled = mIsHelperEnabled;
    Integer startIconResValue = mStartIconResValue;
    String suffixText = mSuffixText;
    CharSequence hintText = mHintText;
    CharSequence counterText = mCounterText;
    CharSequence errorText = mErrorText;
    String helperText = null;

    long helperDirty = dirtyFlags & 0x101L;
    if (helperDirty != 0) {
        // safeUnbox turns null into false, so setIsHelperEnabled(null) sets null helper text just
        // as false does; only true loads the string.
        boolean isHelperEnabledJavaLangBooleanTrue = ViewDataBinding.safeUnbox(isHelperEnabled);
        if (helperDirty != 0) {
                if (isHelperEnabledJavaLangBooleanTrue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }
        if (isHelperEnabledJavaLangBooleanTrue) {
            helperText = inputLayout.getResources().getString(R.string.menu_vehicles_filter);
        }
    }
    long startIconDirty = dirtyFlags & 0x102L;
    // A null start icon value unboxes to 0, so resource 0 is passed to setStartIconDrawable.
    int startIconResValueInt = startIconDirty != 0 ? ViewDataBinding.safeUnbox(startIconResValue) : 0;
    long suffixDirty = dirtyFlags & 0x104L;
    long hintDirty = dirtyFlags & 0x108L;
    long counterDirty = dirtyFlags & 0x120L;
    long errorDirty = dirtyFlags & 0x180L;
    // Runs only on a full rebind, so the input type and click listener are set once and not on
    // each value change.
    if ((dirtyFlags & 0x100L) != 0) {
        if (ViewDataBinding.getBuildSdkInt() >= 3) {
            // no keyboard; the field only reacts to clicks
            inputEdit.setInputType(0);
        }
      this.inputEdit.setOnClickListener(mCallback5);
    }
    if (hintDirty != 0) {
      TextViewBindingAdapter.setText(this.inputEdit, hintText);
    }
    if ((dirtyFlags & 0x101L) != 0) {
      this.inputLayout.setHelperText(helperText);
    }
    if (startIconDirty != 0) {
      this.inputLayout.setStartIconDrawable(startIconResValueInt);
    }
    if (suffixDirty != 0) {
      this.inputLayout.setSuffixText(suffixText);
    }
    if (counterDirty != 0) {
      // counterText goes to suffixView here and errorText to counterView below.
      TextViewBindingAdapter.setText(this.suffixView, counterText);
    }
    if (errorDirty != 0) {
      TextViewBindingAdapter.setText(this.counterView, errorText);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // The sourceId and the view are ignored. With no handler set, the click does nothing, and a
    // null startIconRes is passed on as is.
    Integer startIconRes = mStartIconRes;
    FormEventListener clickHandler = mClickHandler;
    if (clickHandler != null) {
      clickHandler.onFieldClick(startIconRes);
    }
  }

}
