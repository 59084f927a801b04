/*
 * Shows categories in a grid with multi-selection, and opens an edit or insert screen for a
 * category through an intent bound to this app's package. onCreate obtains an activity-scoped and
 * a fragment-scoped view model. onCreateView builds the binding, grid, adapter and selection
 * tracker, and onViewCreated then connects paged data and load state and restores the selection,
 * so it depends on the tracker already existing. While resumed, the fragment is registered with
 * the shared view model; onPause closes any action mode and unregisters it.
 */
package de.garlavik.android.ui.fragments;

import app.ui.listeners.CategoryActionModeCallback;
import app.ui.listeners.CategorySpanSizeLookup;
import app.ui.listeners.DispatchFunction;
import app.ui.listeners.FabScrollListener;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.SelectionModeObserver;

import app.viewmodel.DashboardViewModel;
import app.viewmodel.PagedVehicleViewModel;
import app.viewmodel.Refreshable;

import contracts.CategoryContract;
import contracts.IntentActions;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.VehicleListBinding;

import app.list.CategoryAdapter;
import app.list.CategoryListener;
import app.list.ItemSelectionPredicate;
import app.list.ItemKeyLookup;
import list.AdapterKeyProvider;

import de.garlavik.android.R;

/**
 * A simple list Fragment
 */
public class CategoryListFragment extends Fragment implements Refreshable, CategoryListener {

    /**
     * Cleared in onDestroyView, so it is null between that call and the next onCreateView.
     */
    public VehicleListBinding binding;

    public PagedVehicleViewModel viewModel;

    public DashboardViewModel sharedViewModel;

    /**
     * Created in onCreateView and also handed to the adapter, so both see the same selection.
     */
    public SelectionTracker selectionTracker;

    public CategoryAdapter adapter;

    /**
     * Built once with this fragment when the instance is constructed, before any view exists.
     */
    public final CategoryActionModeCallback callback = new CategoryActionModeCallback(this);

    /**
     * Closed in onPause whenever it is non-null.
     */
    public ActionMode actionMode;

    @Override
    public void refresh() {
        // A null id makes openCategory start the insert screen, so a refresh always opens a new,
        // empty category.
        openCategory(null);
    }

    /**
     * A non-null id opens the edit action on the content URI with the id appended, so 42 gives
     * contentUri/42; a null id opens the insert action on the collection URI itself.
     */
    public final void openCategory(Long id) {
        Intent openIntent;

        if (id != null) {
            Uri vehicleUri = ContentUris.withAppendedId(CategoryContract.contentUri, id);
            openIntent = new Intent(IntentActions.editAction, vehicleUri);
        } else {
            openIntent = new Intent(IntentActions.insertAction, CategoryContract.contentUri);
        }

        // Limiting the intent to this app's package means only activities of this app can resolve
        // it.
        openIntent.setPackage(requireContext().getPackageName());

        requireContext().startActivity(openIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dashboard model belongs to the activity and is shared with other fragments, while
        // the paged model lives only as long as this fragment.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        viewModel = new ViewModelProvider(this).get(PagedVehicleViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categorylist, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setIsEmpty(false);

        // The same column count is given to the grid and to the span lookup, so both use one
        // number of columns.
        int nofColumns = getResources().getInteger(R.integer.main_columns);
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), nofColumns);
        gridLayout.setSpanSizeLookup(new CategorySpanSizeLookup(this, nofColumns));
        binding.itemList.setLayoutManager(gridLayout);
        binding.itemList.addOnScrollListener(new FabScrollListener(this));

        adapter = new CategoryAdapter(this);
        binding.itemList.setAdapter(adapter);

        // Selection Tracker
        selectionTracker = new SelectionTracker.Builder<>(
                "categorylist",
                binding.itemList,
                new AdapterKeyProvider(adapter, 0),
                new ItemKeyLookup(binding.itemList),
                StorageStrategy.createLongStorage()
        ).withSelectionPredicate(
                new ItemSelectionPredicate()
        ).build();
        // The adapter receives the tracker only after it is built, because the builder needs the
        // adapter's key provider first.
        adapter.tracker = selectionTracker;

        selectionTracker.addObserver(new SelectionModeObserver(this));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (actionMode != null) {
            // Ending the action mode on pause means a selection mode is never left open behind
            // another screen.
            actionMode.finish();
        }
        // This pairs with onResume, so the shared model only points at this fragment while it is
        // resumed.
        sharedViewModel.setFragment(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        sharedViewModel.setFragment(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the current selection
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle owner stops delivery when the view is destroyed, which
        // matches the binding being cleared.
        viewModel.pagedItems.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 0));

        adapter.addLoadStateListener(new DispatchFunction(this, 0));

        // restore the saved selection
        if (savedInstanceState != null) {
            // The restore happens here, after onCreateView has built the tracker that receives the
            // saved keys.
            selectionTracker.onRestoreInstanceState(savedInstanceState);
        }
    }
}
