/*
 * Binds a TypeEditViewModel to the type edit form, where five LiveData values (color, icon id,
 * type id, name and a reserved flag) feed the name field, two icon pickers and a reserved-category
 * label. Each LiveData is observed in a numbered slot, and a change sets that slot's dirty bit
 * through onFieldChange, while setViewModel and invalidateAll set broader bits. executeBindings
 * copies the bits, re-reads and re-registers only the LiveData whose mask is hit, and then updates
 * just the matching views. Listeners for the name field and pickers are attached only on a full
 * invalidation.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garlavik.android.ui.itemview.IconPickerItemView;

import app.db.entity.IconPickerItem;
import app.viewmodel.TypeEditViewModel;
import app.ui.listeners.MultiTypeCallback;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.scale.ChipSelectionBinding;

public final class ItemFormBinding extends FormBindingBase2 {
    /**
     * Maps the resource ids of four more layout views to binding indexes 5 to 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 color, 0x2 icon id, 0x4 type id, 0x8 name, 0x10 reserved flag, 0x20 view model
     * replaced, 0x40 full invalidation.
     */
    public long mDirtyFlags;
    /**
     * The three listener fields are read only when executeBindings sees bit 0x40, so they must be
     * assigned before that pass; a later assignment takes effect only after another invalidateAll.
     */
    public MultiTypeCallback textWatcher;
    public CallbackDispatcher nameListener;
    public CallbackAdapter iconListener;

    static {
        sViewsWithIds.put(R.id.export_vehicle_layout, 5);
        sViewsWithIds.put(R.id.sheet_content, 6);
        sViewsWithIds.put(R.id.category_name_layout, 7);
        sViewsWithIds.put(R.id.vehiclelist_note, 8);
    }

    public ItemFormBinding(DataBindingComponent bindingComponent, View root, CoordinatorLayout coordinatorLayout,
            TextInputEditText nameInput, TextInputLayout nameLayout, IconPickerItemView iconPicker,
            TextView labelView, IconPickerItemView colorPicker) {
        super(bindingComponent, root, coordinatorLayout, nameInput, nameLayout, iconPicker, labelView, colorPicker);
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
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 on its own is enough, because every update mask in executeBindings includes it,
            // so all values are re-read and the listeners re-attached.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings
        // (0 color, 1 icon id, 2 type id, 3 name, 4 reserved). fieldId 0 means the whole value
        // changed, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelColorLiveData(fieldId);
            case 1 :
                return onChangeViewModelIconNameLiveData(fieldId);
            case 2 :
                return onChangeViewModelLabelLiveData(fieldId);
            case 3 :
                return onChangeViewModelNameLiveData(fieldId);
            case 4 :
                // Returning true makes the base class schedule a rebind; the reserved flag slot is
                // handled inline rather than through a helper.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeViewModelColorLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelIconNameLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelNameLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelLabelLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(TypeEditViewModel viewModel) {
        // The 0x20 bit is part of every LiveData mask, so a new view model forces each of its five
        // sources to be re-registered and re-read.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // 62 is the same variable id that setVariable accepts.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Only id 62 is recognised; any other id leaves the binding untouched and is reported as
        // not set.
        if (62 == variableId) {
            setViewModel((TypeEditViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Starts at 0, which is View.VISIBLE, and becomes GONE only when the reserved flag is
        // false or null.
        int labelVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TypeEditViewModel viewModel = this.viewModel;
        Integer viewModelColorValue;
        Integer viewModelIconNameValue;
        String labelText;
        String viewModelNameValue;

        // 0x7f covers every input bit. When none is set, all values stay null and each view update
        // below is skipped by its own mask.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelColorLiveData;
                if (viewModel != null) {
                    viewModelColorLiveData = viewModel.colorLiveData;
                } else {
                    viewModelColorLiveData = null;
                }
                // Re-registering slot 0 moves observation to the current view model's LiveData;
                // with a null view model the slot is given null, so nothing is observed there.
                updateLiveDataRegistration(0, viewModelColorLiveData);
                if (viewModelColorLiveData != null) {
                    viewModelColorValue = (Integer) viewModelColorLiveData.getValue();
                } else {
                    viewModelColorValue = null;
                }
            } else {
                viewModelColorValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelIconNameLiveData;
                if (viewModel != null) {
                    viewModelIconNameLiveData = viewModel.iconIdLiveData;
                } else {
                    viewModelIconNameLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelIconNameLiveData);
                if (viewModelIconNameLiveData != null) {
                    viewModelIconNameValue = (Integer) viewModelIconNameLiveData.getValue();
                } else {
                    viewModelIconNameValue = null;
                }
            } else {
                viewModelIconNameValue = null;
            }
            long labelDirty = dirtyFlags & 0x64L;
            if (labelDirty != 0) {
                LiveData viewModelLabelLiveData;
                if (viewModel != null) {
                    viewModelLabelLiveData = viewModel.typeIdLiveData;
                } else {
                    viewModelLabelLiveData = null;
                }
                updateLiveDataRegistration(2, viewModelLabelLiveData);
                // A null view model or a null value unboxes to 0, which gives the trips wording;
                // only a type id of exactly 1 selects the fillups wording.
                boolean labelIsOne = ViewDataBinding.safeUnbox(viewModelLabelLiveData != null ? (Integer) viewModelLabelLiveData.getValue() : null) == 1;
                if (labelDirty != 0) {
                    dirtyFlags |= labelIsOne ? 0x400L : 0x200L;
                }
                // Example: type id 1 picks category_reserved_fillups as the subject, which is then
                // formatted into category_reserved.
                String labelSubject = this.labelView.getResources().getString(labelIsOne ? R.string.category_reserved_fillups : R.string.category_reserved_trips);
                labelText = this.labelView.getResources().getString(R.string.category_reserved, labelSubject);
            } else {
                labelText = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData viewModelNameLiveData;
                if (viewModel != null) {
                    viewModelNameLiveData = viewModel.nameLiveData;
                } else {
                    viewModelNameLiveData = null;
                }
                updateLiveDataRegistration(3, viewModelNameLiveData);
                if (viewModelNameLiveData != null) {
                    viewModelNameValue = (String) viewModelNameLiveData.getValue();
                } else {
                    viewModelNameValue = null;
                }
            } else {
                viewModelNameValue = null;
            }
            long reservedDirty = dirtyFlags & 0x70L;
            if (reservedDirty != 0) {
                LiveData viewModelReservedLiveData;
                if (viewModel != null) {
                    viewModelReservedLiveData = viewModel.isReservedLiveData;
                } else {
                    viewModelReservedLiveData = null;
                }
                updateLiveDataRegistration(4, viewModelReservedLiveData);
                // A null value unboxes to false, which hides the label.
                boolean viewModelReservedBoolean = ViewDataBinding.safeUnbox(viewModelReservedLiveData != null ? (Boolean) viewModelReservedLiveData.getValue() : null);
                if (reservedDirty != 0) {
                    dirtyFlags |= viewModelReservedBoolean ? 0x100L : 0x80L;
                }
                if (!viewModelReservedBoolean) {
                    labelVisibility = View.GONE;
                }
            }
        } else {
            labelText = null;
            viewModelColorValue = null;
            viewModelIconNameValue = null;
            viewModelNameValue = null;
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The name text is pushed on a name change (0x8), a new view model or a full
            // invalidation. The adapter's setText skips the write when the text content is
            // unchanged.
            TextViewBindingAdapter.setText(this.nameInput, viewModelNameValue);
        }
        // Listeners are attached only on a full invalidation, so a value change never replaces
        // them.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.textWatcher);
            this.iconPicker.setOnValueChangedListener(new ChipSelectionBinding(nameListener));
            this.colorPicker.setOnValueChangedListener(new ChipSelectionBinding(iconListener));
        }
        // Each picker is synced only when its own source or the view model changed; for example, a
        // lone 0x1 change reaches only this picker call.
        if ((dirtyFlags & 0x61L) != 0) {
            IconPickerItem.syncPickerValue(this.iconPicker, viewModelColorValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Visibility follows the reserved flag alone (mask 0x70), while the label text is set
            // separately under mask 0x64.
            this.labelView.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            IconPickerItem.syncPickerValue(this.colorPicker, viewModelIconNameValue);
        }
    }
}
