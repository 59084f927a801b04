/*
 * Abstract base binding for a layout whose only held view is a root ConstraintLayout; it registers
 * zero locally observed fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public LayoutBaseBinding(final DataBindingComponent bindingComponent, final View root,
            final ConstraintLayout rootLayout) {
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
