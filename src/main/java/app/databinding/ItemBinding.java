/*
 * Binds one list row, an icon and a label, to a ColumnOption and an ItemActions handler. Both are
 * kept in plain public fields with no setters declared, and the two views are fixed at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.options.ColumnOption;
import app.list.ItemActions;

public abstract class ItemBinding extends ViewDataBinding {
    public ColumnOption mColumn;
    public ItemActions mHandler;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    public ItemBinding(DataBindingComponent _bindingComponent, View _root,
        ImageView iconImage, TextView labelText) {
        super((Object) _bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

}
