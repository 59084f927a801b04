/*
 * Holds the view references of a form screen: coordinator and constraint layouts, a content
 * column, a progress bar, two auto-complete inputs, a switch, and nested bindings for each field
 * and item row. The constructor only stores the references a concrete subclass passes in. The two
 * variables, a FormEventListener and an EditorViewModel, start null and change only through
 * setSettings and setProfile. The subclass implements both setters along with ViewDataBinding's
 * executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.form.FormEventListener;
import app.viewmodel.EditorViewModel;

public abstract class ScreenFormBinding extends ViewDataBinding {

    @NonNull
    public final TextInputBinding categoryField;

    @NonNull
    public final ConstraintLayout formLayout;

    @NonNull
    public final FieldsBindingBase dateField;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final MaterialAutoCompleteTextView firstInputView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final TextPairBinding2 warningBinding;

    @NonNull
    public final MaterialAutoCompleteTextView secondInputView;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final FieldsBindingBase mileageField;

    @NonNull
    public final TextTripleBinding distanceItem;

    @NonNull
    public final TextBinding infoItem;

    @NonNull
    public final TextTripleBinding elapsedItem;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FieldsBindingBase amountField;

    @NonNull
    public final ItemRowBinding vehiclePicture;

    /**
     * Not assigned by the constructor, so it stays null until setSettings stores a listener.
     */
    @Nullable
    public FormEventListener settings;

    /**
     * Also null until set, through setProfile, whose name differs from this field's.
     */
    @Nullable
    public EditorViewModel model;

    /**
     * Parameters follow the field order.
     */
    public ScreenFormBinding(
            DataBindingComponent bindingComponent,
            View rootView,
            TextInputBinding categoryField,
            ConstraintLayout formLayout,
            FieldsBindingBase dateField,
            ContentLoadingProgressBar progressBar,
            MaterialAutoCompleteTextView firstInputView,
            CoordinatorLayout coordinatorLayout,
            TextPairBinding2 warningBinding,
            MaterialAutoCompleteTextView secondInputView,
            SwitchMaterial toggleSwitch,
            FieldsBindingBase mileageField,
            TextTripleBinding distanceItem,
            TextBinding infoItem,
            TextTripleBinding elapsedItem,
            LinearLayout contentLayout,
            FieldsBindingBase amountField,
            ItemRowBinding vehiclePicture
    ) {
        // Asks ViewDataBinding for 20 local observable-field slots, unlike the 0 used by
        // ClickableInputBinding and TextTripleBinding. Which observables fill those slots is up to
        // the subclass.
        super((Object) bindingComponent, rootView, 20);
        this.categoryField = categoryField;
        this.formLayout = formLayout;
        this.dateField = dateField;
        this.progressBar = progressBar;
        this.firstInputView = firstInputView;
        this.coordinatorLayout = coordinatorLayout;
        this.warningBinding = warningBinding;
        this.secondInputView = secondInputView;
        this.toggleSwitch = toggleSwitch;
        this.mileageField = mileageField;
        this.distanceItem = distanceItem;
        this.infoItem = infoItem;
        this.elapsedItem = elapsedItem;
        this.contentLayout = contentLayout;
        this.amountField = amountField;
        this.vehiclePicture = vehiclePicture;
    }

    /**
     * Implemented by the concrete subclass, which decides how a new listener reaches the views.
     */
    public abstract void setSettings(@Nullable FormEventListener settingsListener);

    /**
     * Likewise left to the subclass, including whether a null model clears the bound views.
     */
    public abstract void setProfile(@Nullable EditorViewModel viewModel);
}
