/*
 * Shows one vehicle's recurring logbook entries in a selectable grid. The query lives in the view
 * model's rlbParam, and both the search text and the filter sheet's tag selection narrow it.
 * onCreate builds a fragment-scoped VehicleRlbViewModel keyed by the vehicle id from the
 * arguments. onCreateView wires the grid, adapter and selection tracker, and onViewCreated
 * observes rlbResult, rlbParam and vehicleResult. Search changes and sheet selections both edit
 * the same VehicleRef in place and push it back through rlbParam.setValue, so the rlbParam
 * observer sees each change. While resumed, the fragment is registered with the activity-scoped
 * DashboardViewModel.
 */
package de.garlavik.android.ui.fragments;

import app.ui.listeners.DispatchFunction;
import app.ui.listeners.RecurringLogbookActionCallback;
import app.ui.listeners.RecurringLogbookListFragmentArgs;
import app.ui.listeners.RecurringMenuProvider;
import app.ui.listeners.RecurringObserver;
import app.ui.listeners.RecurringSpanSizeLookup;
import app.ui.listeners.ScrollVisibilityListener;
import app.ui.listeners.SelectionActionModeObserver;

import app.viewmodel.DashboardViewModel;
import app.dashboard.EditActivitySnackbarPresenter;
import de.garlavik.android.EditActivity;
import app.viewmodel.MultiViewModelFactory;
import app.viewmodel.Refreshable;
import app.viewmodel.VehicleRef;
import app.viewmodel.VehicleRlbViewModel;

import contracts.IntentActions;
import contracts.RecurringLogbookContract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.FilterBindingBase;

import de.garlavik.android.R;

import java.util.ArrayList;

import list.AdapterKeyProvider;
import app.list.FilterListener;
import app.list.ItemKeyLookup;
import app.list.MultiSelectPredicate;
import app.list.RecurringLogbookAdapter;

import app.dialog.CostDetailSheet;
import app.dialog.SelectionListener;

