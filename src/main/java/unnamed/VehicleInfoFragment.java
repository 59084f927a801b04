/*
 * Shows one vehicle's details in a data-bound form and opens that vehicle's editor. onCreate
 * builds a fragment-scoped view model through a factory from the vehicle id. The layout is bound
 * to that view model, and onViewCreated attaches the click handlers and a menu provider tied to
 * the view lifecycle.
 */
package unnamed;

import de.garlavik.android.R;
import app.databinding.DetailFormBinding;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.FragmentMenuProvider;
import app.ui.listeners.ItemOpenHandler;
import app.viewmodel.MultiViewModelFactory;
import app.viewmodel.VehicleDataViewModel;
import contracts.IntentActions;
import contracts.VehicleContract;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.data.model.VehicleInfo;

public class VehicleInfoFragment extends Fragment {
    public DetailFormBinding binding;
    public VehicleDataViewModel viewModel;

    /**
     * vehicleId must not be null, because putLong unboxes it.
     */
    public static VehicleInfoFragment newInstance(Long vehicleId) {
        VehicleInfoFragment fragment = new VehicleInfoFragment();
        Bundle args = new Bundle();
        args.putLong("vehicleId", vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument gives -1 here, where the list fragments pass null.
        MultiViewModelFactory factory = new MultiViewModelFactory(requireActivity().getApplication(), this, requireArguments().getLong("vehicleId", -1), 6);
        viewModel = new ViewModelProvider(this, factory).get(VehicleDataViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detail form layout resource
        binding = (DetailFormBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vehicleinfo, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Setting the lifecycle owner before the data lets the layout follow the view model's live
        // values.
        binding.setDetailData(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setClickHandler(new ClickDispatcher(this, 0));
        binding.setSummaryHandler(new ItemOpenHandler(this));
        // The menu is shown only while resumed and is removed together with the view.
        requireActivity().addMenuProvider(new FragmentMenuProvider(this, 2), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    public void openVehicle() {
        // Does nothing until the primary vehicle has loaded; afterwards the intent edits the URI
        // built from that vehicle's id, restricted to this app's package.
        if (viewModel.primaryVehicle.getValue() != null) {
            Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(
                    VehicleContract.contentUri, ((VehicleInfo) viewModel.primaryVehicle.getValue()).id));
            intent.setPackage(requireContext().getPackageName());
            requireContext().startActivity(intent);
        }
    }
}
