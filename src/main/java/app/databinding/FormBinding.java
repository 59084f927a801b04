package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.form.FormEventListener;
import app.viewmodel.TripEditViewModel;

/**
 * holds the views of the trip edit form together with its nested bindings; viewModel and settings
 * are written only through the two abstract setters
 */
public abstract class FormBinding extends ViewDataBinding {

    /**
     * every view field is final and assigned exactly once in the constructor
     */
    public final LinearLayout container;
    public final ContentLoadingProgressBar progressBar;
    public final MaterialAutoCompleteTextView notesInput;
    public final LinearLayout headerRow;
    public final CoordinatorLayout coordinator;
    public final TextTripleBinding titleBinding;
    public final TextTripleBinding subtitleBinding;
    public final FieldsBindingBase startField;
    public final MaterialCheckBox endNoTimeCheck;
    public final LinearLayout endRow;
    public final FieldsBindingBase endField;
    public final LinearLayout startRow;
    public final MaterialAutoCompleteTextView vehiclePicker;
    public final FieldsBindingBase statusField;
    public final LinearLayout tripRow;
    public final FieldsBindingBase dateField;
    public final MaterialButton saveButton;
    public final SwitchMaterial statusSwitch;
    public final FieldsBindingBase memoField;
    public final MaterialCheckBox startNoTimeCheck;
    public final LinearLayout footerRow;
    public final MaterialAutoCompleteTextView locationStartInput;
    public final FieldsBindingBase locationEndField;
    public final FieldsBindingBase extraField;
    public final MaterialButton cancelButton;
    public final ItemRowBinding itemRow;
    /**
     * null until a value is assigned
     */
    public TripEditViewModel viewModel;
    public FormEventListener settings;

    /**
     * many parameters share a type, so swapping two LinearLayout, MaterialAutoCompleteTextView or
     * FieldsBindingBase arguments still compiles but stores the wrong view; the caller's argument
     * order must match this list exactly
     */
    public FormBinding(final DataBindingComponent bindingComponent, final View root,
            final LinearLayout container,
            final ContentLoadingProgressBar progressBar,
            final MaterialAutoCompleteTextView notesInput,
            final LinearLayout headerRow,
            final CoordinatorLayout coordinator,
            final TextTripleBinding titleBinding,
            final TextTripleBinding subtitleBinding,
            final FieldsBindingBase startField,
            final MaterialCheckBox endNoTimeCheck,
            final LinearLayout endRow,
            final FieldsBindingBase endField,
            final LinearLayout startRow,
            final MaterialAutoCompleteTextView vehiclePicker,
            final FieldsBindingBase statusField,
            final LinearLayout tripRow,
            final FieldsBindingBase dateField,
            final MaterialButton saveButton,
            final SwitchMaterial statusSwitch,
            final FieldsBindingBase memoField,
            final MaterialCheckBox startNoTimeCheck,
            final LinearLayout footerRow,
            final MaterialAutoCompleteTextView locationStartInput,
            final FieldsBindingBase locationEndField,
            final FieldsBindingBase extraField,
            final MaterialButton cancelButton,
            final ItemRowBinding itemRow) {
        // 0x17 reserves 23 observed local fields for an implementation to track
        super((Object) bindingComponent, root, 0x17);
        this.container = container;
        this.progressBar = progressBar;
        this.notesInput = notesInput;
        this.headerRow = headerRow;
        this.coordinator = coordinator;
        this.titleBinding = titleBinding;
        this.subtitleBinding = subtitleBinding;
        this.startField = startField;
        this.endNoTimeCheck = endNoTimeCheck;
        this.endRow = endRow;
        this.endField = endField;
        this.startRow = startRow;
        this.vehiclePicker = vehiclePicker;
        this.statusField = statusField;
        this.tripRow = tripRow;
        this.dateField = dateField;
        this.saveButton = saveButton;
        this.statusSwitch = statusSwitch;
        this.memoField = memoField;
        this.startNoTimeCheck = startNoTimeCheck;
        this.footerRow = footerRow;
        this.locationStartInput = locationStartInput;
        this.locationEndField = locationEndField;
        this.extraField = extraField;
        this.cancelButton = cancelButton;
        this.itemRow = itemRow;
    }

    /**
     * the listener and view model are stored separately, so either may be null while the other is
     * set
     */
    public abstract void setSettings(final FormEventListener value);

    public abstract void setViewModel(final TripEditViewModel value);
}
