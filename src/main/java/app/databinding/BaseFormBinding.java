/*
 * Declares the views and two variables of the recurring-entry form for a subclass that fills and
 * binds them. The constructor only stores the views and included bindings it is given and passes
 * the root and the number of observed fields to ViewDataBinding. Screens reach the rows, switches,
 * inputs and progress bar through these final fields. The view model and the form listener arrive
 * through the two abstract setters, which the subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.form.FormEventListener;
import app.viewmodel.RecurringEntryViewModel;

/**
 * Views and variables of the recurring-entry form (layout fragment_recurringlogbookentryedit);
 * VehicleFormBinding binds them. The field names are the ones VehicleFormBinding uses: textInput is
 * the category, vehicleRow the end date, locationRow the repeat interval, costRow the repeat type,
 * repeatRow the start date, detailFields the cost, itemRow the vehicle picture.
 */
public abstract class BaseFormBinding extends ViewDataBinding {
    public final TextInputBinding textInput;
    public final LinearLayout fieldsLayout;
    public final FieldsBindingBase vehicleRow;
    public final SwitchMaterial endsWhenSoldSwitch;
    /**
     * ContentLoadingProgressBar delays its show and hide calls, so brief loads do not make it
     * flash.
     */
    public final ContentLoadingProgressBar progressBar;
    public final MaterialAutoCompleteTextView locationInput;
    public final MaterialAutoCompleteTextView notesInput;
    public final CoordinatorLayout coordinator;
    public final TextInputBinding locationRow;
    public final TextInputBinding costRow;
    public final LinearLayout headerLayout;
    public final FieldsBindingBase repeatRow;
    /**
     * The eight rows from here to totalCostRow all have the same TextTripleBinding type. Each one
     * is passed to the constructor as its own argument and stored in its own field.
     */
    public final TextTripleBinding occurrenceRow;
    public final TextTripleBinding futureOccurrenceRow;
    public final TextTripleBinding futureCostRow;
    public final TextTripleBinding futureDatesRow;
    public final TextTripleBinding pastOccurrenceRow;
    public final TextTripleBinding pastCostRow;
    public final TextTripleBinding pastDatesRow;
    public final TextTripleBinding totalCostRow;
    public final FieldsBindingBase detailFields;
    public final ItemRowBinding itemRow;

    /**
     * Null until it is assigned. Nothing in this class writes it, so the subclass must set it,
     * through setFormSources or otherwise.
     */
    public RecurringEntryViewModel mViewModel;
    public FormEventListener textChangeListener;

    public BaseFormBinding(DataBindingComponent component, View root, TextInputBinding textInput,
            LinearLayout fieldsLayout, FieldsBindingBase vehicleRow, SwitchMaterial endsWhenSoldSwitch,
            ContentLoadingProgressBar progressBar, MaterialAutoCompleteTextView locationInput,
            MaterialAutoCompleteTextView notesInput, CoordinatorLayout coordinator, TextInputBinding locationRow,
            TextInputBinding costRow, LinearLayout headerLayout, FieldsBindingBase repeatRow,
            TextTripleBinding occurrenceRow, TextTripleBinding futureOccurrenceRow, TextTripleBinding futureCostRow,
            TextTripleBinding futureDatesRow, TextTripleBinding pastOccurrenceRow, TextTripleBinding pastCostRow,
            TextTripleBinding pastDatesRow, TextTripleBinding totalCostRow, FieldsBindingBase detailFields,
            ItemRowBinding itemRow) {
        // 34 observed LiveData fields (localFieldId 0 to 33).
        super((Object) component, root, 34);
        // No argument is checked for null. Each field holds exactly what the caller passed, in the
        // order of the parameters.
        this.textInput = textInput;
        this.fieldsLayout = fieldsLayout;
        this.vehicleRow = vehicleRow;
        this.endsWhenSoldSwitch = endsWhenSoldSwitch;
        this.progressBar = progressBar;
        this.locationInput = locationInput;
        this.notesInput = notesInput;
        this.coordinator = coordinator;
        this.locationRow = locationRow;
        this.costRow = costRow;
        this.headerLayout = headerLayout;
        this.repeatRow = repeatRow;
        this.occurrenceRow = occurrenceRow;
        this.futureOccurrenceRow = futureOccurrenceRow;
        this.futureCostRow = futureCostRow;
        this.futureDatesRow = futureDatesRow;
        this.pastOccurrenceRow = pastOccurrenceRow;
        this.pastCostRow = pastCostRow;
        this.pastDatesRow = pastDatesRow;
        this.totalCostRow = totalCostRow;
        this.detailFields = detailFields;
        this.itemRow = itemRow;
    }

    /**
     * Receives a FormEventListener, the type of textChangeListener. What it stores and whether it
     * triggers a rebind is up to the subclass.
     */
    public abstract void setTypeface(FormEventListener formEventListener);

    /**
     * Receives a RecurringEntryViewModel, the type of mViewModel. The subclass implements it.
     */
    public abstract void setFormSources(RecurringEntryViewModel viewModel);
}
