/*
 * Shows a VehicleStatus as a localized label in one text view. setModel stores the model under bit
 * 0x1 and requests a rebind; executeBindings, on that bit or the full-rebind bit 0x2, picks a
 * string by testing the model's state. The constructor does not call invalidateAll, so the text
 * stays untouched until setModel or invalidateAll runs.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.data.model.VehicleStatus;
import app.util.FlagUtils;

public final class VehicleStatusBindingImpl extends VehicleStatusBinding {

  public long mDirtyFlags;

  public VehicleStatusBindingImpl(DataBindingComponent bindingComponent, View root,
      TextView statusText) {
    super(bindingComponent, root, statusText);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      // Only id 36 is accepted; a value of the wrong type throws ClassCastException at the cast.
      if (36 == variableId) {
          setModel((VehicleStatus) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setModel(VehicleStatus Model) {
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(36);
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
    VehicleStatus model = mModel;
    long modelDirty = dirtyFlags & 0x3L;
    String statusLabel;

    // A null model yields a null label, which clears the text.
    if (modelDirty != 0 && model != null) {
        Context context = getRoot().getContext();
        int modelState = model.state;
        // State 1 is tested before state 2, so when both match, the active label wins; when
        // neither matches, the empty string is set rather than null.
        statusLabel = FlagUtils.matches(modelState, 1) ? context.getResources().getString(R.string.vehicles_active)
                : FlagUtils.matches(modelState, 2) ? context.getResources().getString(R.string.vehicles_sold) : "";
    }
    else {
        statusLabel = null;
    }
      if (modelDirty != 0) {
        TextViewBindingAdapter.setText(this.statusText, statusLabel);
      }
  }

}
