/*
 * Keeps the actions and item variables of a row binding and the card view that a subclass passes
 * in. With 0 observed fields, changes made inside an item are not watched.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.list.DetailActions;
import billing.Summary;

/**
 * Variables of listitem_logbooklist_trip (a trip entry row) and the card the list checks on selection.
 */
public abstract class SummaryFooterBinding extends ViewDataBinding {
    public DetailActions actions;
    public Summary item;
    public final MaterialCardView card;

    public SummaryFooterBinding(DataBindingComponent bindingComponent, View root, MaterialCardView card) {
        super((Object) bindingComponent, root, 0);
        this.card = card;
    }

    public abstract void setActions(DetailActions actions);

    public abstract void setItem(Summary item);
}
