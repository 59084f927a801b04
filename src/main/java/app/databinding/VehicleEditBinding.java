/*
 * Binds the vehicle edit form's view hierarchy to a VehicleEditViewModel and an optional
 * FormEventListener. A single long of dirty bits records what changed: one bit per observed
 * LiveData, plus bits for a full rebind, a new view model or a new listener. Setters and field
 * callbacks set bits and request a rebind, and executeBindings later snapshots and clears those
 * bits and refreshes the views. Static field ids, hints and the write-back listeners are installed
 * only on a full rebind. Every other pass re-registers all observed fields and rewrites every
 * value, and then the included child bindings are run.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.scale.ChipSelectionBinding;
import app.units.UnitRegistry;
import app.viewmodel.VehicleEditViewModel;
import de.garlavik.android.R;
import de.garlavik.android.ui.widget.ChipSelector;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Binding of fragment_vehicleedit (the vehicle form of VehicleFormFragment). The view model's
 * LiveData fields are observed under local field ids 0-32; any change rebinds the form, whose
 * setters skip values that did not change. Picker fields pass their field id to
 * FormEventListener.onFieldClick; text fields, switches and the drivetrain chips write back through
 * the inverse listeners TextChangeListener, CheckedChangeListener2, BindingChangeListener and
 * FormChangeListener.
 */
public final class VehicleEditBinding extends EditFormBinding {
    /**
     * Sized to the 47 slots that mapBindings fills: slots 0-25 hold this layout's own views and
     * slots 26-46 hold included bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(47);
    public static final SparseIntArray sViewsWithIds = null;

    // Bits above the 33 observed fields: full rebind, viewModel, option.
    public static final long FULL = 1L << 40;
    public static final long VIEW_MODEL = 1L << 41;
    public static final long OPTION = 1L << 42;

    /**
     * The second constructor argument gives each of the three instances of a listener type its own
     * index.
     */
    public final TextChangeListener currencyTextAttrChanged = new TextChangeListener(this, 0);
    public final TextChangeListener identNumberTextAttrChanged = new TextChangeListener(this, 1);
    public final TextChangeListener modelTextAttrChanged = new TextChangeListener(this, 2);
    public final CheckedChangeListener2 notesTextAttrChanged = new CheckedChangeListener2(this, 0);
    public final CheckedChangeListener2 insuranceTextAttrChanged = new CheckedChangeListener2(this, 1);
    public final CheckedChangeListener2 disabledBcCheckedAttrChanged = new CheckedChangeListener2(this, 2);
    public final BindingChangeListener consumptionCheckedAttrChanged = new BindingChangeListener(this, 0);
    public final BindingChangeListener engineTextAttrChanged = new BindingChangeListener(this, 1);
    public final BindingChangeListener makeTextAttrChanged = new BindingChangeListener(this, 2);
    public final FormChangeListener lastPriceCheckedAttrChanged = new FormChangeListener(this, 0);
    public final FormChangeListener drivetrainAttrChanged = new FormChangeListener(this, 1);
    public final FormChangeListener licenseTextAttrChanged = new FormChangeListener(this, 2);

    /**
     * Starts with every bit set, so the binding counts as dirty before any setter or field change
     * has run.
     */
    public long mDirtyFlags = -1L;

