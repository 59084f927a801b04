/*
 * Binds a fill-up form's views to a FillupViewModel and a FormEventListener, and keeps each view
 * in step with the view model's LiveData values. The constructor uses the INCLUDES and VIEW_IDS
 * tables to map the inflated view tree into fields, registers the included sub-bindings and calls
 * invalidateAll. Changes arrive through setViewModel, setHandler and onFieldChange, and each of
 * these only sets bits in dirtyFlags under the object's lock. executeBindings later takes and
 * clears those bits, then writes to the views only the values whose bits were set.
 * hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings each forward to the
 * same 18 included sub-bindings.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.scale.ChipSelectionBinding;
import app.units.FuelType;
import app.units.UnitRegistry;
import app.data.model.VehicleItem;
import app.viewmodel.FillupViewModel;
import app.viewmodel.LoadState2;

import de.garlavik.android.R;
import de.garlavik.android.ui.widget.ChipSelector;
import de.garlavik.android.ui.widget.FillingLevelView;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Apart from scrollView and the listeners, every view field is inherited from FormBinding4 and
 * filled through the super call in the private constructor; this class decides when those views
 * are updated and with what values.
 */
public final class FuelingFormBinding extends FormBinding4 {

    /**
     * Include table for the 38 binding slots: for each parent slot it names the included layouts
     * and the slots that receive their sub-bindings, which mapBindings uses while walking the view
     * tree.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps layout view ids to slots 32 to 37, the highest of the 38 slots that mapBindings fills.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(38);
        // Slot 2 takes one include at slot 14, slot 3 takes nine at slots 15 to 23, and slot 12
        // takes eight at slots 24 to 31; the private constructor casts these same slot numbers, so
        // a change here has to be mirrored there.
        INCLUDES.setIncludes(
            2, new String[]{"vehiclelistitem_vehiclepicture"}, new int[]{14}, new int[]{R.layout.vehiclelistitem_vehiclepicture});
        INCLUDES.setIncludes(
            3, new String[]{
                        "textfield_clickable", "textfield_clickable", "textfield_clickable", "textfield_clickable",
                        "textfield_clickable", "textfield_clickable_dropdown", "item_warning", "textfield_clickable_reset",
                        "textfield_clickable_reset"
                }, new int[]{15, 16, 17, 18, 19, 20, 21, 22, 23},
            new int[]{R.layout.textfield_clickable, R.layout.textfield_clickable, R.layout.textfield_clickable,
                    R.layout.textfield_clickable, R.layout.textfield_clickable, R.layout.textfield_clickable_dropdown,
                    R.layout.item_warning, R.layout.textfield_clickable_reset, R.layout.textfield_clickable_reset});
        INCLUDES.setIncludes(
            12, new String[]{
                        "item_warning", "item_title_value_suffix", "item_title_value_suffix", "item_title_value_suffix",
                        "item_title_value_suffix", "item_title_value_suffix", "item_title_value_suffix", "item_title_value_suffix"
                }, new int[]{24, 25, 26, 27, 28, 29, 30, 31},
            new int[]{R.layout.item_warning, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix,
                    R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix,
                    R.layout.item_title_value_suffix, R.layout.item_title_value_suffix});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.row_container, 32);
        VIEW_IDS.put(R.id.row_labels1, 33);
        VIEW_IDS.put(R.id.row_labels2, 34);
        VIEW_IDS.put(R.id.row_row3, 35);
        VIEW_IDS.put(R.id.switch_label, 36);
        VIEW_IDS.put(R.id.row_row4, 37);
    }

    /**
     * Slot 1; executeBindings always gives it the opposite visibility of progressBar, so the form
     * content is hidden while progress is shown.
     */
    public final NestedScrollView scrollView;
    /**
     * The listener objects are built once per binding, each taking this binding and a number.
     * executeBindings attaches them to firstSwitch, secondSwitch, dropdownField, secondDropdown
     * and chipSelector, but only on an invalidate-all pass.
     */
    public final InverseCheckListener checkedListener = new InverseCheckListener(this, 0);
    public final CallbackDispatcher switchListener = new CallbackDispatcher(this, 24);
    public final CallbackAdapter textListener = new CallbackAdapter(this, 28);
    public final TaggedCallback textListener2 = new TaggedCallback(this, 24);
    public final InverseCheckListener selectionListener = new InverseCheckListener(this, 1);
    /**
     * Bit set of pending work. onFieldChange sets bit n for local id n from 0 to 34, setViewModel
     * sets 0x800000000, setHandler sets 0x1000000000 and invalidateAll sets 0x2000000000. The
     * initial -1 marks every bit and is overwritten by the constructor's invalidateAll. Every read
     * and write happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    /**
     * mapBindings walks rootView once and returns the 38 slots described by INCLUDES and VIEW_IDS,
     * which the private constructor then casts.
     */
    public FuelingFormBinding(View rootView, DataBindingComponent component) {
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 38, INCLUDES, VIEW_IDS));
    }

    /**
     * Each slot is cast to the type that the matching FormBinding4 parameter expects, so a layout
     * whose slot holds a different view type fails here with a ClassCastException.
     */
    private FuelingFormBinding(View rootView, DataBindingComponent component, Object[] bindings) {
        super(component, rootView, (OutlinedTextInputBinding) bindings[22], (TextTripleBinding) bindings[28],
            (OutlinedTextInputBinding) bindings[23], (ConstraintLayout) bindings[3], (FieldsBindingBase) bindings[15],
            (CoordinatorLayout) bindings[0], (FieldsBindingBase) bindings[19], (TextView) bindings[4], (FillingLevelView) bindings[8],
            (TextPairBinding2) bindings[21], (TextView) bindings[6], (TextInputBinding) bindings[20],
            (ContentLoadingProgressBar) bindings[13], (SwitchMaterial) bindings[9], (SwitchMaterial) bindings[7],
            (MaterialAutoCompleteTextView) bindings[11], (FieldsBindingBase) bindings[16],
            (TextPairBinding2) bindings[24], (TextTripleBinding) bindings[25], (TextTripleBinding) bindings[29],
            (TextTripleBinding) bindings[26], (TextTripleBinding) bindings[27], (TextTripleBinding) bindings[31],
            (FieldsBindingBase) bindings[18], (LinearLayout) bindings[2], (TextTripleBinding) bindings[30],
            (MaterialAutoCompleteTextView) bindings[10],
            (ChipSelector) bindings[5], (FieldsBindingBase) bindings[17], (ItemRowBinding) bindings[14]);

        // Plain views that are kept have their tag cleared once they are looked up. Included
        // layouts are instead registered with setContainedBinding as children of this binding.
        scrollView = (NestedScrollView) bindings[1];
        scrollView.setTag(null);
        ((GridLayout) bindings[12]).setTag(null);

        setContainedBinding(primaryInput);
        setContainedBinding(primaryLayout);
        setContainedBinding(secondaryInput);
        rootLayout.setTag(null);
        setContainedBinding(secondaryLayout);
        coordinatorLayout.setTag(null);
        setContainedBinding(tertiaryLayout);
        titleText.setTag(null);
        fillingLevelView.setTag(null);
        setContainedBinding(headerBinding);
        subtitleText.setTag(null);
        setContainedBinding(progressSection);
        progressBar.setTag(null);
        firstSwitch.setTag(null);
        secondSwitch.setTag(null);
        dropdownField.setTag(null);
        setContainedBinding(fourthLayout);
        setContainedBinding(fifthHeader);
        setContainedBinding(sixthLayout);
        setContainedBinding(seventhLayout);
        setContainedBinding(eighthLayout);
        setContainedBinding(ninthLayout);
        setContainedBinding(tenthLayout);
        setContainedBinding(eleventhLayout);
        rowContainer.setTag(null);
        setContainedBinding(twelfthLayout);
        secondDropdown.setTag(null);
        chipSelector.setTag(null);
        setContainedBinding(thirteenthLayout);
        setContainedBinding(contentFooter);

        // setRootTag links rootView to this binding. invalidateAll comes last, so the first pass
        // finds every field already assigned.
        setRootTag(rootView);
        // invalidate all to get assigned properties
        invalidateAll();
    }

    /**
     * Returns true when this binding's own dirtyFlags is non-zero or any of the 18 included
     * bindings reports pending work. Only the own flags are read under the lock; the children are
     * asked afterwards one by one, and the first true answer ends the scan.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentFooter.hasPendingBindings()) {
            return true;
        }
        if (secondaryLayout.hasPendingBindings()) {
            return true;
        }
        if (fourthLayout.hasPendingBindings()) {
            return true;
        }
        if (thirteenthLayout.hasPendingBindings()) {
            return true;
        }
        if (eleventhLayout.hasPendingBindings()) {
            return true;
        }
        if (tertiaryLayout.hasPendingBindings()) {
            return true;
        }
        if (progressSection.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (primaryInput.hasPendingBindings()) {
            return true;
        }
        if (secondaryInput.hasPendingBindings()) {
            return true;
        }
        if (fifthHeader.hasPendingBindings()) {
            return true;
        }
        if (sixthLayout.hasPendingBindings()) {
            return true;
        }
        if (eighthLayout.hasPendingBindings()) {
            return true;
        }
        if (ninthLayout.hasPendingBindings()) {
            return true;
        }
        if (primaryLayout.hasPendingBindings()) {
            return true;
        }
        if (seventhLayout.hasPendingBindings()) {
            return true;
        }
        if (twelfthLayout.hasPendingBindings()) {
            return true;
        }
        if (tenthLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites dirtyFlags with the single bit 0x2000000000 instead of OR-ing it in. Every mask
     * that executeBindings tests before writing to a view includes that bit, so this one bit
     * refreshes all views, re-reads all LiveData and re-attaches the listeners. The method then
     * invalidates the 18 included bindings and asks for one rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000000000L;
        }
        contentFooter.invalidateAll();
        secondaryLayout.invalidateAll();
        fourthLayout.invalidateAll();
        thirteenthLayout.invalidateAll();
        eleventhLayout.invalidateAll();
        tertiaryLayout.invalidateAll();
        progressSection.invalidateAll();
        headerBinding.invalidateAll();
        primaryInput.invalidateAll();
        secondaryInput.invalidateAll();
        fifthHeader.invalidateAll();
        sixthLayout.invalidateAll();
        eighthLayout.invalidateAll();
        ninthLayout.invalidateAll();
        primaryLayout.invalidateAll();
        seventhLayout.invalidateAll();
        twelfthLayout.invalidateAll();
        tenthLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Receives the local id under which executeBindings registered a LiveData through
     * updateLiveDataRegistration. Id n sets bit 1L << n; for example, id 15 sets 0x8000 and id 32
     * sets 0x100000000. A bit is set only when fieldId is 0 and the method returns true; any other
     * fieldId, or an id above 34, returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDateField(fieldId);
            case 1:
                return onChangeTitleField(fieldId);
            case 2:
                return onChangeViewModelFlag(fieldId);
            case 3:
                return onChangeErrorField(fieldId);
            case 4:
                return onChangeCurrencyField(fieldId);
            case 5:
                return onChangeQuantityField(fieldId);
            case 6:
                return onChangeTextField(fieldId);
            case 7:
                return onChangeFuelField(fieldId);
            case 8:
                return onChangeNoteField(fieldId);
            case 9:
                return onChangeCommentField(fieldId);
            case 10:
                return onChangeDropdownField(fieldId);
            case 11:
                return onChangeTotalField(fieldId);
            case 12:
                return onChangeSwitchField(fieldId);
            case 13:
                return onChangeLoadingStateField(fieldId);
            case 14:
                return onChangeLabelField(fieldId);
            case 15:
                return onChangeCheckedField(fieldId);
            case 16:
                return onChangeDateLimitField(fieldId);
            case 17:
                return onChangeChipField(fieldId);
            case 18:
                return onChangeOdometerField(fieldId);
            case 19:
                return onChangeHintField(fieldId);
            case 20:
                return onChangeDetailField(fieldId);
            case 21:
                return onChangeIconField(fieldId);
            case 22:
                return onChangeDistanceField(fieldId);
            case 23:
                return onChangeStatusField(fieldId);
            case 24:
                return onChangeLoadingFlag(fieldId);
            case 25:
                return onChangePriceField(fieldId);
            case 26:
                return onChangeVisibleField(fieldId);
            case 27:
                return onChangeSubtitleField(fieldId);
            case 28:
                return onChangeEnabledField(fieldId);
            case 29:
                return onChangeMaxField(fieldId);
            case 30:
                return onChangeAmountField(fieldId);
            case 31:
                return onChangeWarningField(fieldId);
            case 32:
                return onChangeFillingEndField(fieldId);
            case 33:
                return onChangeSelectedField(fieldId);
            case 34:
                // Id 34 follows the same rule without a helper method and sets bit 1L << 34.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x400000000L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Local id 0 is registered for bcFuelConsum. Bit 0x1 makes the next pass re-read that value
     * and rewrite secondaryInput's text.
     */
    public final boolean onChangeDateField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 is registered for notes. Bit 0x2 updates dropdownField's text.
     */
    public final boolean onChangeTitleField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is registered for vehicle. Bit 0x8 appears in many masks, because units,
     * precisions, currency, capacity and the progress state all come from the vehicle.
     */
    public final boolean onChangeErrorField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCurrencyField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeQuantityField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is registered for station. Bit 0x40 updates secondDropdown's text.
     */
    public final boolean onChangeTextField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is registered for bifuelAdjustTrip. Bit 0x80 updates primaryInput's text.
     */
    public final boolean onChangeFuelField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 is registered for fuelType. Bit 0x100 re-resolves the fuel type name shown in
     * progressSection.
     */
    public final boolean onChangeNoteField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 is registered for isMissed. Bit 0x800 updates firstSwitch's checked state.
     */
    public final boolean onChangeTotalField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDropdownField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSelectedField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15 is registered for loadState. Bit 0x8000 recomputes whether the progress bar or
     * the scroll view is shown.
     */
    public final boolean onChangeCheckedField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14 is registered for totalCosts. Bit 0x4000 updates thirteenthLayout's subtitle.
     */
    public final boolean onChangeLabelField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDetailField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeChipField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDateLimitField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 22 is registered for date. Bit 0x400000 updates secondaryLayout's subtitle.
     */
    public final boolean onChangeDistanceField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitleField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCommentField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18 is registered for odometer. Bit 0x40000 updates fourthLayout's subtitle.
     */
    public final boolean onChangeOdometerField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePriceField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIconField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19 is registered for pricePerUnit. Bit 0x80000 re-reads the vehicle for its price
     * precision and updates eleventhLayout's subtitle.
     */
    public final boolean onChangeHintField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 29 is registered for quantity. Bit 0x20000000 updates tertiaryLayout's subtitle and
     * the filling level view's quantity.
     */
    public final boolean onChangeMaxField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 26 is registered for tank. Bit 0x4000000 recomputes the tank-dependent labels,
     * currency, capacity and chip selection.
     */
    public final boolean onChangeVisibleField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoadingFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeWarningField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 23 is registered for loading. Bit 0x800000 updates secondSwitch's checked state.
     */
    public final boolean onChangeStatusField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 28 is registered for tankFillingStartLevel. Bit 0x10000000 updates the filling
     * level view's start value.
     */
    public final boolean onChangeEnabledField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeAmountField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 32 is registered for tankFillingEndLevel. Bit 0x100000000 updates the filling level
     * view's end value.
     */
    public final boolean onChangeFillingEndField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoadingStateField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSwitchField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the view model and sets bit 0x800000000, which every data mask in executeBindings
     * contains. The next pass therefore re-reads and re-registers all LiveData of the new instance
     * and rewrites every data-driven view. notifyPropertyChanged(62) reports the change under the
     * id that setVariable maps to the view model.
     */
    @Override
    public final void setViewModel(FillupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Sets bit 0x1000000000, which the outer data mask of executeBindings leaves out. A pass
     * started only by a handler change therefore skips all LiveData reads and just hands the new
     * handler to the included bindings. 31 is the id that setVariable maps to the handler.
     */
    @Override
    public final void setHandler(FormEventListener Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * The owner goes to super first and then to the same 18 included bindings, so their LiveData
     * observation follows the same lifecycle as this binding's.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        contentFooter.setLifecycleOwner(owner);
        secondaryLayout.setLifecycleOwner(owner);
        fourthLayout.setLifecycleOwner(owner);
        thirteenthLayout.setLifecycleOwner(owner);
        eleventhLayout.setLifecycleOwner(owner);
        tertiaryLayout.setLifecycleOwner(owner);
        progressSection.setLifecycleOwner(owner);
        headerBinding.setLifecycleOwner(owner);
        primaryInput.setLifecycleOwner(owner);
        secondaryInput.setLifecycleOwner(owner);
        fifthHeader.setLifecycleOwner(owner);
        sixthLayout.setLifecycleOwner(owner);
        eighthLayout.setLifecycleOwner(owner);
        ninthLayout.setLifecycleOwner(owner);
        primaryLayout.setLifecycleOwner(owner);
        seventhLayout.setLifecycleOwner(owner);
        twelfthLayout.setLifecycleOwner(owner);
        tenthLayout.setLifecycleOwner(owner);
    }

    /**
     * Dispatches by variable id: 62 goes to setViewModel and 31 to setHandler, and both return
     * true; any other id returns false and changes nothing. The variable is cast to the setter's
     * type, so an object of the wrong type throws a ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (62 == variableId) {
            setViewModel((FillupViewModel) variable);
        } else {
            if (31 != variableId) {
                return false;
            }
            setHandler((FormEventListener) variable);
        }
        return true;
    }

    /**
     * Copies dirtyFlags and clears it under the lock, so a change that lands during this pass sets
     * fresh bits and leads to another pass instead of being lost. The pass has three phases:
     * compute values for the dirty groups (reading each LiveData and re-registering it under its
     * local id), derive progress visibility, and write values to views. Each write is guarded by
     * the mask of the bits it depends on. A value whose group is not dirty keeps a default and is
     * not written.
     */
    @Override
    public final void executeBindings() {
        // Stays 0, the value of View.VISIBLE, unless the tank block runs; it is written to the
        // view only under that block's mask.
        int fillingLevelVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FillupViewModel viewModel = this.viewModel;
        FormEventListener handler = this.handler;
        boolean isLoading;
        CharSequence quantityText;
        String dropdownText;
        int multiTanksVisibility;
        int secondaryInputVisibility;
        String secondDropdownText;
        CharSequence secondaryInputText;
        boolean firstSwitchChecked;
        CharSequence fourthLayoutText;
        CharSequence totalCostsText;
        boolean secondSwitchChecked;
        CharSequence dateText;
        Integer tankId;
        String fuelTypeName;
        CharSequence thirteenthLayoutText;
        String tankShortName;
        String subtitleLabel;
        String secondSwitchLabel;
        String secondaryInputTitle;
        String totalCostsSuffix;
        int warningVisibility;
        String tertiaryLayoutTitle;
        String totalCostsTitle;
        boolean editable;
        String formatWithUnit;
        BigDecimal fillingStart;
        String vehicleShortName;
        String titleLabel;
        String currencyName;
        BigDecimal fillingEnd;
        CharSequence primaryInputText;
        String firstSwitchLabel;
        LiveData vehicleData;
        VehicleItem vehicle;
        BigDecimal tankCapacity;
        BigDecimal quantity;
        // The outer mask is the union of the invalidate-all bit, the view-model bit and the bits
        // of the 17 registered LiveData ids. A pass started only by setHandler (bit 0x1000000000)
        // skips it, and every value then takes its default from the else branch.
        if ((0x2934ccc9cbL & dirtyFlags) != 0L) {
            // updateLiveDataRegistration(0, …) attaches this binding as an observer under id 0, so
            // a later change arrives at onFieldChange with id 0. The BigDecimal is formatted with
            // the fillup_consumption_not_set text passed as the fallback.
            if ((dirtyFlags & 0x2800000001L) != 0L) {
                LiveData secondaryInputData;
                if (viewModel != null) {
                    secondaryInputData = viewModel.bcFuelConsum;
                } else {
                    secondaryInputData = null;
                }
                updateLiveDataRegistration(0, secondaryInputData);
                BigDecimal value = secondaryInputData != null ? (BigDecimal) secondaryInputData.getValue() : null;
                secondaryInputText = ValueFormatter.formatValueOr(getRoot().getContext(), value, null,
                        getRoot().getResources().getString(R.string.fillup_consumption_not_set), false);
            } else {
                secondaryInputText = null;
            }
            // notes feeds dropdownField's text directly and is null when either the view model or
            // the LiveData is missing.
            if ((dirtyFlags & 0x2800000002L) != 0L) {
                LiveData dropdownData;
                if (viewModel != null) {
                    dropdownData = viewModel.notes;
                } else {
                    dropdownData = null;
                }
                updateLiveDataRegistration(1, dropdownData);
                if (dropdownData != null) {
                    dropdownText = (String) dropdownData.getValue();
                } else {
                    dropdownText = null;
                }
            } else {
                dropdownText = null;
            }
            int titleMaxDecimals;
            int totalCostMaxDecimals;
            // The vehicle is read whenever a value derived from it may change. That covers the
            // vehicle itself (0x8), the tank (0x4000000), pricePerUnit (0x80000) and quantity
            // (0x20000000), because later blocks use its precision, currency, units or capacity.
            if ((0x2824080008L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    vehicleData = viewModel.vehicle;
                } else {
                    vehicleData = null;
                }
                updateLiveDataRegistration(3, vehicleData);
                if (vehicleData != null) {
                    vehicle = (VehicleItem) vehicleData.getValue();
                } else {
                    vehicle = null;
                }
                // Quantity decimals come from vehicle.precision; for example, a vehicle with
                // precision 2 passes 2 to the quantity formatter. With no vehicle, or when no
                // quantity-related bit is set, the value is 0.
                titleMaxDecimals = (dirtyFlags & 0x2820000008L) != 0L && vehicle != null ? vehicle.precision : 0;
                long vehicleFlags = dirtyFlags & 0x2800000008L;
                if (vehicleFlags != 0L) {
                    Boolean bcFuelEnabled;
                    boolean isMultiTanks;
                    int tankType;
                    if (vehicle != null) {
                        // A true bcDisabled hides secondaryInput. safeUnbox turns a null flag into
                        // false, so a vehicle without the flag, like a missing vehicle, leaves the
                        // input visible.
                        bcFuelEnabled = vehicle.bcDisabled;
                        // A vehicle with secondary fuel shows both primaryInput and chipSelector;
                        // otherwise both are GONE.
                        isMultiTanks = vehicle.hasSecondaryFuel();
                        tankType = vehicle.distanceUnit;
                    } else {
                        bcFuelEnabled = null;
                        tankType = 0;
                        isMultiTanks = false;
                    }
                    if (vehicleFlags != 0L) {
                        dirtyFlags |= isMultiTanks ? 35184372088832L : 17592186044416L;
                    }
                    boolean secondaryHidden = ViewDataBinding.safeUnbox(bcFuelEnabled);
                    if (isMultiTanks) {
                        multiTanksVisibility = View.VISIBLE;
                    } else {
                        multiTanksVisibility = View.GONE;
                    }
                    // The short name of the vehicle's distance unit becomes primaryInput's suffix
                    // and fourthLayout's hint; a missing vehicle passes unit 0.
                    vehicleShortName = ValueFormatter.getShortName(getRoot().getContext(), tankType);
                    if ((dirtyFlags & 0x2800000008L) != 0L) {
                        dirtyFlags |= secondaryHidden ? 549755813888L : 274877906944L;
                    }
                    if (secondaryHidden) {
                        secondaryInputVisibility = View.GONE;
                    } else {
                        secondaryInputVisibility = View.VISIBLE;
                    }
                } else {
                    vehicleShortName = null;
                    secondaryInputVisibility = 0;
                    multiTanksVisibility = 0;
                }
                // The vehicle's currency is kept in formatWithUnit. It is shown as
                // thirteenthLayout's hint and combined with the tank unit into eleventhLayout's
                // hint, so the tank block has to run after this assignment.
                if ((dirtyFlags & 0x2804000008L) != 0L && vehicle != null) {
                    formatWithUnit = vehicle.currency;
                } else {
                    formatWithUnit = null;
                }
                // Price decimals come from vehicle.pricePrecision and feed the pricePerUnit
                // formatter. The vehicle bit is in this mask, so a new vehicle reformats the
                // price.
                totalCostMaxDecimals = (dirtyFlags & 0x2800080008L) != 0L && vehicle != null ? vehicle.pricePrecision : 0;
            } else {
                secondaryInputVisibility = 0;
                vehicleShortName = null;
                totalCostMaxDecimals = 0;
                titleMaxDecimals = 0;
                formatWithUnit = null;
                vehicleData = null;
                vehicle = null;
                multiTanksVisibility = 0;
            }
            // station feeds secondDropdown's text directly and is null when unset.
            if ((dirtyFlags & 0x2800000040L) != 0L) {
                LiveData secondDropdownData;
                if (viewModel != null) {
                    secondDropdownData = viewModel.station;
                } else {
                    secondDropdownData = null;
                }
                updateLiveDataRegistration(6, secondDropdownData);
                if (secondDropdownData != null) {
                    secondDropdownText = (String) secondDropdownData.getValue();
                } else {
                    secondDropdownText = null;
                }
            } else {
                secondDropdownText = null;
            }
            // bifuelAdjustTrip is formatted for primaryInput with the fillup_not_set text passed
            // as the fallback.
            if ((dirtyFlags & 0x2800000080L) != 0L) {
                LiveData primaryInputData;
                if (viewModel != null) {
                    primaryInputData = viewModel.bifuelAdjustTrip;
                } else {
                    primaryInputData = null;
                }
                updateLiveDataRegistration(7, primaryInputData);
                BigDecimal value = primaryInputData != null ? (BigDecimal) primaryInputData.getValue() : null;
                primaryInputText = ValueFormatter.formatValueOr(getRoot().getContext(), value, null,
                        getRoot().getResources().getString(R.string.fillup_not_set), false);
            } else {
                primaryInputText = null;
            }
            if ((dirtyFlags & 0x2800000100L) != 0L) {
                LiveData fuelTypeData;
                if (viewModel != null) {
                    fuelTypeData = viewModel.fuelType;
                } else {
                    fuelTypeData = null;
                }
                updateLiveDataRegistration(8, fuelTypeData);
                Integer fuelTypeId;
                if (fuelTypeData != null) {
                    fuelTypeId = (Integer) fuelTypeData.getValue();
                } else {
                    fuelTypeId = null;
                }
                // Resolves the fuel type's display name, empty when unknown
                Context context = getRoot().getContext();
                fuelTypeName = "";
                if (fuelTypeId != null) {
                    UnitRegistry registry = UnitRegistry.getInstance(context);
                    int id = fuelTypeId;
                    SparseArray prefixes = registry.fuelTypes;
                    String name;
                    // The key is checked first so that an id missing from the registry yields no
                    // name instead of dereferencing a null FuelType. fuelTypeName stays null only
                    // when this block is skipped. A null or unknown id gives the empty string.
                    if (prefixes.indexOfKey(id) >= 0) {
                        name = ((FuelType) prefixes.get(id)).name;
                    } else {
                        name = null;
                    }
                    if (name != null) {
                        fuelTypeName = name;
                    }
                }
            } else {
                fuelTypeName = null;
            }
            // isMissed drives firstSwitch; a null value unboxes to unchecked.
            if ((dirtyFlags & 0x2800000800L) != 0L) {
                LiveData firstSwitchData;
                if (viewModel != null) {
                    firstSwitchData = viewModel.isMissed;
                } else {
                    firstSwitchData = null;
                }
                updateLiveDataRegistration(11, firstSwitchData);
                firstSwitchChecked = ViewDataBinding.safeUnbox(firstSwitchData != null ? (Boolean) firstSwitchData.getValue() : null);
            } else {
                firstSwitchChecked = false;
            }
            // totalCosts is formatted without a decimals argument and shown as thirteenthLayout's
            // subtitle.
            if ((dirtyFlags & 0x2800004000L) != 0L) {
                LiveData thirteenthLayoutData;
                if (viewModel != null) {
                    thirteenthLayoutData = viewModel.totalCosts;
                } else {
                    thirteenthLayoutData = null;
                }
                updateLiveDataRegistration(14, thirteenthLayoutData);
                BigDecimal value = thirteenthLayoutData != null ? (BigDecimal) thirteenthLayoutData.getValue() : null;
                thirteenthLayoutText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), value, null);
            } else {
                thirteenthLayoutText = null;
            }
            // The progress decision depends on both loadState and the vehicle, so this mask
            // includes the vehicle bit 0x8 as well as 0x8000.
            long loadStateFlags = dirtyFlags & 0x2800008008L;
            if (loadStateFlags != 0L) {
                LiveData loadStateData;
                if (viewModel != null) {
                    loadStateData = viewModel.loadState;
                } else {
                    loadStateData = null;
                }
                updateLiveDataRegistration(15, loadStateData);
                // Only the exact LOADING value counts as loading; a null state or a null LiveData
                // is treated as not loading.
                isLoading = (loadStateData != null ? (LoadState2) loadStateData.getValue() : null) == LoadState2.LOADING;
                if (loadStateFlags != 0L) {
                    if (isLoading) {
                        // The bit recorded for the not-loading case is tested by the progress step
                        // below, which then checks for a missing vehicle. While loading, that
                        // check is skipped because progress is shown anyway.
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            } else {
                isLoading = false;
            }
            // odometer is formatted with formatNumber for fourthLayout's subtitle.
            if ((dirtyFlags & 0x2800040000L) != 0L) {
                LiveData fourthLayoutData;
                if (viewModel != null) {
                    fourthLayoutData = viewModel.odometer;
                } else {
                    fourthLayoutData = null;
                }
                updateLiveDataRegistration(18, fourthLayoutData);
                BigDecimal value = fourthLayoutData != null ? (BigDecimal) fourthLayoutData.getValue() : null;
                fourthLayoutText = ValueFormatter.formatNumber(getRoot().getContext(), value);
            } else {
                fourthLayoutText = null;
            }
            // pricePerUnit uses the totalCostMaxDecimals computed from the vehicle above, with an
            // empty string as the last argument.
            if ((dirtyFlags & 0x2800080008L) != 0L) {
                LiveData totalCostsData;
                if (viewModel != null) {
                    totalCostsData = viewModel.pricePerUnit;
                } else {
                    totalCostsData = null;
                }
                updateLiveDataRegistration(19, totalCostsData);
                BigDecimal value = totalCostsData != null ? (BigDecimal) totalCostsData.getValue() : null;
                totalCostsText = ValueFormatter.formatCustomNumber(getRoot().getContext(), value, null, null,
                        totalCostMaxDecimals, "");
            } else {
                totalCostsText = null;
            }
            // date is formatted by formatDateTime for secondaryLayout's subtitle.
            if ((dirtyFlags & 0x2800400000L) != 0L) {
                LiveData dateData;
                if (viewModel != null) {
                    dateData = viewModel.date;
                } else {
                    dateData = null;
                }
                updateLiveDataRegistration(22, dateData);
                dateText = ValueFormatter.formatDateTime(dateData != null ? (Date) dateData.getValue() : null);
            } else {
                dateText = null;
            }
            // loading drives secondSwitch's checked state; null counts as unchecked.
            if ((dirtyFlags & 0x2800800000L) != 0L) {
                LiveData secondSwitchData;
                if (viewModel != null) {
                    secondSwitchData = viewModel.loading;
                } else {
                    secondSwitchData = null;
                }
                updateLiveDataRegistration(23, secondSwitchData);
                secondSwitchChecked = ViewDataBinding.safeUnbox(secondSwitchData != null ? (Boolean) secondSwitchData.getValue() : null);
            } else {
                secondSwitchChecked = false;
            }
            // The tank block runs on a tank change or a vehicle change and depends on vehicle and
            // formatWithUnit having been set above. Without a vehicle every unit argument is 0,
            // currencyId is 0 and tankCapacity is null.
            long tankFlags = dirtyFlags & 0x2804000008L;
            if (tankFlags != 0L) {
                LiveData tankData;
                if (viewModel != null) {
                    tankData = viewModel.tank;
                } else {
                    tankData = null;
                }
                updateLiveDataRegistration(26, tankData);
                if (tankData != null) {
                    tankId = (Integer) tankData.getValue();
                } else {
                    tankId = null;
                }
                int currencyId;
                int tankType;
                if (vehicle != null) {
                    // tankId is passed even when null, to pick the capacity unit and the capacity
                    // of the selected tank.
                    tankType = vehicle.getCapacityUnit(tankId);
                    // Any tank other than the first uses the second currency
                    if (tankId != null && tankId.intValue() != 0) {
                        Integer secondCurrencyId = vehicle.secondaryUnit;
                        // Example: tankId 1 with secondaryUnit 3 gives currencyId 3, and the same
                        // tank with secondaryUnit null gives -1. A tankId of null or 0 uses
                        // primaryUnit instead.
                        currencyId = secondCurrencyId != null ? secondCurrencyId.intValue() : -1;
                    } else {
                        currencyId = vehicle.primaryUnit;
                    }
                    tankCapacity = vehicle.getCapacity(tankId);
                } else {
                    currencyId = 0;
                    tankType = 0;
                    tankCapacity = null;
                }
                // Each label is looked up in its string array by the tank's capacity unit, so
                // switching to a tank with another unit relabels the switches, titles and hints in
                // one pass.
                tankShortName = ValueFormatter.getShortName(getRoot().getContext(), tankType);
                subtitleLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.fill_level_subtitle, tankType);
                firstSwitchLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.fill_missed_label, tankType);
                titleLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.fill_level_title, tankType);
                secondSwitchLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.fill_partial_label, tankType);
                secondaryInputTitle = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.fill_consumption_title, tankType);
                String tankLongName = ValueFormatter.getLongName(getRoot().getContext(), tankType);
                tertiaryLayoutTitle = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.fill_quantity_title, tankType);
                totalCostsSuffix = ValueFormatter.formatWithUnit(getRoot().getContext(), tankType, formatWithUnit);
                // The resolved currency name becomes secondaryInput's suffix.
                currencyName = ValueFormatter.getCurrencyName(getRoot().getContext(), currencyId);
                // Example: a capacity of 45 has signum 1, so the filling level view is shown and
                // the capacity-missing warning in headerBinding is hidden. A capacity of 0, a
                // negative value or null gives signum 0 or -1 and the reverse.
                int capacitySign = tankCapacity != null ? tankCapacity.signum() : 0;
                totalCostsTitle = getRoot().getContext().getString(R.string.fillup_price_title, tankLongName);
                boolean hasCapacity;
                if (capacitySign > 0) {
                    hasCapacity = true;
                } else {
                    hasCapacity = false;
                }
                if (tankFlags != 0L) {
                    dirtyFlags |= hasCapacity ? 142936511610880L : 71468255805440L;
                }
                warningVisibility = hasCapacity ? View.GONE : View.VISIBLE;
                fillingLevelVisibility = hasCapacity ? View.VISIBLE : View.GONE;
            } else {
                warningVisibility = 0;
                totalCostsTitle = null;
                fillingLevelVisibility = 0;
                tankId = null;
                tankCapacity = null;
                tankShortName = null;
                subtitleLabel = null;
                firstSwitchLabel = null;
                titleLabel = null;
                secondSwitchLabel = null;
                secondaryInputTitle = null;
                totalCostsSuffix = null;
                currencyName = null;
                tertiaryLayoutTitle = null;
            }
            // editable is the negation of isNew: an existing entry gives true, a new one false,
            // and a null view model also gives true. The result goes to contentFooter.setSelected.
            if ((dirtyFlags & 0x2800000000L) != 0L) {
                editable = !(viewModel != null ? viewModel.isNew() : false);
            } else {
                editable = false;
            }
            // tankFillingStartLevel is only read here; it reaches the filling level view further
            // down.
            if ((dirtyFlags & 0x2810000000L) != 0L) {
                LiveData fillingStartData;
                if (viewModel != null) {
                    fillingStartData = viewModel.tankFillingStartLevel;
                } else {
                    fillingStartData = null;
                }
                updateLiveDataRegistration(28, fillingStartData);
                if (fillingStartData != null) {
                    fillingStart = (BigDecimal) fillingStartData.getValue();
                } else {
                    fillingStart = null;
                }
            } else {
                fillingStart = null;
            }
            // quantity feeds both tertiaryLayout's subtitle and the filling level view. The
            // vehicle bit is in this mask because the decimals come from vehicle.precision.
            if ((dirtyFlags & 0x2820000008L) != 0L) {
                LiveData quantityData;
                if (viewModel != null) {
                    quantityData = viewModel.quantity;
                } else {
                    quantityData = null;
                }
                updateLiveDataRegistration(29, quantityData);
                if (quantityData != null) {
                    quantity = (BigDecimal) quantityData.getValue();
                } else {
                    quantity = null;
                }
                quantityText = ValueFormatter.formatNumberWithCode(getRoot().getContext(), quantity, null,
                        titleMaxDecimals, false);
            } else {
                quantity = null;
                quantityText = null;
            }
            // tankFillingEndLevel is only read here and reaches the filling level view's end value
            // below.
            if ((dirtyFlags & 0x2900000000L) != 0L) {
                LiveData fillingEndData;
                if (viewModel != null) {
                    fillingEndData = viewModel.tankFillingEndLevel;
                } else {
                    fillingEndData = null;
                }
                updateLiveDataRegistration(32, fillingEndData);
                if (fillingEndData != null) {
                    fillingEnd = (BigDecimal) fillingEndData.getValue();
                } else {
                    fillingEnd = null;
                }
            } else {
                fillingEnd = null;
            }
        } else {
            secondaryInputVisibility = 0;
            primaryInputText = null;
            secondaryInputTitle = null;
            tertiaryLayoutTitle = null;
            tankShortName = null;
            formatWithUnit = null;
            multiTanksVisibility = 0;
            vehicleShortName = null;
            currencyName = null;
            titleLabel = null;
            totalCostsSuffix = null;
            totalCostsTitle = null;
            fillingStart = null;
            fillingEnd = null;
            secondSwitchLabel = null;
            firstSwitchLabel = null;
            editable = false;
            subtitleLabel = null;
            vehicleData = null;
            vehicle = null;
            warningVisibility = 0;
            tankCapacity = null;
            isLoading = false;
            dateText = null;
            quantityText = null;
            quantity = null;
            fuelTypeName = null;
            fourthLayoutText = null;
            totalCostsText = null;
            secondDropdownText = null;
            tankId = null;
            thirteenthLayoutText = null;
            secondaryInputText = null;
            firstSwitchChecked = false;
            secondSwitchChecked = false;
            dropdownText = null;
        }
        // The progress bar replaces the form while loading or while no vehicle is known
        boolean showProgress;
        // The vehicle is fetched again because the vehicle block may have been skipped. Example:
        // loadState leaves LOADING while the view model is set. Only bit 0x8000 is dirty, so
        // vehicle is null at this point, and the not-loading branch has set 0x40000000000. This
        // step then reads viewModel.vehicle, and a loaded vehicle gives showProgress false.
        if ((dirtyFlags & 0x40000000000L) != 0L) {
            if (viewModel != null) {
                vehicleData = viewModel.vehicle;
            }
            updateLiveDataRegistration(3, vehicleData);
            if (vehicleData != null) {
                vehicle = (VehicleItem) vehicleData.getValue();
            }
            if (vehicle == null) {
                showProgress = true;
            } else {
                showProgress = false;
            }
        } else {
            showProgress = false;
        }
        long loadingFlags = dirtyFlags & 0x2800008008L;
        int progressVisibility;
        int contentVisibility;
        // Progress and content visibility are always opposite. Loading, or not loading without a
        // vehicle, shows progressBar and hides scrollView; a loaded vehicle while not loading does
        // the reverse.
        if (loadingFlags != 0L) {
            if (isLoading) {
                showProgress = true;
            }
            progressVisibility = showProgress ? View.VISIBLE : View.GONE;
            contentVisibility = showProgress ? View.GONE : View.VISIBLE;
            dirtyFlags = loadingFlags != 0L ? dirtyFlags | (showProgress ? 2814749767106560L : 1407374883553280L) : dirtyFlags;
        } else {
            contentVisibility = 0;
            progressVisibility = 0;
        }
        if ((dirtyFlags & 0x2800008008L) != 0L) {
            scrollView.setVisibility(contentVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
        // Vehicle-derived writes: visibility of the multi-tank inputs and the consumption input,
        // the distance unit suffix and hint, the currency hint, and the vehicle item handed to
        // contentFooter.
        if ((dirtyFlags & 0x2800000008L) != 0L) {
            primaryInput.getRoot().setVisibility(multiTanksVisibility);
            primaryInput.setSuffixText(vehicleShortName);
            this.secondaryInput.getRoot().setVisibility(secondaryInputVisibility);
            this.fourthLayout.setHint(vehicleShortName);
            chipSelector.setVisibility(multiTanksVisibility);
            thirteenthLayout.setHint(formatWithUnit);
            contentFooter.setItem(vehicle);
        }
        // Runs only on an invalidate-all pass, that is from the constructor or a later
        // invalidateAll. It sets fixed ids, titles and hints from resources and attaches the
        // listeners for the switches, text fields and chip selector. A later setViewModel alone
        // does not repeat these steps.
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            primaryInput.setSelectedId(R.id.tank2_adjust_trip);
            primaryInput.setHint(getRoot().getResources().getString(R.string.fillup_adjust_trip));
            this.secondaryInput.setSelectedId(R.id.tank2_consumption);
            secondaryLayout.setStrokeColor(R.id.date);
            secondaryLayout.setTitle(getRoot().getResources().getString(R.string.fillup_date_title));
            this.tertiaryLayout.setStrokeColor(R.id.quantity);
            this.headerBinding.setValue(getRoot().getResources().getString(R.string.fillup_capacity_missing));
            progressSection.setSelectedId(R.id.fuel_type);
            progressSection.setHint(getRoot().getResources().getString(R.string.fillup_fuel_type_title));
            // The listener instances are the fields created with this binding, so a second
            // invalidate-all re-attaches the same objects instead of new ones.
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, null, checkedListener);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, null, switchListener);
            TextViewBindingAdapter.setTextWatcher(this.dropdownField, null, null, null, textListener);
            this.fourthLayout.setStrokeColor(R.id.odometer);
            this.fourthLayout.setTitle(getRoot().getResources().getString(R.string.fillup_odometer_title));
            this.fifthHeader.setLabel(getRoot().getResources().getString(R.string.fillup_preview_title));
            eleventhLayout.setStrokeColor(R.id.price_per_unit);
            TextViewBindingAdapter.setTextWatcher(secondDropdown, null, null, null, textListener2);
            chipSelector.setOnChickCheckedListener(new ChipSelectionBinding(selectionListener));
            thirteenthLayout.setStrokeColor(R.id.total_costs);
            thirteenthLayout.setTitle(getRoot().getResources().getString(R.string.fillup_total_title));
            contentFooter.setCount(R.id.vehicle);
        }
        if ((dirtyFlags & 0x2800000080L) != 0L) {
            primaryInput.setText(primaryInputText);
        }
        // Among the view writes, this is the only one a handler change alone reaches. It hands the
        // same FormEventListener to the eight included bindings that take a handler, and to
        // contentFooter through setAvatar.
        if ((dirtyFlags & 0x3000000000L) != 0L) {
            primaryInput.setHandler(handler);
            this.secondaryInput.setHandler(handler);
            secondaryLayout.setHandler(handler);
            this.tertiaryLayout.setHandler(handler);
            progressSection.setHandler(handler);
            this.fourthLayout.setHandler(handler);
            eleventhLayout.setHandler(handler);
            thirteenthLayout.setHandler(handler);
            contentFooter.setAvatar(handler);
        }
        // Tank-dependent writes: the currency suffix and consumption title, quantity hint and
        // title, filling level labels and switch texts, price title and hint, and the choice
        // between the filling level view and the capacity warning.
        if ((dirtyFlags & 0x2804000008L) != 0L) {
            this.secondaryInput.setSuffixText(currencyName);
            this.secondaryInput.setHint(secondaryInputTitle);
            this.tertiaryLayout.setHint(tankShortName);
            this.tertiaryLayout.setTitle(tertiaryLayoutTitle);
            TextViewBindingAdapter.setText(this.titleText, titleLabel);
            fillingLevelView.setVisibility(fillingLevelVisibility);
            FillingLevelView levelView = fillingLevelView;
            // The max capacity, like the current quantity below, reaches the view's setter only
            // when equals reports a difference from the view's current value.
            if (!levelView.getQuantityMaxValue().equals(tankCapacity)) {
                levelView.setQuantityMaxValue(tankCapacity);
            }
            this.headerBinding.getRoot().setVisibility(warningVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleLabel);
            TextViewBindingAdapter.setText(this.firstSwitch, firstSwitchLabel);
            TextViewBindingAdapter.setText(this.secondSwitch, secondSwitchLabel);
            eleventhLayout.setTitle(totalCostsTitle);
            eleventhLayout.setHint(totalCostsSuffix);
        }
        if ((dirtyFlags & 0x2800000001L) != 0L) {
            this.secondaryInput.setText(secondaryInputText);
        }
        if ((dirtyFlags & 0x2800400000L) != 0L) {
            secondaryLayout.setSubtitle(dateText);
        }
        if ((dirtyFlags & 0x2820000008L) != 0L) {
            this.tertiaryLayout.setSubtitle(quantityText);
        }
        // This mask lacks the vehicle bit, so the view's quantity follows the quantity value only.
        // tertiaryLayout's subtitle, by contrast, is also reformatted on a vehicle change.
        if ((dirtyFlags & 0x2820000000L) != 0L) {
            FillingLevelView levelView = fillingLevelView;
            if (!levelView.getQuantityValue().equals(quantity)) {
                levelView.setQuantityValue(quantity);
            }
        }
        if ((dirtyFlags & 0x2810000000L) != 0L) {
            FillingLevelView levelView = fillingLevelView;
            // A null start level leaves the view's start value as it was. Otherwise the BigDecimal
            // is converted to float and pushed only when it differs from the view's current float.
            if (fillingStart != null && levelView.getFillingValueStart() != fillingStart.floatValue()) {
                levelView.setFillingValueStart(fillingStart.floatValue());
            }
        }
        if ((dirtyFlags & 0x2900000000L) != 0L) {
            FillingLevelView levelView = fillingLevelView;
            // The end level follows the same rule: null leaves the view unchanged, and only a
            // differing float is pushed.
            if (fillingEnd != null && levelView.getFillingValueEnd() != fillingEnd.floatValue()) {
                levelView.setFillingValueEnd(fillingEnd.floatValue());
            }
        }
        // fuelTypeName is empty rather than null when the fuel block ran with a missing or unknown
        // id, so progressSection receives an empty text.
        if ((dirtyFlags & 0x2800000100L) != 0L) {
            progressSection.setText(fuelTypeName);
        }
        if ((dirtyFlags & 0x2800000800L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, firstSwitchChecked);
        }
        if ((dirtyFlags & 0x2800800000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, secondSwitchChecked);
        }
        if ((dirtyFlags & 0x2800000002L) != 0L) {
            TextViewBindingAdapter.setText(this.dropdownField, dropdownText);
        }
        if ((dirtyFlags & 0x2800040000L) != 0L) {
            this.fourthLayout.setSubtitle(fourthLayoutText);
        }
        if ((dirtyFlags & 0x2800080008L) != 0L) {
            eleventhLayout.setSubtitle(totalCostsText);
        }
        if ((dirtyFlags & 0x2800000040L) != 0L) {
            TextViewBindingAdapter.setText(secondDropdown, secondDropdownText);
        }
        if ((dirtyFlags & 0x2804000000L) != 0L) {
            // Chip selection follows the tank value alone, because this mask lacks the vehicle
            // bit. checkItemIfChanged receives tankId, which is null when no tank value is set.
            ChipSelector.checkItemIfChanged(chipSelector, tankId);
        }
        if ((dirtyFlags & 0x2800004000L) != 0L) {
            thirteenthLayout.setSubtitle(thirteenthLayoutText);
        }
        if ((dirtyFlags & 0x2800000000L) != 0L) {
            // Only the view-model and invalidate-all bits drive this flag, since isNew is read
            // directly rather than through a LiveData.
            contentFooter.setSelected(editable);
        }
        // The included bindings run their own pending bindings only after this pass has handed
        // them new hints, texts, handlers and items, so each child renders the values set above
        // within the same pass.
        ViewDataBinding.executeBindingsOn(contentFooter);
        ViewDataBinding.executeBindingsOn(secondaryLayout);
        ViewDataBinding.executeBindingsOn(this.fourthLayout);
        ViewDataBinding.executeBindingsOn(thirteenthLayout);
        ViewDataBinding.executeBindingsOn(eleventhLayout);
        ViewDataBinding.executeBindingsOn(this.tertiaryLayout);
        ViewDataBinding.executeBindingsOn(progressSection);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(primaryInput);
        ViewDataBinding.executeBindingsOn(this.secondaryInput);
        ViewDataBinding.executeBindingsOn(this.fifthHeader);
        ViewDataBinding.executeBindingsOn(this.sixthLayout);
        ViewDataBinding.executeBindingsOn(this.eighthLayout);
        ViewDataBinding.executeBindingsOn(ninthLayout);
        ViewDataBinding.executeBindingsOn(primaryLayout);
        ViewDataBinding.executeBindingsOn(this.seventhLayout);
        ViewDataBinding.executeBindingsOn(twelfthLayout);
        ViewDataBinding.executeBindingsOn(this.tenthLayout);
    }
}
