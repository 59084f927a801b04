/*
 * Base binding that keeps a toolbar and a RecyclerView and declares zero observable fields to
 * ViewDataBinding; ToolbarListBinding adds the dirty tracking.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

                public final MaterialToolbar toolbar;
                public final RecyclerView recyclerView;

    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, MaterialToolbar toolbar, RecyclerView recycler) {
        super((Object) bindingComponent, root, 0);
        
        this.toolbar = toolbar;
        this.recyclerView = recycler;
    }
}
