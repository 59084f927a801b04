/*
 * Declares the shared view references and bound variables for a filter screen binding whose
 * concrete subclass implements the three setters. The constructor stores the views resolved from
 * the layout, and the loading, refreshing and vehicle fields hold whatever values the subclass
 * setters write.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.viewmodel.VehicleRlbViewModel;

public abstract class FilterBindingBase extends ViewDataBinding {
    public final MaterialButton applyButton;
    public final CoordinatorLayout coordinator;
    public boolean loading;
    public final CircularProgressIndicator progressIndicator;
    public final RecyclerView recycler;
    public boolean refreshing;
    public final MaterialTextView titleText;
    public VehicleRlbViewModel vehicle;

    public abstract void setLoading(boolean loading);

    public abstract void setRefreshing(boolean refreshing);

    public abstract void setVehicle(VehicleRlbViewModel vehicleRlbViewModel);

    public FilterBindingBase(DataBindingComponent component, View view, MaterialButton materialButton, MaterialTextView materialTextView, CircularProgressIndicator circularProgressIndicator, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView) {
        // The last argument tells ViewDataBinding to reserve one observable local field for this
        // binding.
        super((Object) component, view, 1);
        this.applyButton = materialButton;
        this.titleText = materialTextView;
        this.progressIndicator = circularProgressIndicator;
        this.coordinator = coordinatorLayout;
        this.recycler = recyclerView;
    }
}
