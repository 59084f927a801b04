/*
 * Holds the views of a dialog layout, two buttons, four text views and a scroll container, along
 * with the dashboard view model and form state it binds to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.DashboardViewModel;
import app.viewmodel.FormViewModel;

public abstract class DialogBinding extends ViewDataBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView labelView;
    public final TextView footerView;
    public final NestedScrollView scrollView;

    public DashboardViewModel mViewModel;

    public FormViewModel mUiState;

    public DialogBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            Button firstButton,
            Button secondButton,
            TextView titleView,
            TextView messageView,
            TextView labelView,
            TextView footerView,
            NestedScrollView scrollView
    ) {
        // Passes 5 as the count of observed fields for the base class to track.
        super((Object) _bindingComponent, _root, 5);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleView = titleView;
        this.messageView = messageView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.scrollView = scrollView;
    }
    /**
     * Both setters take null, so an implementation has to cope with a dialog bound to no view
     * model or no form state.
     */
    public abstract void setViewModel(@Nullable DashboardViewModel viewModel);
    public abstract void setUiState(@Nullable FormViewModel formUiState);

}
