/*
 * Keeps references to a MaterialToolbar and a title TextView for a layout with no bound variables
 * and no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {

    public ToolbarBinding(DataBindingComponent bindingComponent, View root, MaterialToolbar toolbar, TextView toolbarTitle) {
        super((Object) bindingComponent, root, 0);
        this.toolbar = toolbar;
        // The toolbarTitle argument is stored under the field name titleView.
        this.titleView = toolbarTitle;
    }

    // views
    public final MaterialToolbar toolbar;

    public final TextView titleView;
}
