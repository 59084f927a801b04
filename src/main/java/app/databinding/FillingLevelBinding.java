/*
 * Holds the views of the tank-level range slider layout in public final fields, so code that uses
 * the binding reaches each view directly instead of looking it up by id. The constructor only
 * stores the views it is given and registers no observable fields, so nothing in this class
 * updates a view by itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

/**
 * Base of layout_fillinglevel2 (FilterDialogBinding): the tank-level range slider of FillingLevelView with its
 * start/end quantity and percent buttons, the percent and quantity scale labels, their unit labels and the two
 * warning icons.
 */
public abstract class FillingLevelBinding extends ViewDataBinding {
    public final MaterialButton startQuantityView;
    public final MaterialButton endQuantityView;
    public final MaterialButton startPercentView;
    public final MaterialButton endPercentView;
    public final ImageView startIcon;
    public final ImageView endIcon;
    /**
     * A RangeSlider reports its thumb positions as a list of floats through getValues, not as a
     * single value.
     */
    public final RangeSlider slider;
    /**
     * The five percent labels here and the five quantity labels below are separate TextViews, so
     * setting one scale leaves the other unchanged.
     */
    public final TextView label0;
    public final TextView label25;
    public final TextView label50;
    public final TextView label75;
    public final TextView label100;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once, so
     * this field stands for a set of views rather than one view.
     */
    public final Group maxValueView;
    public final TextView volumeUnit;
    public final TextView capacityUnit;
    public final ConstraintLayout rootLayout;
    public final TextView quantityLabel0;
    public final TextView quantityLabel25;
    public final TextView quantityLabel50;
    public final TextView quantityLabel75;
    public final TextView quantityLabelMax;

    /**
     * Each view arrives already inflated and is stored as given, with no null check.
     */
    public FillingLevelBinding(DataBindingComponent bindingComponent, View root, MaterialButton startQuantityView,
            MaterialButton endQuantityView, MaterialButton startPercentView, MaterialButton endPercentView,
            ImageView startIcon, ImageView endIcon, RangeSlider slider, TextView label0, TextView label25,
            TextView label50, TextView label75, TextView label100, Group maxValueView, TextView volumeUnit,
            TextView capacityUnit, ConstraintLayout rootLayout, TextView quantityLabel0, TextView quantityLabel25,
            TextView quantityLabel50, TextView quantityLabel75, TextView quantityLabelMax) {
        // A local field count of 0 sizes the listener table at zero, so no observable can be
        // registered by local field id in this binding.
        super((Object) bindingComponent, root, 0);
        this.startQuantityView = startQuantityView;
        this.endQuantityView = endQuantityView;
        this.startPercentView = startPercentView;
        this.endPercentView = endPercentView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.slider = slider;
        this.label0 = label0;
        this.label25 = label25;
        this.label50 = label50;
        this.label75 = label75;
        this.label100 = label100;
        this.maxValueView = maxValueView;
        this.volumeUnit = volumeUnit;
        this.capacityUnit = capacityUnit;
        this.rootLayout = rootLayout;
        this.quantityLabel0 = quantityLabel0;
        this.quantityLabel25 = quantityLabel25;
        this.quantityLabel50 = quantityLabel50;
        this.quantityLabel75 = quantityLabel75;
        this.quantityLabelMax = quantityLabelMax;
    }
}
