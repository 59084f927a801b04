/*
 * Lists vehicles in a selectable grid fed by the filteredItems of a fragment-scoped
 * FilterViewModel. onCreateView builds the grid, adapter, selection tracker and swipe refresher,
 * and onViewCreated attaches the list observer, load-state listener and menu provider. openVehicle
 * navigates to a vehicle with the "view" argument set to 0. The selection survives recreation
 * through the saved Bundle, and the fragment is registered with the activity-scoped
 * DashboardViewModel only while resumed.
 */
package de.garlavik.android.ui.fragments;

import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.DispatchFunction;
import app.ui.listeners.FragmentMenuProvider;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.OpenVehicleAction;
import app.ui.listeners.VehicleActionModeCallback;
import app.ui.listeners.VehicleScrollListener;
import app.ui.listeners.VehicleSelectionObserver;
import app.ui.listeners.VehicleSpanSizeLookup;

import app.viewmodel.DashboardViewModel;
import app.viewmodel.FilterViewModel;
import app.viewmodel.Refreshable;

import contracts.IntentActions;
import contracts.VehicleContract;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.ListStateBinding;

import de.garlavik.android.R;

import app.data.model.VehicleItem;

import list.AdapterKeyProvider;
import app.list.ItemKeyLookup;
import app.list.ItemSelectionPredicate;
import app.list.VehicleAdapter;
import app.list.VehicleListCallback;

public class VehicleListFragment extends Fragment implements Refreshable, VehicleListCallback {

    public ListStateBinding binding;
    public DashboardViewModel activityViewModel;
    public final VehicleActionModeCallback callback;
    public ActionMode actionMode;
    /**
     * Keys are Longs stored with a long storage strategy, so the selection can be written into the
     * saved Bundle.
     */
    public SelectionTracker selectionTracker;
    public FilterViewModel viewModel;
    public VehicleAdapter adapter;

    public VehicleListFragment() {
        this.callback = new VehicleActionModeCallback(this);
    }

    public void openVehicle(VehicleItem item) {
        NavController controller = NavHostFragment.findNavController(this);
        // The action carries the vehicle's title and id; "view" is added so the destination
        // receives a starting tab index of 0.
        final OpenVehicleAction action = new OpenVehicleAction(item.title, item.id);
        action.arguments.put("view", 0);
        controller.navigate(action);
    }

    @Override
    public void refresh() {
        // Starts the app's own insert activity for vehicles. Unlike the recurring logbook list, it
        // passes no vehicle extra.
        final Intent intent = new Intent(IntentActions.insertAction, VehicleContract.contentUri);
        intent.setPackage(requireContext().getPackageName());
        requireContext().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // Uses the default factory with this fragment as owner, so filter state lasts across
        // configuration changes but not beyond the fragment.
        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (ListStateBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vehiclelist, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // Pull-to-refresh is routed through a CallbackDispatcher with selector 3.
        binding.refresher.setOnRefreshListener(new CallbackDispatcher(this, 3));

        // The span count comes from a resource, and the same count is passed to the span lookup so
        // full-width items line up with the grid.
        final int spanCount = this.getResources().getInteger(R.integer.vehicle_span_count);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new VehicleSpanSizeLookup(this, spanCount));
        binding.list.setLayoutManager(layoutManager);
        binding.list.addOnScrollListener(new VehicleScrollListener(this));
        adapter = new VehicleAdapter(this);
        binding.list.setAdapter(adapter);

        // "vehiclelist" keys this tracker's selection in the saved Bundle; the adapter provides
        // keys and the item lookup maps touches to items.
        selectionTracker = new SelectionTracker.Builder<>("vehiclelist", binding.list, new AdapterKeyProvider(adapter, 4), new ItemKeyLookup(binding.list), StorageStrategy.createLongStorage())
                .withSelectionPredicate(new ItemSelectionPredicate())
                .build();

        // Assigned after build because the tracker is built from the adapter; the adapter uses it
        // to draw selection state.
        adapter.selectionTracker = selectionTracker;
        selectionTracker.addObserver(new VehicleSelectionObserver(this));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle, so each new view gets a fresh observer and load-state
        // listener.
        viewModel.filteredItems.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 4));
        adapter.addLoadStateListener(new DispatchFunction(this, 4));
        // The menu is shown only while the view is at least resumed and is removed with the view.
        requireActivity().addMenuProvider(new FragmentMenuProvider(this, 3), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        if (savedInstanceState != null) {
            // Reapplies the selection saved by onSaveInstanceState.
            selectionTracker.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped with it.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so the dashboard model only holds this fragment
        // while it is resumed.
        activityViewModel.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityViewModel.setFragment(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing is done when the fragment is not attached to a context.
        if (getContext() == null) return;
        // Swipe-to-refresh is switched off each time the fragment starts.
        binding.refresher.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tracker exists only after onCreateView has run, so the save is guarded.
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
    }

}
