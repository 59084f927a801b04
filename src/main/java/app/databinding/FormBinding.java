/*
 * Abstract data-binding base for the trip edit form. It holds final references to every form view
 * passed in by a subclass, plus two mutable variables, viewModel and settings. When a user edits a
 * view, CheckInverseListener and TextInverseListener read the view fields and viewModel from it
 * and write the result into the view model's LiveData. Subclasses implement setViewModel and
 * setSettings. While viewModel is null, the inverse listeners drop edits.
 */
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

public abstract class FormBinding extends ViewDataBinding {

    public final LinearLayout startOdometerLayout;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Read by TextInverseListener branch 0 and copied into notes.
     */
    public final MaterialAutoCompleteTextView noteField;
    public final LinearLayout vehicleLayout;
    public final CoordinatorLayout coordinator;
    public final TextTripleBinding distanceItem;
    public final TextTripleBinding durationItem;
    public final FieldsBindingBase endDateField;
    /**
     * Read by CheckInverseListener branch 0. Its checked state is stored inverted into
     * dateEndNoTime.
     */
    public final MaterialCheckBox endTimeCheckBox;
    public final LinearLayout endDateLayout;
    public final FieldsBindingBase endDistanceField;
    public final LinearLayout endLayout;
    public final MaterialAutoCompleteTextView endLocationField;
    public final FieldsBindingBase endOdometerField;
    public final LinearLayout endOdometerLayout;
    public final FieldsBindingBase endTimeField;
    public final MaterialButton endNowButton;
    public final SwitchMaterial tripSwitch;
    public final FieldsBindingBase startDateField;
    /**
     * Read by TextInverseListener's default branch and stored inverted into dateStartNoTime.
     */
    public final MaterialCheckBox startTimeCheckBox;
    public final LinearLayout startDateLayout;
    /**
     * Read by CheckInverseListener's default branch and copied into locationStart.
     */
    public final MaterialAutoCompleteTextView startLocationField;
    public final FieldsBindingBase startOdometerField;
    public final FieldsBindingBase startTimeField;
    public final MaterialButton startNowButton;
    public final ItemRowBinding vehiclePicture;
    /**
     * Not final. The inverse listeners read it on each change rather than capturing it once, so a
     * later assignment also takes effect for listeners that already exist.
     */
    public TripEditViewModel viewModel;
    public FormEventListener settings;

    /**
     * Only stores each argument unchanged and does no lookup, so the caller must pass views
     * already found under root.
     */
    public FormBinding(final DataBindingComponent bindingComponent, final View root,
            final LinearLayout startOdometerLayout,
            final ContentLoadingProgressBar progressBar,
            final MaterialAutoCompleteTextView noteField,
            final LinearLayout vehicleLayout,
            final CoordinatorLayout coordinator,
            final TextTripleBinding distanceItem,
            final TextTripleBinding durationItem,
            final FieldsBindingBase endDateField,
            final MaterialCheckBox endTimeCheckBox,
            final LinearLayout endDateLayout,
            final FieldsBindingBase endDistanceField,
            final LinearLayout endLayout,
            final MaterialAutoCompleteTextView endLocationField,
            final FieldsBindingBase endOdometerField,
            final LinearLayout endOdometerLayout,
            final FieldsBindingBase endTimeField,
            final MaterialButton endNowButton,
            final SwitchMaterial tripSwitch,
            final FieldsBindingBase startDateField,
            final MaterialCheckBox startTimeCheckBox,
            final LinearLayout startDateLayout,
            final MaterialAutoCompleteTextView startLocationField,
            final FieldsBindingBase startOdometerField,
            final FieldsBindingBase startTimeField,
            final MaterialButton startNowButton,
            final ItemRowBinding vehiclePicture) {
        super((Object) bindingComponent, root, 0x17);
        this.startOdometerLayout = startOdometerLayout;
        this.progressBar = progressBar;
        this.noteField = noteField;
        this.vehicleLayout = vehicleLayout;
        this.coordinator = coordinator;
        this.distanceItem = distanceItem;
        this.durationItem = durationItem;
        this.endDateField = endDateField;
        this.endTimeCheckBox = endTimeCheckBox;
        this.endDateLayout = endDateLayout;
        this.endDistanceField = endDistanceField;
        this.endLayout = endLayout;
        this.endLocationField = endLocationField;
        this.endOdometerField = endOdometerField;
        this.endOdometerLayout = endOdometerLayout;
        this.endTimeField = endTimeField;
        this.endNowButton = endNowButton;
        this.tripSwitch = tripSwitch;
        this.startDateField = startDateField;
        this.startTimeCheckBox = startTimeCheckBox;
        this.startDateLayout = startDateLayout;
        this.startLocationField = startLocationField;
        this.startOdometerField = startOdometerField;
        this.startTimeField = startTimeField;
        this.startNowButton = startNowButton;
        this.vehiclePicture = vehiclePicture;
    }

    public abstract void setSettings(final FormEventListener value);

    /**
     * Declared abstract, so how the value is stored and rebound is left to the subclass. The
     * inverse listeners see only what ends up in the viewModel field.
     */
    public abstract void setViewModel(final TripEditViewModel value);
}
