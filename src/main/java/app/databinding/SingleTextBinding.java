/*
 * Abstract binding for a layout with a single TextView, label, and one MonthItem variable kept in
 * mData; a subclass supplies setData, and no local fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import billing.MonthItem;

public abstract class SingleTextBinding extends ViewDataBinding {

    public MonthItem mData;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root, TextView label) {
        super((Object) bindingComponent, root, 0);
        this.label = label;
    }

    public abstract void setData(MonthItem value);

    // views
    public final TextView label;
}
