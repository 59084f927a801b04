/*
 * Shared base for list-card bindings. It holds the ten card views that a subclass passes in, plus
 * the current entry and callback object that a subclass sets through the abstract setters and
 * reads when binding. The views are final and fixed at construction, while the entry and callbacks
 * can change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.list.FilterListener;
import app.items.model.DetailedItem;

public abstract class CardBinding extends ViewDataBinding {

                public DetailedItem mEntry;
                public FilterListener mCallbacks;
                public final MaterialCardView cardView;
                public final TextView titleView;
                public final ImageView iconView;
                public final ImageView statusIcon;
                public final TextView dateView;
                public final TextView subtitleView;
                public final TextView noteView;
                public final TextView amountView;
                public final AppCompatTextView countView;
                public final TextView footerView;

    public CardBinding(DataBindingComponent bindingComponent, View root, MaterialCardView cardView, TextView title, ImageView icon, ImageView status, TextView date, TextView subtitle, TextView note, TextView amount, AppCompatTextView count, TextView footer) {
        // The last argument tells ViewDataBinding there are no observable local fields, so there
        // is nothing for field-change tracking to watch.
        super((Object) bindingComponent, root, 0);
        
        this.cardView = cardView;
        this.titleView = title;
        this.iconView = icon;
        this.statusIcon = status;
        this.dateView = date;
        this.subtitleView = subtitle;
        this.noteView = note;
        this.amountView = amount;
        this.countView = count;
        this.footerView = footer;
    }

      public abstract void setEntry(DetailedItem entry);

      public abstract void setCallbacks(FilterListener callbacks);
}
