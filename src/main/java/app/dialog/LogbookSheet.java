/*
 * Bottom sheet that shows one logbook entry and picks its layout from the category type in the
 * arguments. onCreate builds the view model for the "logbookId" argument. onCreateView inflates
 * the matching data-binding layout and finds its toolbar. onViewCreated observes the entry and
 * attaches the toolbar menu, relying on the view model that the lifecycle order has already
 * created in onCreate.
 */
package app.dialog;

import de.garlavik.android.R;
import app.viewmodel.LogbookViewModel;
import app.viewmodel.MultiViewModelFactory;
import app.ui.listeners.FragmentMenuProvider;
import app.ui.listeners.ObserverDispatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows a logbook entry in a bottom sheet dialog
 */
public class LogbookSheet extends BottomSheetDialogFragment {
    public LogbookViewModel viewModel;
    public ViewDataBinding binding;
    public Toolbar toolbar;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the argument is missing, -1 is passed to the factory.
        final long lbId = requireArguments().getLong("logbookId", -1L);
        final MultiViewModelFactory factory = new MultiViewModelFactory(requireActivity().getApplication(), this, lbId, 3);
        viewModel = new ViewModelProvider(this, factory).get(LogbookViewModel.class);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Type 1 selects the fill-up layout and 2 the trip layout. Any other value, including the
        // -1 of a missing argument, falls to the default layout.
        final int catTypeId = requireArguments().getInt("categoryTypeId", -1);
        final int layoutId;
        // Layout depends on the category type
        switch (catTypeId) {
            case 1:
                layoutId = R.layout.bottomsheetdialog_logbookdetail_fillup;
                break;
            case 2:
                layoutId = R.layout.bottomsheetdialog_logbookdetail_trip;
                break;
            default:
                layoutId = R.layout.bottomsheetdialog_logbookdetail_default;
                break;
        }
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        // Lets LiveData bound in the layout update the views while the view lifecycle is active.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // All three layouts need a view with id toolbar; otherwise this is null and
        // addMenuProvider fails.
        toolbar = binding.getRoot().findViewById(R.id.toolbar);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.logbook.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 11));
        // The menu is shown only while the view is at least resumed and is removed when the view
        // lifecycle ends.
        toolbar.addMenuProvider(new FragmentMenuProvider(this, 4), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