public class RecurringLogbookListFragment extends Fragment implements
        SearchView.OnQueryTextListener, FilterListener, SelectionListener, Refreshable {

    public FilterBindingBase binding;
    public VehicleRlbViewModel viewModel;
    public DashboardViewModel activityViewModel;
    /**
     * Built once in the constructor and kept for the fragment's whole life, unlike the view-bound
     * fields below, which are replaced each time a view is created.
     */
    public final RecurringLogbookActionCallback callback;
    /**
     * onPause finishes this action mode whenever it is set.
     */
    public ActionMode actionMode;
    public SelectionTracker<Long> selectionTracker;
    public RecurringLogbookAdapter adapter;
    public SearchView searchView;
    public MenuItem menuItem;

    public RecurringLogbookListFragment() {
        this.callback = new RecurringLogbookActionCallback(this);
    }

    @Override
    public void refresh() {
        // Launches the app's insert activity for the recurring logbook content URI rather than
        // reloading anything in place.
        final Intent intent = new Intent(IntentActions.insertAction, RecurringLogbookContract.contentUri);
        // The vehicle id extra is a boxed Long, or null while rlbParam holds no value yet.
        intent.putExtra("vehId", viewModel.getRlbParam() != null ? Long.valueOf(viewModel.getRlbParam().vehicleId) : null);
        // Restricting the implicit intent to this app's own package keeps other apps from
        // resolving the insert action.
        intent.setPackage(requireContext().getPackageName());
        requireContext().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the same instance is shared with the host and with the other
        // fragments that register themselves in onResume.
        activityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // EditActivity (its vehicle/rlb route) sets no host on this view model: the list's messages go to its snackbar
        if (requireActivity() instanceof EditActivity) activityViewModel.host = new EditActivitySnackbarPresenter((EditActivity) requireActivity());
        final RecurringLogbookListFragmentArgs args = RecurringLogbookListFragmentArgs.fromBundle(requireArguments());
        // The factory gets the vehicle id from the navigation arguments plus the selector 4. The
        // provider is scoped to this fragment, so the view model outlives configuration changes
        // but not the fragment.
        final MultiViewModelFactory factory = new MultiViewModelFactory(requireActivity().getApplication(), this, args.getVehicleId(), 4);
        viewModel = new ViewModelProvider(this, factory).get(VehicleRlbViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        binding = (FilterBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_recurringlogbooklist, container, false);
        // Binding to the view lifecycle stops LiveData-driven bindings once onDestroyView has run.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVehicle(viewModel);
        // The span count comes from a resource so it can vary by configuration; the span lookup
        // receives the same count so full-width items match the grid.
        final int spanCount = this.getResources().getInteger(R.integer.recurringlogbook_span_count);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new RecurringSpanSizeLookup(this, spanCount));
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addOnScrollListener(new ScrollVisibilityListener(this));
        adapter = new RecurringLogbookAdapter(this);
        binding.recycler.setAdapter(adapter);
        // The id "recLogbooklist" keys the selection inside the saved Bundle. Long storage lets
        // onSaveInstanceState write the selected keys into that Bundle.
        selectionTracker = new SelectionTracker.Builder<>("recLogbooklist", binding.recycler, new AdapterKeyProvider(adapter, 2), new ItemKeyLookup(binding.recycler), StorageStrategy.createLongStorage())
                .withSelectionPredicate(new MultiSelectPredicate())
                .build();
        // Assigned after build because the tracker is itself built from the adapter; the adapter
        // needs the tracker to draw selection state.
        adapter.selectionTracker = selectionTracker;
        selectionTracker.addObserver(new SelectionActionModeObserver(this));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers use the view lifecycle owner, so they are removed with the view and re-added
        // for each new view instead of piling up.
        viewModel.rlbResult.observe(getViewLifecycleOwner(), new RecurringObserver(this, 0));
        viewModel.rlbParam.observe(getViewLifecycleOwner(), new RecurringObserver(this, 1));
        adapter.addLoadStateListener(new DispatchFunction(this, 2));
        viewModel.vehicleResult.observe(getViewLifecycleOwner(), new RecurringObserver(this, 2));
        requireActivity().addMenuProvider(new RecurringMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // A non-null Bundle means the fragment is being recreated: the selection is reapplied, and
        // a filter sheet still shown under "dlgFilter" is re-pointed at this instance so
        // onSelected gets its result.
        if (savedInstanceState != null) {
            selectionTracker.onRestoreInstanceState(savedInstanceState);
            final CostDetailSheet frame = (CostDetailSheet) getParentFragmentManager().findFragmentByTag("dlgFilter");
            if (frame != null) {
                frame.listener = this;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to avoid holding the
        // destroyed view hierarchy.
        binding = null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text becomes null, so an empty box and a missing title filter count as the same
        // state.
        newText = TextUtils.isEmpty(newText) ? null : newText;
        final String oldText = viewModel.getRlbParam() != null ? viewModel.getRlbParam().title : null;
        // Proceeds only when the title really changes. Old null and new null, or old "oil" and new
        // "oil", skip the update; old "oil" and new null go on.
        if ((oldText != null || newText != null) && (oldText == null || !oldText.equals(newText))) {
            final VehicleRef param = viewModel.getRlbParam();
            // The param is re-read and re-checked, so nothing happens while rlbParam holds no
            // value. The title is edited in place on the current VehicleRef and then re-posted.
            if (param != null && (param.title != null && !param.title.equals(newText) || newText != null && !newText.equals(param.title))) {
                param.title = newText;
                viewModel.rlbParam.setValue(param);
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so the dashboard model only points at this fragment
        // while it is resumed.
        activityViewModel.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The open action mode is closed before the fragment leaves the foreground.
        if (actionMode != null) {
            actionMode.finish();
        }
        activityViewModel.setFragment(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tracker exists only once onCreateView has run, so the save is guarded.
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onSelected(ArrayList selection, int itemId) {
        // The tag list from the sheet replaces the current tags on the query param; it is ignored
        // while rlbParam holds no value.
        final VehicleRef vehicleRef = viewModel.getRlbParam();
        if (vehicleRef != null) {
            vehicleRef.tags = selection;
            viewModel.rlbParam.setValue(vehicleRef);
        }
    }
}
