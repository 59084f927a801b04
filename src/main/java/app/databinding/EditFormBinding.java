/*
 * Holds the views and included bindings of a vehicle edit form, together with its two variables: a
 * VehicleEditViewModel and a FormEventListener, whose setters a subclass implements. The
 * constructor only stores each argument in the field of the same name. Included layouts appear as
 * their own binding objects (OutlinedTextInputBinding, TextInputBinding,
 * VehiclePictureBindingBase), so their inner views are reached through those. FormChangeListener
 * reads activeMore, dropdown, customPeriodInput and mViewModel from this class to copy user input
 * back into the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.form.FormEventListener;
import app.viewmodel.VehicleEditViewModel;
import de.garlavik.android.ui.widget.ChipSelector;

public abstract class EditFormBinding extends ViewDataBinding {

    /**
     * Read by FormChangeListener on every change; while it is null, the listener drops the user's
     * input instead of writing it anywhere.
     */
    public VehicleEditViewModel mViewModel;
    /**
     * Holds the FormEventListener passed to setOption; nothing in this class reads it.
     */
    public FormEventListener mOption;

    /**
     * Arguments are kept in the order given, with no null checks, so a subclass must pass each
     * view in exactly the position of its field.
     */
    public EditFormBinding(DataBindingComponent bindingComponent, View root, LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour, LinearLayout sectionFive, TextInputEditText amountInput, OutlinedTextInputBinding unitDropdown, OutlinedTextInputBinding currencyDropdown, ChipSelector dropdown, TextInputEditText priceInput, FloatingActionButton labelInput, TextInputEditText insuranceInput, TextInputBinding mobileInput, TextInputBinding mobileEndInput, TextInputEditText isActive, TextInputEditText customPeriodInput, TextInputEditText identInput, TextInputLayout insuranceLayout, TextInputEditText serviceInput, TextInputLayout notesLayout, OutlinedTextInputBinding driveDropdown, OutlinedTextInputBinding fuelDropdown, OutlinedTextInputBinding tankDropdown, ConstraintLayout layout5, MaterialTextView headerText, OutlinedTextInputBinding icon1Dropdown, OutlinedTextInputBinding icon2Dropdown, OutlinedTextInputBinding icon3Dropdown, SwitchMaterial activeToggle, SwitchMaterial activeMore, SwitchMaterial activeLess, OutlinedTextInputBinding intervalDropdown, LinearLayout customSection, TextInputBinding dateInput, TextView intervalHeader, TextInputBinding end, TextInputBinding intervalInput, OutlinedTextInputBinding customUnitDropdown, LinearLayout customSpecification, TextInputBinding customPeriodDistanceInput, TextInputBinding customPeriodInvoiceInput, TextInputBinding frequencyInput, TextInputEditText customLabelInput, TextInputBinding input, CoordinatorLayout formLayout, VehiclePictureBindingBase pictureInput, TextInputBinding unitInput) {
        // The third argument sizes ViewDataBinding's table of observed local fields: 54 here,
        // against 0 in the other abstract bindings of this package.
        super((Object) bindingComponent, root, 54);
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.amountInput = amountInput;
        this.unitDropdown = unitDropdown;
        this.currencyDropdown = currencyDropdown;
        this.dropdown = dropdown;
        this.priceInput = priceInput;
        this.labelInput = labelInput;
        this.insuranceInput = insuranceInput;
        this.mobileInput = mobileInput;
        this.mobileEndInput = mobileEndInput;
        this.isActive = isActive;
        this.customPeriodInput = customPeriodInput;
        this.identInput = identInput;
        this.insuranceLayout = insuranceLayout;
        this.serviceInput = serviceInput;
        this.notesLayout = notesLayout;
        this.driveDropdown = driveDropdown;
        this.fuelDropdown = fuelDropdown;
        this.tankDropdown = tankDropdown;
        this.layout5 = layout5;
        this.headerText = headerText;
        this.icon1Dropdown = icon1Dropdown;
        this.icon2Dropdown = icon2Dropdown;
        this.icon3Dropdown = icon3Dropdown;
        this.activeToggle = activeToggle;
        this.activeMore = activeMore;
        this.activeLess = activeLess;
        this.intervalDropdown = intervalDropdown;
        this.customSection = customSection;
        this.dateInput = dateInput;
        this.intervalHeader = intervalHeader;
        this.end = end;
        this.intervalInput = intervalInput;
        this.customUnitDropdown = customUnitDropdown;
        this.customSpecification = customSpecification;
        this.customPeriodDistanceInput = customPeriodDistanceInput;
        this.customPeriodInvoiceInput = customPeriodInvoiceInput;
        this.frequencyInput = frequencyInput;
        this.customLabelInput = customLabelInput;
        this.input = input;
        this.formLayout = formLayout;
        this.pictureInput = pictureInput;
        this.unitInput = unitInput;
    }

    /**
     * Subclasses supply this setter for the view model variable; FormChangeListener only writes
     * input back once mViewModel is non-null.
     */
    public abstract void setViewModel(VehicleEditViewModel value);

    /**
     * Counterpart setter for mOption, also left to a subclass.
     */
    public abstract void setOption(FormEventListener value);

    // views
    public final LinearLayout sectionOne;

    public final LinearLayout sectionTwo;

    public final LinearLayout sectionThree;

    public final LinearLayout sectionFour;

    public final LinearLayout sectionFive;

    public final TextInputEditText amountInput;

    /**
     * An included layout's binding, not a view; its own views hang off this object.
     */
    public final OutlinedTextInputBinding unitDropdown;

    /**
     * Like unitDropdown, this is an included OutlinedTextInputBinding; the same holds for the
     * drive, fuel, tank, icon, interval and custom unit dropdowns.
     */
    public final OutlinedTextInputBinding currencyDropdown;

    /**
     * FormChangeListener case 1 reads the checked item id of this ChipSelector into the view
     * model's drivetrainId, using -1 when nothing is checked.
     */
    public final ChipSelector dropdown;

    public final TextInputEditText priceInput;

    /**
     * Holds a FloatingActionButton, unlike the neighbouring input fields, which are text inputs or
     * bindings.
     */
    public final FloatingActionButton labelInput;

    public final TextInputEditText insuranceInput;

    public final TextInputBinding mobileInput;

    public final TextInputBinding mobileEndInput;

    /**
     * Typed as a text field, TextInputEditText, not a switch.
     */
    public final TextInputEditText isActive;

    /**
     * FormChangeListener's default branch copies this field's text into the view model's
     * licenseNumber LiveData.
     */
    public final TextInputEditText customPeriodInput;

    public final TextInputEditText identInput;

    public final TextInputLayout insuranceLayout;

    public final TextInputEditText serviceInput;

    public final TextInputLayout notesLayout;

    public final OutlinedTextInputBinding driveDropdown;

    public final OutlinedTextInputBinding fuelDropdown;

    public final OutlinedTextInputBinding tankDropdown;

    public final ConstraintLayout layout5;

    public final MaterialTextView headerText;

    public final OutlinedTextInputBinding icon1Dropdown;

    public final OutlinedTextInputBinding icon2Dropdown;

    public final OutlinedTextInputBinding icon3Dropdown;

    /**
     * One of three switches; of these, only activeMore is read back by FormChangeListener.
     */
    public final SwitchMaterial activeToggle;

    /**
     * FormChangeListener case 0 pushes this switch's checked state into the view model's
     * settingFillUpSetLastVolumePrice.
     */
    public final SwitchMaterial activeMore;

    public final SwitchMaterial activeLess;

    public final OutlinedTextInputBinding intervalDropdown;

    public final LinearLayout customSection;

    public final TextInputBinding dateInput;

    public final TextView intervalHeader;

    public final TextInputBinding end;

    public final TextInputBinding intervalInput;

    public final OutlinedTextInputBinding customUnitDropdown;

    public final LinearLayout customSpecification;

    public final TextInputBinding customPeriodDistanceInput;

    public final TextInputBinding customPeriodInvoiceInput;

    public final TextInputBinding frequencyInput;

    public final TextInputEditText customLabelInput;

    public final TextInputBinding input;

    public final CoordinatorLayout formLayout;

    /**
     * The included picture section, held through its VehiclePictureBindingBase binding.
     */
    public final VehiclePictureBindingBase pictureInput;

    public final TextInputBinding unitInput;
}
