/*
 * Base binding for a single label bound to an IdItem, with no observable fields; subclasses supply
 * setEntry and turn mEntry into the label text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.model.IdItem;

public abstract class SingleTextBinding2 extends ViewDataBinding {

                public IdItem mEntry;
                public final TextView label;

    public SingleTextBinding2(DataBindingComponent bindingComponent, View root, TextView label) {
        super((Object) bindingComponent, root, 0);
        
        this.label = label;
    }

      public abstract void setEntry(IdItem Entry);
}
