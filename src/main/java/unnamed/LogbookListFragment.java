/*
 * Shows a searchable, filterable grid list for an optional vehicle id. The list's lookup parameter
 * lives in a view model scoped to this fragment, and search text, picked entries and their
 * observers all go through it. onCreate gets an activity-scoped view model shared with the host,
 * plus the list view model, which a factory builds from the vehicle id or null. onCreateView
 * builds the grid, adapter and selection tracker, and onViewCreated then attaches observers and
 * the menu, so it relies on those already existing. onResume and onPause register this fragment
 * with the shared view model and clear it again.
 */
package unnamed;

import app.databinding.ListScreenBinding;
import app.dialog.CategoryPickerSheet;
import app.dialog.CostDetailSheet;
import app.dialog.LogbookSheet;
import app.dialog.SelectionListener;
import app.list.DetailActions;
import app.list.ItemKeyLookup;
import list.AdapterKeyProvider;
import app.list.ItemListAdapter;
import app.list.ItemSelectionPredicate;
import app.ui.listeners.ListScrollListener;
import app.ui.listeners.MenuProviderImpl;
import app.ui.listeners.ActionModeCallback;
import app.ui.listeners.PagedDataObserver;
import app.ui.listeners.DispatchFunction;
import app.ui.listeners.SelectionChangeObserver;
import app.ui.listeners.SpanSizeLookup;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.VehicleListViewModel;
import app.viewmodel.ViewModelFactory2;
import app.viewmodel.Refreshable;
import app.viewmodel.LookupParam;
import billing.Summary;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;
import app.dashboard.EditActivitySnackbarPresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

public class LogbookListFragment extends Fragment implements SearchView.OnQueryTextListener, Refreshable, DetailActions, SelectionListener {
    public ListScreenBinding binding;
    public VehicleListViewModel viewModel;
    public DashboardViewModel filterViewModel;
    public ItemListAdapter adapter;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    /**
     * Passed to the picker sheet as showFillUp each time refresh opens it; starts as true.
     */
    public boolean filterEnabled = true;
    /**
     * Null until onCreateView builds it, which is why onSaveInstanceState checks it before saving.
     */
    public SelectionTracker selectionTracker;
    /**
     * Non-null while a selection action mode is shown; onPause finishes it so the mode does not
     * outlive the visible screen.
     */
    public ActionMode actionMode;

    public final ActionModeCallback callback = new ActionModeCallback(this);

    /**
     * vehicleId must not be null, because putLong takes a primitive long and unboxing null throws
     * NullPointerException.
     */
    public static LogbookListFragment newInstance(Long vehicleId) {
        LogbookListFragment fragment = new LogbookListFragment();
        Bundle args = new Bundle();
        args.putLong("vehicleId", vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // EditActivity (its vehicle/lb route) sets no host on this view model: the list's messages go to its snackbar
        if (requireActivity() instanceof EditActivity) filterViewModel.host = new EditActivitySnackbarPresenter((EditActivity) requireActivity());
        // When the argument is absent the factory gets null instead of a vehicle id, so one class
        // can serve both a single vehicle and no vehicle.
        ViewModelFactory2 factory = new ViewModelFactory2(requireActivity().getApplication(), this, requireArguments().containsKey("vehicleId") ? requireArguments().getLong("vehicleId") : null, 0);
        viewModel = new ViewModelProvider(this, factory).get(VehicleListViewModel.class);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // List screen layout resource
        binding = (ListScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_logbooklist, container, false);
        // Using the view's lifecycle stops binding updates once the view is destroyed, even though
        // the fragment itself may live on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewState(viewModel);
        // The same column count goes to the span lookup, so it can work out how many columns each
        // item spans against the real grid width.
        int itemColumns = getResources().getInteger(R.integer.item_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemColumns);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(this, itemColumns));
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.addOnScrollListener(new ListScrollListener(this));
        adapter = new ItemListAdapter(this);
        binding.listView.setAdapter(adapter);
        // Keys are Long and stored with the long storage strategy, so the selection can be written
        // to and read back from the saved-state Bundle.
        selectionTracker = new SelectionTracker.Builder<>(
                "logbooklist",
                binding.listView,
                new AdapterKeyProvider(adapter, 1),
                new ItemKeyLookup(binding.listView),
                StorageStrategy.createLongStorage()
        ).withSelectionPredicate(
                new ItemSelectionPredicate()
        ).build();
        // The tracker can only be built after the adapter exists, so it is handed back to the
        // adapter afterwards for drawing the selection state.
        adapter.selectionTracker = selectionTracker;
        selectionTracker.addObserver(new SelectionChangeObserver(this));
        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The binding is null from here until the next onCreateView, so callbacks arriving in that
        // gap must not touch it.
        binding = null;
    }

