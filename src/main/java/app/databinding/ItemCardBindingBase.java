/*
 * Holds the views of one list row as final fields, assigned once by the constructor from what a
 * subclass passes in, plus the two mutable variables actions and item. The abstract setters leave
 * it to a subclass to decide how a new value reaches the views. This class only keeps references
 * and hands the root and binding component to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.list.DetailActions;
import billing.Summary;

/**
 * Views and variables of listitem_logbooklist_default (a cost entry row); ItemCardBinding binds them.
 */
public abstract class ItemCardBindingBase extends ViewDataBinding {
    /**
     * Both variables are null until a setter assigns them. They are public and non-final so that
     * the setters can replace them.
     */
    public DetailActions actions;
    public Summary item;
    public final LinearLayout container;
    public final MaterialCardView card;
    public final TextView labelView;
    public final ImageView iconView;
    public final MaterialButton actionButton;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView penaltyView;
    public final TextView noteView;
    public final TextView tagView;
    public final TextView valueView;
    public final TextView statusView;
    public final AppCompatTextView countView;

    public ItemCardBindingBase(DataBindingComponent bindingComponent, View root, LinearLayout container,
            MaterialCardView card, TextView labelView, ImageView iconView, MaterialButton actionButton,
            TextView amountView, TextView dateView, TextView penaltyView, TextView noteView, TextView tagView,
            TextView valueView, TextView statusView, AppCompatTextView countView) {
        // The 0 means no observable fields are tracked, so changes made inside an item object
        // after it is set are not observed by this binding.
        super((Object) bindingComponent, root, 0);
        this.container = container;
        this.card = card;
        this.labelView = labelView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.amountView = amountView;
        this.dateView = dateView;
        this.penaltyView = penaltyView;
        this.noteView = noteView;
        this.tagView = tagView;
        this.valueView = valueView;
        this.statusView = statusView;
        this.countView = countView;
    }

    public abstract void setActions(DetailActions actions);

    public abstract void setItem(Summary item);
}
