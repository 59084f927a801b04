/*
 * Holds the sixteen views of a fill-up list row and the two variables, actions and item, that fill
 * them. The row views arrive through the constructor and never change afterwards. The two variable
 * setters are abstract, so a concrete binding decides how their values reach the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.list.DetailActions;
import billing.Summary;

/**
 * Views and variables of listitem_logbooklist_fillup (a fill-up entry row); DetailBindingImpl binds them.
 */
public abstract class DetailRowBinding extends ViewDataBinding {
    /**
     * Public and mutable, unlike the views. Only the setters below are meant to change them.
     */
    public DetailActions mActions;
    public Summary mItem;
    public final TextView statusText;
    public final MaterialCardView card;
    public final TextView titleText;
    public final ImageView colorView;
    public final MaterialButton iconButton;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView distanceText;
    public final TextView quantityText;
    public final TextView consumptionText;
    public final TextView tagText;
    public final TextView noteText;
    public final TextView totalDistanceText;
    /**
     * The only AppCompatTextView here. The other text fields are plain TextView.
     */
    public final AppCompatTextView unitPriceText;
    public final TextView periodLabel;
    public final TextView periodText;

    public DetailRowBinding(DataBindingComponent bindingComponent, View root, TextView statusText,
            MaterialCardView card, TextView titleText, ImageView colorView, MaterialButton iconButton,
            TextView amountText, TextView dateText, TextView distanceText, TextView quantityText,
            TextView consumptionText, TextView tagText, TextView noteText, TextView totalDistanceText,
            AppCompatTextView unitPriceText, TextView periodLabel, TextView periodText) {
        // Registers 0 observable local fields, so field changes on the item are not tracked by
        // this base.
        super((Object) bindingComponent, root, 0);
        this.statusText = statusText;
        this.card = card;
        this.titleText = titleText;
        this.colorView = colorView;
        this.iconButton = iconButton;
        this.amountText = amountText;
        this.dateText = dateText;
        this.distanceText = distanceText;
        this.quantityText = quantityText;
        this.consumptionText = consumptionText;
        this.tagText = tagText;
        this.noteText = noteText;
        this.totalDistanceText = totalDistanceText;
        this.unitPriceText = unitPriceText;
        this.periodLabel = periodLabel;
        this.periodText = periodText;
    }

    /**
     * Declared without a body. Storing the value and scheduling a rebind is left to the subclass.
     */
    public abstract void setActions(DetailActions actions);

    /**
     * The row's data comes from this Summary value. Like setActions, its effect depends entirely
     * on the subclass.
     */
    public abstract void setItem(Summary item);
}
