/*
 * Binds a group of four check boxes and a status text to a VehicleFilterViewModel in both
 * directions. Each executeBindings pass reads the dirty word, registers observers on the view
 * model's four id LiveData and four Boolean value LiveData, and then writes visibility and checked
 * state only to views whose inputs changed. Bits 1 to 128 come from LiveData changes through
 * onFieldChange, bit 256 from setSettings and bit 512 from invalidateAll. A box is shown only
 * while its id LiveData holds a value; the container shows when gpIdData or zvIdData does, and the
 * status text when glVIdData or glHIdData does. Toggling a box runs its inverse listener, which
 * writes the new state into the matching value LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.viewmodel.VehicleFilterViewModel;

public final class OptionsFilterBinding extends CheckBoxGroupBinding {
    /** Write the check boxes back: points, vertical grid, zero values, horizontal grid. */
    public final InverseBindingListener checkedListener;
    /**
     * Same pattern as checkedListener for optionC, optionD and optionB in that order, each writing
     * the value LiveData that also sets that box's checked state.
     */
    public final InverseBindingListener secondCheckedListener;
    public final InverseBindingListener thirdCheckedListener;
    public final InverseBindingListener fourthCheckedListener;
    /**
     * Starts as all ones, so the binding reads as pending until the constructor's invalidateAll
     * replaces the value with 512.
     */
    public long dirtyFlags = -1;
    public final TextView statusText;

    public OptionsFilterBinding(View view, DataBindingComponent bindingComponent) {
        // Asks mapBindings for seven slots with no includes and no id table; the private
        // constructor casts slots 0 to 6 to their view types, and a cast fails with
        // ClassCastException if a slot holds another type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
    }

    // The views are resolved once by mapBindings and handed over as an array.
    private OptionsFilterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (LinearLayout) bindings[4], (MaterialCheckBox) bindings[5], (MaterialCheckBox) bindings[3], (MaterialCheckBox) bindings[2], (MaterialCheckBox) bindings[6]);
        // Each lambda reads settings when it fires, so a later setSettings redirects the writes
        // without new listeners, and with no view model the user's toggle is not written anywhere.
        this.checkedListener = () -> { if (settings != null) settings.gpValueData.setValue(optionA.isChecked()); };
        this.secondCheckedListener = () -> { if (settings != null) settings.glVValueData.setValue(optionC.isChecked()); };
        this.thirdCheckedListener = () -> { if (settings != null) settings.zvValueData.setValue(optionD.isChecked()); };
        this.fourthCheckedListener = () -> { if (settings != null) settings.glHValueData.setValue(optionB.isChecked()); };
        ((LinearLayout) bindings[0]).setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.container.setTag(null);
        this.optionA.setTag(null);
        this.optionB.setTag(null);
        this.optionC.setTag(null);
        this.optionD.setTag(null);
        setRootTag(view);
        // Bit 512 lies inside every mask in executeBindings, so the first pass registers all
        // observers, sets every view and attaches the listeners.
        invalidateAll();
    }

    @Override // app.databinding.CheckBoxGroupBinding
    public final void setSettings(VehicleFilterViewModel filterViewModel) {
        // The field is assigned outside the lock; only the dirty bit 256 is set under it.
        this.settings = filterViewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        // 62 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        boolean z;
        // Only id 62 is handled, and a value of another type throws ClassCastException on the
        // cast.
        if (62 == variableId) {
            setSettings((VehicleFilterViewModel) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Copying and clearing under the lock keeps any change that arrives during the pass
            // for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if setSettings runs
        // meanwhile.
        VehicleFilterViewModel vehicleFilterViewModel = this.settings;
        boolean gpIdSet;
        int optionAVisibility;
        boolean glVIdSet;
        int optionCVisibility;
        boolean optionDChecked;
        LiveData<Integer> glHIdData;
        Integer glHId;
        boolean glHIdSet;
        int optionBVisibility;
        LiveData<Integer> zvIdData;
        Integer zvId;
        boolean zvIdSet;
        int optionDVisibility;
        boolean optionBChecked;
        boolean optionCChecked;
        boolean optionAChecked;
        // Mask 1023 covers every bit from 1 to 512; with none of them set, every view update below
        // is skipped.
        if ((j & 1023) != 0) {
            // Mask 785 is gpIdData (1), zvIdData (16), settings (256) and full invalidation (512),
            // because the container's visibility needs gpIdData when zvIdData changes too.
            if ((j & 785) != 0) {
                LiveData<Integer> gpIdData;
                if (vehicleFilterViewModel != null) {
                    gpIdData = vehicleFilterViewModel.gpIdData;
                } else {
                    gpIdData = null;
                }
                // Slot 0 observes gpIdData; its later changes reach onFieldChange with
                // localFieldId 0, which sets bit 1.
                updateLiveDataRegistration(0, gpIdData);
                // Only whether the id LiveData holds a non-null value matters; the id itself is
                // never used.
                gpIdSet = (gpIdData != null ? gpIdData.getValue() : null) != null;
                if ((j & 785) != 0) {
                    if (gpIdSet) {
                        j |= 8192;
                    } else {
                        j |= 4096;
                    }
                }
                if ((j & 769) != 0) {
                    if (gpIdSet) {
                        j |= 131072;
                    } else {
                        j |= 65536;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so optionA hides while gpIdData holds no
                // value.
                if ((j & 769) != 0 && !gpIdSet) {
                    optionAVisibility = 8;
                } else {
                    optionAVisibility = 0;
                }
            } else {
                gpIdSet = false;
                optionAVisibility = 0;
            }
            // Mask 778 is glVIdData (2), glHIdData (8), 256 and 512, so the status text is
            // recomputed when either id changes.
            if ((j & 778) != 0) {
                LiveData<Integer> glVIdData;
                if (vehicleFilterViewModel != null) {
                    glVIdData = vehicleFilterViewModel.glVIdData;
                } else {
                    glVIdData = null;
                }
                updateLiveDataRegistration(1, glVIdData);
                glVIdSet = (glVIdData != null ? glVIdData.getValue() : null) != null;
                if ((j & 770) != 0) {
                    if (glVIdSet) {
                        j |= 2097152;
                    } else {
                        j |= 1048576;
                    }
                }
                // Bit 4194304 marks that glVIdData holds no value, which makes the block further
                // down read glHIdData for the status text.
                if ((j & 778) != 0) {
                    if (glVIdSet) {
                        j |= 8388608;
                    } else {
                        j |= 4194304;
                    }
                }
                if ((j & 770) != 0 && !glVIdSet) {
                    optionCVisibility = 8;
                } else {
                    optionCVisibility = 0;
                }
            } else {
                glVIdSet = false;
                optionCVisibility = 0;
            }
            if ((j & 772) != 0) {
                LiveData<Boolean> zvValueData;
                if (vehicleFilterViewModel != null) {
                    zvValueData = vehicleFilterViewModel.zvValueData;
                } else {
                    zvValueData = null;
                }
                updateLiveDataRegistration(2, zvValueData);
                // safeUnbox turns null into false, so a missing view model or an empty LiveData
                // leaves the box unchecked.
                optionDChecked = ViewDataBinding.safeUnbox(zvValueData != null ? zvValueData.getValue() : null);
            } else {
                optionDChecked = false;
            }
            if ((j & 776) != 0) {
                if (vehicleFilterViewModel != null) {
                    glHIdData = vehicleFilterViewModel.glHIdData;
                } else {
                    glHIdData = null;
                }
                updateLiveDataRegistration(3, glHIdData);
                if (glHIdData != null) {
                    glHId = glHIdData.getValue();
                } else {
                    glHId = null;
                }
                glHIdSet = glHId != null;
                if ((j & 776) != 0) {
                    if (glHIdSet) {
                        j |= 524288;
                    } else {
                        j |= 262144;
                    }
                }
                // Fixed here from glHIdData alone, before glHIdSet is later reused for the status
                // text.
                optionBVisibility = glHIdSet ? 0 : 8;
            } else {
                // glHIdData stays null here, so if only glVIdData changed, the later block fetches
                // it itself.
                glHIdData = null;
                glHId = null;
                optionBVisibility = 0;
                glHIdSet = false;
            }
            if ((j & 784) != 0) {
                if (vehicleFilterViewModel != null) {
                    zvIdData = vehicleFilterViewModel.zvIdData;
                } else {
                    zvIdData = null;
                }
                updateLiveDataRegistration(4, zvIdData);
                if (zvIdData != null) {
                    zvId = zvIdData.getValue();
                } else {
                    zvId = null;
                }
                zvIdSet = zvId != null;
                if ((j & 784) != 0) {
                    if (zvIdSet) {
                        j |= 32768;
                    } else {
                        j |= 16384;
                    }
                }
                // Fixed here from zvIdData alone, before zvIdSet is later reused for the
                // container.
                optionDVisibility = zvIdSet ? 0 : 8;
            } else {
                zvIdData = null;
                zvId = null;
                optionDVisibility = 0;
                zvIdSet = false;
            }
            if ((j & 800) != 0) {
                LiveData<Boolean> glHValueData;
                if (vehicleFilterViewModel != null) {
                    glHValueData = vehicleFilterViewModel.glHValueData;
                } else {
                    glHValueData = null;
                }
                updateLiveDataRegistration(5, glHValueData);
                optionBChecked = ViewDataBinding.safeUnbox(glHValueData != null ? glHValueData.getValue() : null);
            } else {
                optionBChecked = false;
            }
            if ((j & 832) != 0) {
                LiveData<Boolean> glVValueData;
                if (vehicleFilterViewModel != null) {
                    glVValueData = vehicleFilterViewModel.glVValueData;
                } else {
                    glVValueData = null;
                }
                updateLiveDataRegistration(6, glVValueData);
                optionCChecked = ViewDataBinding.safeUnbox(glVValueData != null ? glVValueData.getValue() : null);
            } else {
                optionCChecked = false;
            }
            if ((j & 896) != 0) {
                LiveData<Boolean> gpValueData;
                if (vehicleFilterViewModel != null) {
                    gpValueData = vehicleFilterViewModel.gpValueData;
                } else {
                    gpValueData = null;
                }
                updateLiveDataRegistration(7, gpValueData);
                optionAChecked = ViewDataBinding.safeUnbox(gpValueData != null ? gpValueData.getValue() : null);
            } else {
                optionAChecked = false;
            }
        } else {
            optionAChecked = false;
            optionCVisibility = 0;
            gpIdSet = false;
            optionAVisibility = 0;
            optionCChecked = false;
            optionDVisibility = 0;
            optionDChecked = false;
            glVIdSet = false;
            glHIdData = null;
            glHId = null;
            optionBChecked = false;
            optionBVisibility = 0;
            zvIdData = null;
            glHIdSet = false;
            zvId = null;
            zvIdSet = false;
        }
        // Runs only when glVIdData holds no value, because the status text then depends on
        // glHIdData. Example: only glVIdData changed to null, so j is 2 and the glH block above
        // was skipped; this block fetches glHIdData, registers slot 3 and, if it holds 4, glHIdSet
        // becomes true and the status text stays visible.
        if ((j & 4194304) != 0) {
            if (vehicleFilterViewModel != null) {
                glHIdData = vehicleFilterViewModel.glHIdData;
            }
            updateLiveDataRegistration(3, glHIdData);
            glHIdSet = (glHIdData != null ? glHIdData.getValue() : glHId) != null;
            if ((j & 776) != 0) {
                if (glHIdSet) {
                    j |= 524288;
                } else {
                    j |= 262144;
                }
            }
        }
        // Same for the container: when gpIdData holds no value, zvIdData decides, and it is
        // fetched here if only gpIdData changed and the zvId block was skipped.
        if ((j & 4096) != 0) {
            if (vehicleFilterViewModel != null) {
                zvIdData = vehicleFilterViewModel.zvIdData;
            }
            updateLiveDataRegistration(4, zvIdData);
            zvIdSet = (zvIdData != null ? zvIdData.getValue() : zvId) != null;
            if ((j & 784) != 0) {
                if (zvIdSet) {
                    j |= 32768;
                } else {
                    j |= 16384;
                }
            }
        }
        int containerVisibility;
        if ((j & 785) != 0) {
            // zvIdSet now holds gpIdSet OR zvIdSet. Example: gp id null and zv id 7 gives 0
            // (visible); both null gives 8 (GONE).
            if (gpIdSet) {
                zvIdSet = true;
            }
            if ((j & 785) != 0) {
                if (zvIdSet) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
            containerVisibility = zvIdSet ? 0 : 8;
        } else {
            containerVisibility = 0;
        }
        int statusTextVisibility;
        if ((j & 778) != 0) {
            // glHIdSet now holds glVIdSet OR glHIdSet; optionB's visibility was already fixed from
            // the unmerged value.
            if (glVIdSet) {
                glHIdSet = true;
            }
            if ((j & 778) != 0) {
                if (glHIdSet) {
                    j |= 33554432;
                } else {
                    j |= 16777216;
                }
            }
            statusTextVisibility = glHIdSet ? 0 : 8;
        } else {
            statusTextVisibility = 0;
        }
        // Each view is written only when one of its input bits is set, so views whose data did not
        // change are left alone.
        if ((j & 778) != 0) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((j & 785) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if ((j & 896) != 0) {
            // The adapter only calls setChecked when the state differs, so a change the user just
            // made, echoed back through the LiveData, does not loop.
            CompoundButtonBindingAdapter.setChecked(this.optionA, optionAChecked);
        }
        if ((j & 769) != 0) {
            this.optionA.setVisibility(optionAVisibility);
        }
        // The listeners are attached only on a full invalidation (bit 512), not when settings or
        // LiveData change.
        if ((j & 512) != 0) {
            // With a null change listener, the adapter's own listener only calls the inverse
            // listener, which stores the new state in the view model.
            CompoundButtonBindingAdapter.setListeners(this.optionA, null, this.checkedListener);
            CompoundButtonBindingAdapter.setListeners(this.optionC, null, this.secondCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.optionD, null, this.thirdCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.optionB, null, this.fourthCheckedListener);
        }
        if ((j & 800) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionB, optionBChecked);
        }
        if ((j & 776) != 0) {
            this.optionB.setVisibility(optionBVisibility);
        }
        if ((j & 832) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionC, optionCChecked);
        }
        if ((j & 770) != 0) {
            this.optionC.setVisibility(optionCVisibility);
        }
        if ((j & 772) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionD, optionDChecked);
        }
        if ((784 & j) != 0) {
            this.optionD.setVisibility(optionDVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any observed change.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the word rather than adding to it, since 512 alone already selects every
            // update.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        boolean z = false;
        // localFieldId is the slot given to updateLiveDataRegistration, and LiveData changes
        // arrive with fieldId 0; a true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onOptionOneChanged(fieldId);
            case 1:
                return onOptionTwoChanged(fieldId);
            case 2:
                return onOptionThreeChanged(fieldId);
            case 3:
                return onOptionFourChanged(fieldId);
            case 4:
                return onOptionFiveChanged(fieldId);
            case 5:
                return onOptionSixChanged(fieldId);
            case 6:
                return onOptionSevenChanged(fieldId);
            case 7:
                // Slot 7 is gpValueData, which sets bit 128 and so optionA's checked state.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 128;
                        z = true;
                    }
                }
                return z;
            default:
                return false;
        }
    }

    /**
     * Slot 0, gpIdData: bit 1 updates optionA's visibility and the container.
     */
    public final boolean onOptionOneChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, glVIdData: bit 2 updates optionC's visibility and the status text.
     */
    public final boolean onOptionTwoChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, zvValueData: bit 4 updates optionD's checked state.
     */
    public final boolean onOptionThreeChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, glHIdData: bit 8 updates optionB's visibility and the status text.
     */
    public final boolean onOptionFourChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, zvIdData: bit 16 updates optionD's visibility and the container.
     */
    public final boolean onOptionFiveChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, glHValueData: bit 32 updates optionB's checked state.
     */
    public final boolean onOptionSixChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, glVValueData: bit 64 updates optionC's checked state.
     */
    public final boolean onOptionSevenChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }
}
