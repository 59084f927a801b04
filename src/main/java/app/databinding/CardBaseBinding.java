/*
 * Abstract binding base for a card that shows a ListItem. It holds the four bound views and the
 * item and presenter variables. Subclasses read these in executeBindings to fill the views and in
 * onClick to pass taps on to the presenter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.db.entity.ListItem;
import app.list.ItemActions;

public abstract class CardBaseBinding extends ViewDataBinding {
    /**
     * These are plain fields with no change tracking, so assigning them directly refreshes
     * nothing; only a subclass setter marks them dirty.
     */
    public ListItem item;
    public ItemActions presenter;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView statusIcon;

    @SuppressWarnings("WeakerAccess")
    public CardBaseBinding(final DataBindingComponent bindingComponent, final View root,
            final ConstraintLayout rootLayout,
            final TextView titleView,
            final ImageView iconView,
            final ImageView statusIcon) {
        // The final 0 is the count of locally observed fields, because this card watches no
        // observable fields or LiveData.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.statusIcon = statusIcon;
    }
}
