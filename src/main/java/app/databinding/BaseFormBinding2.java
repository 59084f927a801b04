/*
 * Declares the views and two variables of the reminder edit form. A subclass passes every view and
 * included binding to the constructor, which stores them and hands the root and the number of
 * observed fields to ViewDataBinding. The date recurrence and the odometer recurrence each get a
 * layout, a switch and their own fields, kept as separate groups. Screens set the view model and
 * the form listener through the two abstract setters, which the subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import app.form.FormEventListener;
import app.viewmodel.ReminderEditViewModel;

/**
 * Views and variables of the reminder form (layout fragment_reminderedit); ExpenseFormBinding binds
 * them. The included fields are textfield_clickable_dropdown (TextInputBinding),
 * textfield_clickable_reset (OutlinedTextInputBinding), textfield_clickable (FieldsBindingBase) and
 * vehiclelistitem_vehiclepicture (ItemRowBinding).
 */
public abstract class BaseFormBinding2 extends ViewDataBinding {
    public final TextInputBinding categoryDropdown;
    public final LinearLayout contentLayout;
    public final SwitchMaterial doneSwitch;
    /**
     * The due date and the due odometer are two separate included bindings of the same
     * OutlinedTextInputBinding type.
     */
    public final OutlinedTextInputBinding dueDateField;
    public final OutlinedTextInputBinding dueOdometerField;
    /**
     * ContentLoadingProgressBar delays its show and hide calls, so brief loads do not make it
     * flash.
     */
    public final ContentLoadingProgressBar progressBar;
    public final TextInputEditText notesText;
    public final CoordinatorLayout rootLayout;
    /**
     * The recurring-date group is a layout, a switch and three fields. The end field is an
     * OutlinedTextInputBinding, while recurringDateEachField and recurringDateTypeField are
     * TextInputBinding.
     */
    public final LinearLayout recurringDateLayout;
    public final SwitchMaterial recurringDateSwitch;
    public final OutlinedTextInputBinding recurringDateEndField;
    public final TextInputBinding recurringDateEachField;
    public final TextInputBinding recurringDateTypeField;
    /**
     * The recurring-odometer group has the same layout and switch pattern but only two
     * FieldsBindingBase fields and no type field.
     */
    public final LinearLayout recurringOdometerLayout;
    public final FieldsBindingBase recurringOdometerEachField;
    public final SwitchMaterial recurringOdometerSwitch;
    public final FieldsBindingBase recurringOdometerEndField;
    public final LinearLayout vehicleLayout;
    public final SwitchMaterial notificationSwitch;
    public final ItemRowBinding vehiclePicture;

    /**
     * Null until it is assigned. Nothing in this class writes it, so the subclass must set it
     * through setViewModel.
     */
    public ReminderEditViewModel viewModel;
    public FormEventListener formEventListener;

    public BaseFormBinding2(DataBindingComponent component, View root, TextInputBinding categoryDropdown,
            LinearLayout contentLayout, SwitchMaterial doneSwitch, OutlinedTextInputBinding dueDateField,
            OutlinedTextInputBinding dueOdometerField, ContentLoadingProgressBar progressBar,
            TextInputEditText notesText, CoordinatorLayout rootLayout, LinearLayout recurringDateLayout,
            SwitchMaterial recurringDateSwitch, OutlinedTextInputBinding recurringDateEndField,
            TextInputBinding recurringDateEachField, TextInputBinding recurringDateTypeField,
            LinearLayout recurringOdometerLayout, FieldsBindingBase recurringOdometerEachField,
            SwitchMaterial recurringOdometerSwitch, FieldsBindingBase recurringOdometerEndField,
            LinearLayout vehicleLayout, SwitchMaterial notificationSwitch, ItemRowBinding vehiclePicture) {
        // 24 observed LiveData fields (localFieldId 0 to 23).
        super((Object) component, root, 24);
        // No argument is checked for null. Each field holds exactly what the caller passed, in the
        // order of the parameters.
        this.categoryDropdown = categoryDropdown;
        this.contentLayout = contentLayout;
        this.doneSwitch = doneSwitch;
        this.dueDateField = dueDateField;
        this.dueOdometerField = dueOdometerField;
        this.progressBar = progressBar;
        this.notesText = notesText;
        this.rootLayout = rootLayout;
        this.recurringDateLayout = recurringDateLayout;
        this.recurringDateSwitch = recurringDateSwitch;
        this.recurringDateEndField = recurringDateEndField;
        this.recurringDateEachField = recurringDateEachField;
        this.recurringDateTypeField = recurringDateTypeField;
        this.recurringOdometerLayout = recurringOdometerLayout;
        this.recurringOdometerEachField = recurringOdometerEachField;
        this.recurringOdometerSwitch = recurringOdometerSwitch;
        this.recurringOdometerEndField = recurringOdometerEndField;
        this.vehicleLayout = vehicleLayout;
        this.notificationSwitch = notificationSwitch;
        this.vehiclePicture = vehiclePicture;
    }

    /**
     * Implemented by the subclass, which decides how the new view model reaches the observed
     * fields.
     */
    public abstract void setViewModel(ReminderEditViewModel viewModel);

    /**
     * Implemented by the subclass. This class never writes formEventListener itself.
     */
    public abstract void setFormEventListener(FormEventListener formEventListener);
}
