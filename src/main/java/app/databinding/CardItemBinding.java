/*
 * Holds the views and bound values of a card row: an icon, a container and four text labels, with
 * an icon resource, title, value, suffix and bottom suffix to show in them. A subclass receives
 * the views through the constructor and gets values through the abstract setters, then pushes them
 * to the labels when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final ConstraintLayout container;
    public final TextView suffixLabel;
    public final TextView suffixBottomLabel;
    public final TextView titleLabel;
    public final TextView valueLabel;

    /**
     * suffix has no abstract setter here, so it is set through setVariable.
     */
    public Integer iconRes;

    public CharSequence title;

    public CharSequence value;

    public CharSequence suffix;

    public CharSequence suffixBottom;

    public CardItemBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            ImageView icon,
            ConstraintLayout container,
            TextView suffixLabel,
            TextView suffixBottomLabel,
            TextView titleLabel,
            TextView valueLabel
    ) {
        // Passes 0 as the count of observed fields, so no observable objects are tracked and value
        // changes arrive only through the setters.
        super((Object) _bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.suffixLabel = suffixLabel;
        this.suffixBottomLabel = suffixBottomLabel;
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
    }
    public abstract void setIconRes(@Nullable Integer Id);
    public abstract void setTitle(@Nullable CharSequence title);
    public abstract void setValue(@Nullable CharSequence value);
    public abstract void setSuffixBottom(@Nullable CharSequence suffixBottom);

}