    static {
        // The two included field layouts are shared by all include groups below, so their resource
        // ids are read once.
        int dropdown = R.layout.textfield_clickable_dropdown;
        int reset = R.layout.textfield_clickable_reset;
        // Each call names a container slot, the included layout names, the binding slots that
        // receive them and the matching layout ids; the picture goes into slot 26 inside container
        // 1. Together the groups fill slots 26-46, which are the 21 bindings children() returns.
        sIncludes.setIncludes(1, new String[]{"vehiclelistitem_vehiclepicture_image"}, new int[]{26},
                new int[]{R.layout.vehiclelistitem_vehiclepicture_image});
        sIncludes.setIncludes(4, new String[]{"textfield_clickable_dropdown", "textfield_clickable_reset", "textfield_clickable_reset"}, new int[]{27, 28, 29}, new int[]{dropdown, reset, reset});
        sIncludes.setIncludes(13, new String[]{"textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_reset"}, new int[]{30, 31, 32, 33, 34},
                new int[]{dropdown, dropdown, dropdown, dropdown, reset});
        sIncludes.setIncludes(16, new String[]{"textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_reset"}, new int[]{35, 36, 37, 38},
                new int[]{dropdown, dropdown, dropdown, reset});
        sIncludes.setIncludes(18, new String[]{"textfield_clickable_reset", "textfield_clickable_reset", "textfield_clickable_reset"}, new int[]{39, 40, 41}, new int[]{reset, reset, reset});
        sIncludes.setIncludes(19, new String[]{"textfield_clickable_reset", "textfield_clickable_reset", "textfield_clickable_reset"}, new int[]{42, 43, 44}, new int[]{reset, reset, reset});
        sIncludes.setIncludes(20, new String[]{"textfield_clickable_dropdown", "textfield_clickable_dropdown"}, new int[]{45, 46}, new int[]{dropdown, dropdown});
    }

    public VehicleEditBinding(View view, DataBindingComponent component) {
        // mapBindings walks the inflated hierarchy and fills the 47-slot array that the private
        // constructor then casts into typed fields.
        this(component, view, ViewDataBinding.mapBindings(component, view, 47, sIncludes, sViewsWithIds));
    }