    @Override public void onPause() {
        super.onPause();
        if (actionMode != null) {
            actionMode.finish();
        }
        // Clearing the registration keeps the shared view model from calling back into a fragment
        // that is no longer in front.
        filterViewModel.setFragment(null);
    }

    @Override public boolean onQueryTextChange(String newText) {
        if (this.isDetached()) {
            return false;
        }
        // Empty text is turned into null, so a cleared search box and having no label compare as
        // equal.
        newText = TextUtils.isEmpty(newText) ? null : newText;
        String currentLabel = viewModel.currentParam().label;
        if (currentLabel == null && newText == null) {
            return true;
        }
        if (currentLabel != null && currentLabel.equals(newText)) {
            return true;
        }
        LookupParam param = viewModel.currentParam();
        // For example, label "oil" and an empty box: newText becomes null, the checks above do not
        // return, the first clause is true, and the label is cleared and republished.
        if ((param.label != null && !param.label.equals(newText)) || (newText != null && !newText.equals(param.label))) {
            param.label = newText;
            // Publishing the changed parameter triggers the observer registered on vehicleParam in
            // onViewCreated.
            viewModel.vehicleParam.setValue(param);
        }
        return true;
    }

    @Override public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour; filtering
        // already follows each text change.
        return false;
    }

    @Override public void onResume() {
        super.onResume();
        filterViewModel.setFragment(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One observer class serves all three sources and is told apart only by the int it is
        // given.
        viewModel.vehicleList.observe(getViewLifecycleOwner(), new PagedDataObserver(this, 0));
        viewModel.vehicleCount.observe(getViewLifecycleOwner(), new PagedDataObserver(this, 1));
        viewModel.vehicleParam.observe(getViewLifecycleOwner(), new PagedDataObserver(this, 2));
        adapter.addLoadStateListener(new DispatchFunction(this, 1));
        // Tied to the view lifecycle and RESUMED, so the menu appears only while resumed and is
        // removed together with the view.
        requireActivity().addMenuProvider(new MenuProviderImpl(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        if (savedInstanceState != null) {
            // Runs after onCreateView has rebuilt the tracker, so the saved selection is restored
            // into the new instance.
            selectionTracker.onRestoreInstanceState(savedInstanceState);
            CostDetailSheet fragment = (CostDetailSheet) getParentFragmentManager().findFragmentByTag("dlgFilter");
            if (fragment != null) {
                // Points the restored sheet at this recreated fragment so its selection reaches
                // onSelected.
                fragment.listener = this;
            }
        }
    }

    @Override public void refresh() {
        // The picker opens for the key of the current lookup parameter.
        long key = viewModel.currentParam().key;
        CategoryPickerSheet sheet = new CategoryPickerSheet(0);
        sheet.vehicleId = key;
        sheet.showFillUp = filterEnabled;
        sheet.show(getParentFragmentManager(), sheet.getTag());
    }

    @Override public void onSelected(ArrayList selected, int count) {
        LookupParam param = viewModel.currentParam();
        // Stores the picked entries in the parameter and republishes it, like onQueryTextChange
        // does for text.
        param.entries = selected;
        viewModel.vehicleParam.setValue(param);
    }

    public void showLogbookDialog(Summary item) {
        // The summary's startMillis is passed as the logbook id and its score as the category type
        // id.
        long logbookId = item.startMillis;
        int categoryTypeId = item.score;
        LogbookSheet fragment = new LogbookSheet();
        Bundle args = new Bundle();
        args.putLong("logbookId", logbookId);
        args.putInt("categoryTypeId", categoryTypeId);
        fragment.setArguments(args);
        fragment.setCancelable(true);
        // The child fragment manager ties the sheet to this fragment rather than to the parent.
        fragment.show(getChildFragmentManager(), "dlgLogbook");
    }
}
