/*
 * Abstract base binding for a list screen. It holds the title, progress indicator, recycler and
 * coordinator views and two boolean variables, loading and empty, and it declares their setters
 * for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ListBaseBinding extends ViewDataBinding {
    /**
     * A plain field: assigning it directly marks nothing dirty.
     */
    public boolean loading;
    @NonNull
    public final MaterialTextView titleView;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CoordinatorLayout container;

    public boolean empty;

    @SuppressWarnings("WeakerAccess")
    public ListBaseBinding(final DataBindingComponent bindingComponent, final View root,
            final MaterialTextView titleView,
            final CircularProgressIndicator progressIndicator,
            final RecyclerView recyclerView,
            final CoordinatorLayout container) {
        // Zero locally observed fields, so loading and empty are not watched and changing them
        // directly triggers no rebind.
        super((Object) bindingComponent, root, 0);
        this.titleView = titleView;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public abstract void setLoading(final boolean value);

    public abstract void setEmpty(final boolean value);
}
