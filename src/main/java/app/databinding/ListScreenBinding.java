/*
 * Abstract binding for a list screen: a retry button, a message text, a progress indicator, a
 * coordinator root and a RecyclerView. It holds the isEmpty and isLoading flags and a
 * VehicleListViewModel, which subclasses set through the abstract setters. ListScreenBindingImpl
 * turns these into the visibility of each view and wires the retry button to the view model.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.VehicleListViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ListScreenBinding extends ViewDataBinding {

    public VehicleListViewModel mViewState;

    public boolean mIsEmpty;

    public boolean mIsLoading;

    public final MaterialButton retryButton;

    public final MaterialTextView messageText;

    public final CircularProgressIndicator progressBar;

    public final CoordinatorLayout rootLayout;

    public final RecyclerView listView;

    public ListScreenBinding(DataBindingComponent bindingComponent, View root, MaterialButton retryButton, MaterialTextView messageText, CircularProgressIndicator progressBar, CoordinatorLayout rootLayout, RecyclerView listView) {

        // One local field slot is reserved. ListScreenBindingImpl uses slot 0 to observe the view
        // model's vehicleParam LiveData.
        super((Object) bindingComponent, root, 1);

        this.retryButton = retryButton;

        this.messageText = messageText;

        this.progressBar = progressBar;

        this.rootLayout = rootLayout;

        this.listView = listView;

    }

    public abstract void setIsEmpty(boolean isEmpty);

    public abstract void setIsLoading(boolean isLoading);

    public abstract void setViewState(VehicleListViewModel viewState);
}
