/*
 * Abstract binding base that keeps the toolbar and its app bar layout as final fields; the 0
 * passed to ViewDataBinding gives subclasses no observed local field slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding4 extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final MaterialToolbar toolbar;

    public ToolbarBinding4(DataBindingComponent bindingComponent, View view, MaterialToolbar toolbar, AppBarLayout appBar) {
        super((Object) bindingComponent, view, 0);
        this.toolbar = toolbar;
        this.appBar = appBar;
    }
}
