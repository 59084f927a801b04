/*
 * Shows a grid of reminders for one vehicle, or for none when no vehicle id is given, and opens
 * the reminder editor on a click or on refresh. onCreate gets the shared activity view model and a
 * fragment-scoped vehicle view model from a factory. onCreateView builds the grid, adapter and
 * selection tracker, and onViewCreated attaches the observer and load-state listener. onResume and
 * onPause register and clear this fragment on the shared view model, and onPause also ends any
 * action mode.
 */
package unnamed;

import app.databinding.ListBaseBinding;
import app.list.ItemActionListener;
import app.list.ItemKeyLookup;
import list.AdapterKeyProvider;
import app.list.MultiSelectKeyPredicate;
import app.list.StatusListAdapter;
import app.ui.listeners.GridSpanLookup;
import app.ui.listeners.ReminderScrollListener;
import app.ui.listeners.ReminderSelectionObserver;
import app.ui.listeners.SelectionActionModeCallback;
import app.ui.listeners.DispatchFunction;
import app.ui.listeners.ObserverDispatcher;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.VehicleViewModel;
import app.viewmodel.ViewModelFactory2;
import app.viewmodel.Refreshable;
import app.catalog.store.CatalogItem;
import de.garlavik.android.R;
import de.garlavik.android.EditActivity;
import app.dashboard.EditActivitySnackbarPresenter;
import contracts.IntentActions;
import contracts.ReminderContract;

import android.content.ContentUris;
import android.content.Intent;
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

public class ReminderListFragment extends Fragment implements Refreshable, ItemActionListener {
    public ListBaseBinding binding;
    public VehicleViewModel viewModel;
    public DashboardViewModel filterViewModel;
    public StatusListAdapter adapter;
    public SelectionTracker<Long> selectionTracker;
    public ActionMode actionMode;
    public final SelectionActionModeCallback callback = new SelectionActionModeCallback(this);

    /**
     * vehicleId must not be null, since putLong unboxes it to a primitive long.
     */
    public static ReminderListFragment newInstance(Long vehicleId) {
        ReminderListFragment fragment = new ReminderListFragment();
        Bundle args = new Bundle();
        args.putLong("vehicleId", vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // EditActivity (its vehicle/rl route) sets no host on this view model: the list's messages go to its snackbar
        if (requireActivity() instanceof EditActivity) filterViewModel.host = new EditActivitySnackbarPresenter((EditActivity) requireActivity());
        // When the argument is absent, null is passed in place of the vehicle id.
        ViewModelFactory2 factory = new ViewModelFactory2(requireActivity().getApplication(), this, requireArguments().containsKey("vehicleId") ? requireArguments().getLong("vehicleId") : null, 1);
        viewModel = new ViewModelProvider(this, factory).get(VehicleViewModel.class);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Base list layout resource
        binding = (ListBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_reminderlist, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The loading flag starts false; the load-state listener added in onViewCreated is what
        // can change it later.
        binding.setLoading(false);

        int itemColumns = getResources().getInteger(R.integer.detail_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemColumns);
        layoutManager.setSpanSizeLookup(new GridSpanLookup(this, itemColumns));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new ReminderScrollListener(this));
        adapter = new StatusListAdapter(this);
        // Edit mode is on only when no vehicle id was passed.
        adapter.editMode = !requireArguments().containsKey("vehicleId");
        binding.recyclerView.setAdapter(adapter);
        // Keys are Long with long storage, so the selection survives through the saved-state
        // Bundle.
        selectionTracker = new SelectionTracker.Builder<>(
                "reminderlist",
                binding.recyclerView,
                new AdapterKeyProvider(adapter, 3),
                new ItemKeyLookup(binding.recyclerView),
                StorageStrategy.createLongStorage()
        ).withSelectionPredicate(
                new MultiSelectKeyPredicate()
        ).build();
        // Set after the build because the builder needs the adapter first.
        adapter.selectionTracker = selectionTracker;
        selectionTracker.addObserver(new ReminderSelectionObserver(this));
        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override public void onPause() {
        super.onPause();
        if (actionMode != null) {
            actionMode.finish();
        }
        // Clears the registration so the shared view model stops reaching this paused fragment.
        filterViewModel.setFragment(null);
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
        // Observes through the view lifecycle, so the observer is dropped when the view is
        // destroyed.
        viewModel.vehicleLive.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 2));
        adapter.addLoadStateListener(new DispatchFunction(this, 3));
        if (savedInstanceState != null) {
            // Needs the tracker that onCreateView rebuilt for this instance.
            selectionTracker.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override public void refresh() {
        // Opens the insert form with the vehicle id held in the view model's saved handle.
        openReminder(null, (Long) viewModel.handle.get("vehicleId"));
    }

    @Override public void onItemSelected(CatalogItem clicked) {
        // A click edits the clicked reminder under its parent id.
        openReminder(clicked.id, clicked.parentId);
    }

    public void openReminder(Long remId, Long vehId) {
        Intent intent;
        // A reminder id means edit that reminder's URI; null means insert, passing the vehicle id
        // as an extra, which may itself be null.
        if (remId != null) {
            intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(ReminderContract.contentUri, remId));
            // Setting the package limits the intent to activities in this app.
            intent.setPackage(requireContext().getPackageName());
        } else {
            intent = new Intent(IntentActions.insertAction, ReminderContract.contentUri);
            intent.setPackage(requireContext().getPackageName());
            intent.putExtra("vehId", vehId);
        }
        requireContext().startActivity(intent);
    }
}
