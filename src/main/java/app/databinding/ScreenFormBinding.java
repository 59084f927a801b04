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

/**
 * Holds the views and child bindings of the form screen; subclasses supply the two setters and the
 * binding logic.
 */
public abstract class ScreenFormBinding extends ViewDataBinding {

    @NonNull
    public final TextInputBinding toolbarBinding;

    @NonNull
    public final FieldsBindingBase nameField;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final MaterialAutoCompleteTextView categoryDropdown;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FooterBinding footerBinding;

    @NonNull
    public final MaterialAutoCompleteTextView typeDropdown;

    @NonNull
    public final SwitchMaterial enabledSwitch;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FieldsBindingBase amountField;

    @NonNull
    public final TextTripleBinding summaryBinding;

    @NonNull
    public final TextBinding bannerBinding;

    @NonNull
    public final TextTripleBinding detailsBinding;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final FieldsBindingBase noteField;

    @NonNull
    public final ItemRowBinding actionsBinding;

    @Nullable
    public FormEventListener settings;

    @Nullable
    public EditorViewModel model;

    /**
     * Parameter order differs from field order, with contentLayout second, so callers must follow
     * this list, not the declarations.
     */
    public ScreenFormBinding(
            DataBindingComponent bindingComponent,
            View rootView,
            TextInputBinding toolbarBinding,
            ConstraintLayout contentLayout,
            FieldsBindingBase nameField,
            ContentLoadingProgressBar progressBar,
            MaterialAutoCompleteTextView categoryDropdown,
            CoordinatorLayout coordinatorLayout,
            FooterBinding footerBinding,
            MaterialAutoCompleteTextView typeDropdown,
            SwitchMaterial enabledSwitch,
            FieldsBindingBase amountField,
            TextTripleBinding summaryBinding,
            TextBinding bannerBinding,
            TextTripleBinding detailsBinding,
            LinearLayout buttonRow,
            FieldsBindingBase noteField,
            ItemRowBinding actionsBinding
    ) {
        // 20 is the number of observable local fields the binding tracks.
        super((Object) bindingComponent, rootView, 20);
        this.toolbarBinding = toolbarBinding;
        this.contentLayout = contentLayout;
        this.nameField = nameField;
        this.progressBar = progressBar;
        this.categoryDropdown = categoryDropdown;
        this.coordinatorLayout = coordinatorLayout;
        this.footerBinding = footerBinding;
        this.typeDropdown = typeDropdown;
        this.enabledSwitch = enabledSwitch;
        this.amountField = amountField;
        this.summaryBinding = summaryBinding;
        this.bannerBinding = bannerBinding;
        this.detailsBinding = detailsBinding;
        this.buttonRow = buttonRow;
        this.noteField = noteField;
        this.actionsBinding = actionsBinding;
    }

    /**
     * Null is allowed; subclasses define what a change triggers.
     */
    public abstract void setSettings(@Nullable FormEventListener settingsListener);

    /**
     * Null is allowed, as for setSettings.
     */
    public abstract void setProfile(@Nullable EditorViewModel viewModel);
}