    private VehicleEditBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The slots must be passed in the order the base constructor expects; if a view changes
        // type in the layout, the matching cast throws ClassCastException here.
        super(component, view, (LinearLayout) bindings[4], (LinearLayout) bindings[13], (LinearLayout) bindings[18], (LinearLayout) bindings[19],
                (LinearLayout) bindings[20], (TextInputEditText) bindings[6], (OutlinedTextInputBinding) bindings[28],
                (OutlinedTextInputBinding) bindings[29], (ChipSelector) bindings[15], (TextInputEditText) bindings[14],
                (FloatingActionButton) bindings[3], (TextInputEditText) bindings[12], (TextInputBinding) bindings[27],
                (TextInputBinding) bindings[30], (TextInputEditText) bindings[8], (TextInputEditText) bindings[9],
                (TextInputEditText) bindings[10], (TextInputLayout) bindings[5], (TextInputEditText) bindings[11], (TextInputLayout) bindings[7],
                (OutlinedTextInputBinding) bindings[34], (OutlinedTextInputBinding) bindings[38], (OutlinedTextInputBinding) bindings[39],
                (ConstraintLayout) bindings[1], (MaterialTextView) bindings[2], (OutlinedTextInputBinding) bindings[40],
                (OutlinedTextInputBinding) bindings[41], (OutlinedTextInputBinding) bindings[42], (SwitchMaterial) bindings[22],
                (SwitchMaterial) bindings[23], (SwitchMaterial) bindings[24], (OutlinedTextInputBinding) bindings[43], (LinearLayout) bindings[16],
                (TextInputBinding) bindings[31], (TextView) bindings[17], (TextInputBinding) bindings[32], (TextInputBinding) bindings[33],
                (OutlinedTextInputBinding) bindings[44], (LinearLayout) bindings[21], (TextInputBinding) bindings[35],
                (TextInputBinding) bindings[36], (TextInputBinding) bindings[37], (TextInputEditText) bindings[25], (TextInputBinding) bindings[45],
                (CoordinatorLayout) bindings[0], (VehiclePictureBindingBase) bindings[26], (TextInputBinding) bindings[46]);
        // Only slots 0-25 are views of this layout; the higher slots hold bindings, so the tag
        // reset stops at 26.
        for (int i = 0; i < 26; i++) {
            ((View) bindings[i]).setTag(null);
        }
        // Registers each child as contained in this binding, so the children are rebound through
        // this binding's executeBindings.
        for (ViewDataBinding child : children()) {
            setContainedBinding(child);
        }
        // Ties this binding to the root view so it can be looked up from that view.
        setRootTag(view);
        // Schedules the first complete bind, including the one-time setup guarded by FULL.
        invalidateAll();
    }

    /** The included bindings: picture, the ten picker fields and the ten clearable fields. */
    public final ViewDataBinding[] children() {
        // The array order has no effect on binding; each loop over it treats every child the same
        // way.
        return new ViewDataBinding[]{pictureInput, mobileInput, mobileEndInput, dateInput, end, intervalInput,
                customPeriodDistanceInput, customPeriodInvoiceInput, frequencyInput, input, unitInput, unitDropdown,
                currencyDropdown, driveDropdown, fuelDropdown, tankDropdown, icon1Dropdown, icon2Dropdown,
                icon3Dropdown, intervalDropdown, customUnitDropdown};
    }

    @Override
    public final void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, so a field change that arrives
        // while executeBindings runs sets a bit that survives for the next pass.
        synchronized (this) {
            // Plain assignment is enough here because the FULL branch, together with the
            // view-model branch that any set bit enables, refreshes everything.
            mDirtyFlags = FULL;
        }
        for (ViewDataBinding child : children()) {
            child.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding is checked first; children are asked only when this
            // binding has no bits set.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        for (ViewDataBinding child : children()) {
            if (child.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 62 and 31 are the same ids the two setters pass to notifyPropertyChanged; any other
        // id returns false, meaning this layout does not use that variable.
        if (62 == variableId) {
            setViewModel((VehicleEditViewModel) variable);
        } else if (31 == variableId) {
            setOption((FormEventListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setViewModel(VehicleEditViewModel viewModel) {
        // The new view model is applied on the next executeBindings, which re-registers its
        // LiveData fields in place of the previous ones.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final void setOption(FormEventListener option) {
        // A null listener is stored as well and is passed as null to every field child on the next
        // pass.
        this.mOption = option;
        synchronized (this) {
            mDirtyFlags |= OPTION;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children receive the same owner so that their own LiveData observation follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        for (ViewDataBinding child : children()) {
            child.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 marks a field dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The local field id is the index in observed(); for example, a change to
            // drivetrainId, index 12, sets bit 1 << 12 = 4096.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The view model's observed fields, index = local field id. */
    public static LiveData[] observed(VehicleEditViewModel vm) {
        // The array order defines the local field ids 0-32 that are used for registration and
        // dirty bits, so inserting or reordering entries shifts every later id.
        return new LiveData[]{vm.make, vm.model, vm.licenseNumber, vm.identNumber, vm.insurance, vm.notes,
                vm.vehicleTypeId, vm.engine, vm.dateOfManufacture, vm.dateOfFirstRegistration, vm.speedometerUnitId,
                vm.currencyUnit, vm.drivetrainId, vm.tank1ConsumptionUnitId, vm.tank1VolumeUnitId,
                vm.tank1PowertrainId, vm.tank1Capacity, vm.tank2ConsumptionUnitId, vm.tank2VolumeUnitId,
                vm.tank2PowertrainId, vm.tank2Capacity, vm.purchaseDate, vm.purchaseOdometer, vm.purchasePrice,
                vm.sellingDate, vm.sellingOdometer, vm.sellingPrice, vm.settingConsumptionCalculation,
                vm.settingDisabledBc, vm.settingFillUpSetLastVolumePrice, vm.settingInputVolDecPlacesId,
                vm.settingInputVolPriDecPlacesId, vm.pictureUuid};
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so the rest of the method works on
            // a stable snapshot without holding the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VehicleEditViewModel vm = mViewModel;
        FormEventListener option = mOption;
        Context context = getRoot().getContext();
        Resources res = context.getResources();

        // Runs only after invalidateAll: each picker child gets the field id that is reported on a
        // click and its title as the hint.
        if ((dirtyFlags & FULL) != 0) {
            // Field ids (FormEventListener.onFieldClick) and titles of the picker fields.
            field(mobileInput, R.id.vehicle_type, res.getString(R.string.vehicle_form_type));
            field(mobileEndInput, R.id.vehicle_distance_unit, res.getString(R.string.vehicle_form_distance_unit));
            field(dateInput, R.id.vehicle_tank1_fueltype, res.getString(R.string.vehicle_form_fuel_type));
            field(end, R.id.vehicle_tank1_volumeunit, res.getString(R.string.vehicle_form_volume_unit));
            field(intervalInput, R.id.vehicle_tank1_consumptionunit, res.getString(R.string.vehicle_form_consumption_unit));
            field(customPeriodDistanceInput, R.id.vehicle_tank2_fueltype, res.getString(R.string.vehicle_form_fuel_type));
            field(customPeriodInvoiceInput, R.id.vehicle_tank2_volumeunit, res.getString(R.string.vehicle_form_volume_unit));
            field(frequencyInput, R.id.vehicle_tank2_consumptionunit, res.getString(R.string.vehicle_form_consumption_unit));
            field(input, R.id.vehicle_decimal_places, res.getString(R.string.vehicle_form_decimal_places));
            field(unitInput, R.id.vehicle_price_decimal_places, res.getString(R.string.vehicle_form_price_decimal_places));
            field(unitDropdown, R.id.vehicle_date_manufacture, res.getString(R.string.vehicle_form_date_manufacture));
            field(currencyDropdown, R.id.vehicle_date_first_registration, res.getString(R.string.vehicle_form_date_first_registration));
            field(driveDropdown, R.id.vehicle_tank1_capacity, res.getString(R.string.vehicle_form_tank_capacity));
            field(fuelDropdown, R.id.vehicle_tank2_capacity, res.getString(R.string.vehicle_form_tank_capacity));
            field(tankDropdown, R.id.vehicle_purchase_date, res.getString(R.string.vehicle_form_purchase_date));
            field(icon1Dropdown, R.id.vehicle_purchase_odometer, res.getString(R.string.vehicle_form_purchase_odometer));
            field(icon2Dropdown, R.id.vehicle_purchase_price, res.getString(R.string.vehicle_form_purchase_price));
            field(icon3Dropdown, R.id.vehicle_sale_date, res.getString(R.string.vehicle_form_sale_date));
            field(intervalDropdown, R.id.vehicle_sale_odometer, res.getString(R.string.vehicle_form_sale_odometer));
            field(customUnitDropdown, R.id.vehicle_sale_price, res.getString(R.string.vehicle_form_sale_price));
            // Each text field gets only an after-change watcher, which passes the user's edits
            // back through the listener created above.
            TextViewBindingAdapter.setTextWatcher(priceInput, null, null, null, currencyTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(identInput, null, null, null, identNumberTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(isActive, null, null, null, modelTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(customLabelInput, null, null, null, notesTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(insuranceInput, null, null, null, insuranceTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(serviceInput, null, null, null, engineTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(amountInput, null, null, null, makeTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(customPeriodInput, null, null, null, licenseTextAttrChanged);
            // Switches get no plain checked listener; only the listener that writes the state back
            // is attached.
            CompoundButtonBindingAdapter.setListeners(activeToggle, null, consumptionCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(activeMore, null, lastPriceCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(activeLess, null, disabledBcCheckedAttrChanged);
            // Chip selections in the drivetrain selector are routed to drivetrainAttrChanged
            // through ChipSelectionBinding.
            dropdown.setOnChickCheckedListener(new ChipSelectionBinding(drivetrainAttrChanged));
            pictureInput.setChecked(true);
            pictureInput.setPlaceholderSize(res.getDimension(R.dimen.vehicle_picture_placeholder_size));
        }
        // Runs on a full rebind or after setOption; only children of either field binding type
        // receive the listener.
        if ((dirtyFlags & (FULL | OPTION)) != 0) {
            for (ViewDataBinding child : children()) {
                if (child instanceof TextInputBinding) {
                    ((TextInputBinding) child).setHandler(option);
                } else if (child instanceof OutlinedTextInputBinding) {
                    ((OutlinedTextInputBinding) child).setHandler(option);
                }
            }
        }
        // With no view model, nothing is registered and the views keep their current content.
        // Otherwise any dirty bit, including a single field bit, rebinds every value below.
        if (vm != null && dirtyFlags != 0) {
            LiveData[] fields = observed(vm);
            for (int i = 0; i < fields.length; i++) {
                // Re-registering on each pass keeps the observers on the current view model's
                // LiveData after setViewModel replaces it.
                updateLiveDataRegistration(i, fields[i]);
            }
            UnitRegistry units = UnitRegistry.getInstance(context);
            // Every text is set again on each pass; TextViewBindingAdapter.setText returns without
            // changing the view when the text is equal, which keeps the cursor in place and avoids
            // feeding the watchers again.
            TextViewBindingAdapter.setText(amountInput, vm.make.getValue());
            TextViewBindingAdapter.setText(isActive, vm.model.getValue());
            TextViewBindingAdapter.setText(customPeriodInput, vm.licenseNumber.getValue());
            TextViewBindingAdapter.setText(identInput, vm.identNumber.getValue());
            TextViewBindingAdapter.setText(insuranceInput, vm.insurance.getValue());
            TextViewBindingAdapter.setText(customLabelInput, vm.notes.getValue());
            TextViewBindingAdapter.setText(serviceInput, vm.engine.getValue());
            TextViewBindingAdapter.setText(priceInput, vm.currencyUnit.getValue());
            // safeUnbox turns a null Boolean into false, so a switch whose setting has no value
            // appears unchecked.
            CompoundButtonBindingAdapter.setChecked(activeToggle, safeUnbox(vm.settingConsumptionCalculation.getValue()));
            CompoundButtonBindingAdapter.setChecked(activeMore, safeUnbox(vm.settingFillUpSetLastVolumePrice.getValue()));
            CompoundButtonBindingAdapter.setChecked(activeLess, safeUnbox(vm.settingDisabledBc.getValue()));
            ChipSelector.checkItemIfChanged(dropdown, vm.drivetrainId.getValue());
            // customSection is hidden whenever the view model reports a single fuel, and shown
            // otherwise.
            customSection.setVisibility(vm.isSingleFuel() ? View.GONE : View.VISIBLE);
            // The header combines make and model, so it is refreshed whenever either one or any
            // other field changes.
            headerText.setText(title(vm.make.getValue(), vm.model.getValue()));
            pictureInput.setPictureUrl(vm.pictureUuid.getValue());
            pictureInput.setPosition(vm.vehicleTypeId.getValue());

            // The label is looked up through parallel resource arrays by id rather than by
            // position; see arrayLabel.
            mobileInput.setText(arrayLabel(res, R.array.vehicle_type_names, R.array.vehicle_type_ids, vm.vehicleTypeId.getValue()));
            mobileEndInput.setText(unitName(units, vm.speedometerUnitId.getValue()));
            // A missing powertrain id clears the field instead of passing null to the formatter.
            dateInput.setText(vm.tank1PowertrainId.getValue() == null ? null
                    : ValueFormatter.formatTypeName(context, vm.tank1PowertrainId.getValue(), 0));
            end.setText(unitName(units, vm.tank1VolumeUnitId.getValue()));
            intervalInput.setText(vm.tank1ConsumptionUnitId.getValue() == null ? null
                    : units.getConversionName(vm.tank1ConsumptionUnitId.getValue()));
            customPeriodDistanceInput.setText(vm.tank2PowertrainId.getValue() == null ? null
                    : ValueFormatter.formatTypeName(context, vm.tank2PowertrainId.getValue(), 1));
            customPeriodInvoiceInput.setText(unitName(units, vm.tank2VolumeUnitId.getValue()));
            frequencyInput.setText(vm.tank2ConsumptionUnitId.getValue() == null ? null
                    : units.getConversionName(vm.tank2ConsumptionUnitId.getValue()));
            input.setText(arrayLabel(res, R.array.vehicle_decimal_places_names, R.array.vehicle_decimal_places_ids, vm.settingInputVolDecPlacesId.getValue()));
            unitInput.setText(arrayLabel(res, R.array.vehicle_price_decimal_places_names, R.array.vehicle_price_decimal_places_ids, vm.settingInputVolPriDecPlacesId.getValue()));

            // The distance symbol is computed once and used for both the purchase and the sale
            // odometer.
            String distanceSymbol = unitSymbol(units, vm.speedometerUnitId.getValue());
            unitDropdown.setText(date(vm.dateOfManufacture.getValue()));
            currencyDropdown.setText(date(vm.dateOfFirstRegistration.getValue()));
            number(context, driveDropdown, vm.tank1Capacity.getValue(), unitSymbol(units, vm.tank1VolumeUnitId.getValue()));
            number(context, fuelDropdown, vm.tank2Capacity.getValue(), unitSymbol(units, vm.tank2VolumeUnitId.getValue()));
            tankDropdown.setText(date(vm.purchaseDate.getValue()));
            number(context, icon1Dropdown, vm.purchaseOdometer.getValue(), distanceSymbol);
            // Prices use the currency unit text itself as their suffix; if the currency is unset,
            // the suffix is null.
            number(context, icon2Dropdown, vm.purchasePrice.getValue(), vm.currencyUnit.getValue());
            icon3Dropdown.setText(date(vm.sellingDate.getValue()));
            number(context, intervalDropdown, vm.sellingOdometer.getValue(), distanceSymbol);
            number(context, customUnitDropdown, vm.sellingPrice.getValue(), vm.currencyUnit.getValue());
        }
        // Runs after this binding's own updates, so each child binds with the hints, handler and
        // text set above.
        for (ViewDataBinding child : children()) {
            ViewDataBinding.executeBindingsOn(child);
        }
    }

    /**
     * Both overloads do the same thing, one for each field binding type.
     */
    public static void field(TextInputBinding field, int id, String title) {
        field.setSelectedId(id);
        field.setHint(title);
    }

    public static void field(OutlinedTextInputBinding field, int id, String title) {
        field.setSelectedId(id);
        field.setHint(title);
    }

    public static void number(Context context, OutlinedTextInputBinding field, BigDecimal value, String suffix) {
        // An empty value also clears the suffix, so a blank field shows no unit. A value of 12.5
        // with the suffix "L" shows the formatted number followed by "L".
        field.setText(value == null ? null : ValueFormatter.formatNumber(context, value));
        field.setSuffixText(value == null ? null : suffix);
    }

    public static CharSequence date(Date date) {
        // Null stays null, so an unset date leaves the field empty.
        return date == null ? null : ValueFormatter.formatDateShort(date);
    }

    public static String unitName(UnitRegistry units, Integer unitId) {
        // Guards the registry lookup against an unset unit id.
        return unitId == null ? null : units.getUnitName(unitId);
    }

    public static String unitSymbol(UnitRegistry units, Integer unitId) {
        return unitId == null ? null : units.getUnitSymbol(unitId);
    }

    /** The label at the index of value in the parallel ids array, or null. */
    public static String arrayLabel(Resources res, int namesArray, int idsArray, Integer value) {
        // A null value returns immediately, before any resources are read.
        if (value == null) {
            return null;
        }
        String[] names = res.getStringArray(namesArray);
        int[] ids = res.getIntArray(idsArray);
        // The loop stops at the shorter of the two arrays. For example, with ids {1, 2, 5} and
        // names {"a", "b", "c"}, a value of 5 gives "c" and a value of 3 gives null.
        for (int i = 0; i < ids.length && i < names.length; i++) {
            // value is non-null at this point, so unboxing it for the comparison cannot throw.
            if (ids[i] == value) {
                return names[i];
            }
        }
        return null;
    }

    public static String title(String make, String model) {
        // A missing part becomes an empty string and trim removes the spare space: make "VW" with
        // no model gives "VW", and both missing gives "".
        String text = ((make != null ? make : "") + " " + (model != null ? model : "")).trim();
        return text;
    }
}
