/*
 * Abstract data-binding class for one form screen. It holds direct references to the screen's
 * views and to the bindings of its nested layouts, and it declares two layout variables: a
 * FillupViewModel and a FormEventListener. Every view reference is final and set once by the
 * constructor, so a caller reaches any part of the form through this one object. Storing the two
 * variables and scheduling rebinds is left to a subclass through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.viewmodel.FillupViewModel;
import de.garlavik.android.ui.widget.ChipSelector;
import de.garlavik.android.ui.widget.FillingLevelView;
import app.form.FormEventListener;

/**
 * Extends ViewDataBinding, so pending-binding scheduling and the root view come from the base
 * class; this class adds only the typed references.
 */
public abstract class FormBinding4 extends ViewDataBinding {
    /**
     * Fields typed as another binding class point at a nested layout's own binding, whose views
     * and variables are reached through it. Fields with plain view types point straight at a view
     * in this layout.
     */
    public final OutlinedTextInputBinding primaryInput;
    public final TextTripleBinding primaryLayout;
    public final OutlinedTextInputBinding secondaryInput;
    public final ConstraintLayout rootLayout;
    public final FieldsBindingBase secondaryLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final FieldsBindingBase tertiaryLayout;
    public final TextView titleText;
    public final FillingLevelView fillingLevelView;
    public final TextPairBinding2 headerBinding;
    public final TextView subtitleText;
    public final TextInputBinding progressSection;
    public final ContentLoadingProgressBar progressBar;
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;
    public final MaterialAutoCompleteTextView dropdownField;
    public final FieldsBindingBase fourthLayout;
    public final TextPairBinding2 fifthHeader;
    public final TextTripleBinding sixthLayout;
    public final TextTripleBinding seventhLayout;
    public final TextTripleBinding eighthLayout;
    public final TextTripleBinding ninthLayout;
    public final TextTripleBinding tenthLayout;
    public final FieldsBindingBase eleventhLayout;
    public final LinearLayout rowContainer;
    public final TextTripleBinding twelfthLayout;
    public final MaterialAutoCompleteTextView secondDropdown;
    public final ChipSelector chipSelector;
    public final FieldsBindingBase thirteenthLayout;
    public final ItemRowBinding contentFooter;
    /**
     * Unlike the view references above, these two are mutable and start as null. Nothing here
     * assigns them; the subclass implementations of setViewModel and setHandler are where they
     * change.
     */
    public FillupViewModel viewModel;
    public FormEventListener handler;

    public abstract void setHandler(FormEventListener formEventListener);

    public abstract void setViewModel(FillupViewModel fillupViewModel);

    /**
     * Arguments arrive in the same order as the fields are declared, and each is stored unchanged
     * in its matching field. None is checked for null, so a missing view surfaces only when a
     * caller dereferences the field.
     */
    public FormBinding4(DataBindingComponent dataBindingComponent, View view, OutlinedTextInputBinding outlinedTextInputBinding, TextTripleBinding textTripleBinding, OutlinedTextInputBinding outlinedTextInputBinding2, ConstraintLayout constraintLayout, FieldsBindingBase fieldsBindingBase, CoordinatorLayout coordinatorLayout, FieldsBindingBase fieldsBindingBase2, TextView textView, FillingLevelView fillingLevelView2, TextPairBinding2 textPairBinding2, TextView textView2, TextInputBinding textInputBinding, ContentLoadingProgressBar contentLoadingProgressBar, SwitchMaterial switchMaterial, SwitchMaterial switchMaterial2, MaterialAutoCompleteTextView materialAutoCompleteTextView, FieldsBindingBase fieldsBindingBase3, TextPairBinding2 textPairBinding22, TextTripleBinding textTripleBinding2, TextTripleBinding textTripleBinding3, TextTripleBinding textTripleBinding4, TextTripleBinding textTripleBinding5, TextTripleBinding textTripleBinding6, FieldsBindingBase fieldsBindingBase4, LinearLayout linearLayout, TextTripleBinding textTripleBinding7, MaterialAutoCompleteTextView materialAutoCompleteTextView2, ChipSelector chipSelector, FieldsBindingBase fieldsBindingBase5, ItemRowBinding itemRowBinding) {
        // The 35 tells ViewDataBinding how many observable local fields this binding tracks, which
        // sizes its array of field observers.
        super((Object) dataBindingComponent, view, 35);
        this.primaryInput = outlinedTextInputBinding;
        this.primaryLayout = textTripleBinding;
        this.secondaryInput = outlinedTextInputBinding2;
        this.rootLayout = constraintLayout;
        this.secondaryLayout = fieldsBindingBase;
        this.coordinatorLayout = coordinatorLayout;
        this.tertiaryLayout = fieldsBindingBase2;
        this.titleText = textView;
        this.fillingLevelView = fillingLevelView2;
        this.headerBinding = textPairBinding2;
        this.subtitleText = textView2;
        this.progressSection = textInputBinding;
        this.progressBar = contentLoadingProgressBar;
        this.firstSwitch = switchMaterial;
        this.secondSwitch = switchMaterial2;
        this.dropdownField = materialAutoCompleteTextView;
        this.fourthLayout = fieldsBindingBase3;
        this.fifthHeader = textPairBinding22;
        this.sixthLayout = textTripleBinding2;
        this.seventhLayout = textTripleBinding3;
        this.eighthLayout = textTripleBinding4;
        this.ninthLayout = textTripleBinding5;
        this.tenthLayout = textTripleBinding6;
        this.eleventhLayout = fieldsBindingBase4;
        this.rowContainer = linearLayout;
        this.twelfthLayout = textTripleBinding7;
        this.secondDropdown = materialAutoCompleteTextView2;
        this.chipSelector = chipSelector;
        this.thirteenthLayout = fieldsBindingBase5;
        this.contentFooter = itemRowBinding;
    }
}
