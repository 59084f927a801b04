/*
 * Abstract binding base for a category card. It holds the card view, the six child views a
 * subclass fills, and the item and listener variables, and it declares setters for those two
 * variables for subclasses to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.db.entity.ExtendedItem;
import app.list.CategoryListener;

import com.google.android.material.card.MaterialCardView;

public abstract class CardLayoutBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardView;

    /**
     * Assigning this field directly sets no dirty bit; in CategoryCardBinding the views refresh
     * only through setItem.
     */
    public ExtendedItem item;

    public CategoryListener listener;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView countView;
    @NonNull
    public final ImageView countIcon;
    @NonNull
    public final TextView subtitleView;

    @SuppressWarnings("WeakerAccess")
    public CardLayoutBinding(final DataBindingComponent bindingComponent, final View root,
            final MaterialCardView cardView,
            final TextView titleView,
            final ImageView iconView,
            final ImageView statusIcon,
            final TextView countView,
            final ImageView countIcon,
            TextView textView2) {
        // Zero locally observed fields: this card tracks no observable fields or LiveData.
        super((Object) bindingComponent, root, 0);

        this.cardView = cardView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.statusIcon = statusIcon;
        this.countView = countView;
        this.countIcon = countIcon;
        // The constructor's last view argument becomes subtitleView.
        this.subtitleView = textView2;
    }

    public abstract void setListener(@Nullable final CategoryListener value);

    public abstract void setItem(@Nullable final ExtendedItem value);
}
