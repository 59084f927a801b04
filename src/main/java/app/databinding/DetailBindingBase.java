/*
 * Holds typed references to a detail screen's toolbar, image, title text, root CoordinatorLayout
 * and four GridLayout sections, plus a Summary view model. A subclass applies that view model
 * through setViewModel. The constructor only stores the views it is handed and computes nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import billing.Summary;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class DetailBindingBase extends ViewDataBinding {
    public Summary mViewModel;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final GridLayout statsGrid;
    @NonNull
    public final GridLayout detailsGrid;
    @NonNull
    public final GridLayout summaryGrid;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final GridLayout footerGrid;

    public DetailBindingBase(DataBindingComponent _bindingComponent, View _root,
        MaterialToolbar toolbar, ImageView imageView,
        GridLayout statsGrid,
        GridLayout detailsGrid,
        GridLayout summaryGrid,
        CoordinatorLayout rootLayout,
        TextView titleText, GridLayout footerGrid) {
        // The final 0 is ViewDataBinding's local field count, so this layout tracks no observable
        // fields.
        super((Object) _bindingComponent, _root, 0);
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.statsGrid = statsGrid;
        this.detailsGrid = detailsGrid;
        this.summaryGrid = summaryGrid;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.footerGrid = footerGrid;
    }
    /**
     * Null is accepted. Nothing here writes mViewModel, so how a Summary reaches the views is left
     * to the implementing subclass.
     */
    public abstract void setViewModel(@Nullable Summary ViewModel);
}
