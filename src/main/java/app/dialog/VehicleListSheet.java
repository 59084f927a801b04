/*
 * Bottom sheet that lists vehicles and reports the tapped one to a VehicleListener. newInstance
 * stores a title and the vehWTank flag as arguments. onCreate reads them and passes the flag to
 * ToggleViewModelFactory, which builds the VehicleListSheetViewModel whose entries onViewCreated
 * observes through ObserverDispatcher. A row tap and the navigation button both schedule the same
 * RunnableTask 150 ms later on the main thread, but only the row tap notifies the listener.
 */
package app.dialog;

import de.garlavik.android.R;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.RunnableTask;
import app.viewmodel.ToggleViewModelFactory;
import app.viewmodel.VehicleListSheetViewModel;
import app.list.ItemActions;
import app.list.VehicleListAdapter;
import app.databinding.ToolbarRecyclerBinding;
import app.data.model.VehicleItem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows a list of vehicles in a bottom sheet dialog
 */
public class VehicleListSheet extends BottomSheetDialogFragment implements ItemActions, View.OnClickListener {
    /**
     * Created in onCreate and scoped to this fragment, so onViewCreated can rely on it being set.
     */
    public VehicleListSheetViewModel viewModel;
    public VehicleListAdapter adapter;
    public String title;

    /** Reference to the listener for sending selected vehicle to the fragment. */
    public VehicleListener listener;

    /**
     * Creates a new instance with the given title.
     * @param title       The title of the sheet
     * @return A new VehicleListSheet as BottomSheetDialogFragment
     */
    public static VehicleListSheet newInstance(@NonNull final String title, final boolean vehWTank) {
        final VehicleListSheet f  = new VehicleListSheet();
        final Bundle args = new Bundle();
        args.putString("title", title);
        // Both the title and the flag go into the arguments, so they survive recreation of the
        // fragment.
        args.putBoolean("vehWTank", vehWTank);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onItemChosen(final Object item) {
        // Rows must be VehicleItem. The listener is typed directly, so no further cast is needed.
        final VehicleItem entry = (VehicleItem) item;
        if (listener != null) listener.onVehicleSelected(entry);
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 25), 150L);
    }

    @Override
    public final void onClick(final View view) {
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 25), 150L);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false both when there are no arguments and when the key is missing. With no
        // arguments, title also stays null.
        boolean vehWTank = false;
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            vehWTank = getArguments().getBoolean("vehWTank", false);
        }
        // The factory receives this fragment along with the application and the flag.
        final ToggleViewModelFactory factory = new ToggleViewModelFactory(requireActivity().getApplication(), this, vehWTank);
        viewModel = new ViewModelProvider(this, factory).get(VehicleListSheetViewModel.class);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ToolbarRecyclerBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheetdialog_listpicker, container, false);
        // Lets LiveData bound in the listpicker layout update with the view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.toolbar.setTitle(title);
        binding.toolbar.setNavigationOnClickListener(this);
        final LinearLayoutManager lm = new LinearLayoutManager(getContext());
        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(lm);
        // A new adapter is made for each view and is filled only by the entries observer attached
        // in onViewCreated.
        adapter = new VehicleListAdapter(this);
        recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observation stops with the view lifecycle, so a recreated view attaches a new observer
        // to the same view model.
        viewModel.entries.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 12));
    }
}
