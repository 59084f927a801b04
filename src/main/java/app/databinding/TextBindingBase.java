/*
 * Base for single-TextView bindings. It keeps statusView and the IdItem state, which
 * StatusTextBinding's setState stores and executeBindings reads.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.db.entity.IdItem;

public abstract class TextBindingBase extends ViewDataBinding {

    public final TextView statusView;
    /**
     * Null until setState is called. A null state sets null text.
     */
    public IdItem state;

    public TextBindingBase(final DataBindingComponent bindingComponent, final View root,
            final TextView statusView) {
        super((Object) bindingComponent, root, 0);
        this.statusView = statusView;
    }

    public abstract void setState(final IdItem value);
}
