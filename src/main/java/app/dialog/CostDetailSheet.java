package app.dialog;

import de.garlavik.android.R;
import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.RunnableTask;
import app.viewmodel.ListViewModelFactory;
import app.viewmodel.LogbookListViewModel;
import app.databinding.ChipToolbarBinding;
import app.util.FlagUtils;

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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet dialog with a toolbar and a menu.
 */
public class CostDetailSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public LogbookListViewModel viewModel;
    public ChipToolbarBinding binding;
    public FragmentHolder holder;

    /** Notified when the navigation button of the toolbar is clicked. */
    public SelectionListener listener;

    /**
     * Creates a new instance with the given arguments.
     * @param id          Id handed to the view model
     * @param title       The title of the sheet
     * @param vId         Optional vehicle id
     * @param fType       Source type, 0 for none
     * @param ids         Optional list of ids
     * @param costsNotZero Optional costsNotZero flag
     * @return A new CostDetailSheet as BottomSheetDialogFragment
     */
    public static CostDetailSheet newInstance(final int id, @NonNull final String title, @Nullable final Long vId, final int fType, @Nullable final ArrayList<Long> ids, @Nullable final Boolean costsNotZero) {
        // Values go into the argument bundle so they survive recreation. onCreate reads them back
        // under the same keys.
        final CostDetailSheet f = new CostDetailSheet();
        final Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", title);
        // Optional values are written only when present. onCreate turns a missing key back into
        // null.
        if (vId != null) args.putLong("vehicleId", vId);
        // The source is stored as an index and decoded in onCreate through FlagUtils.values(3).
        // With fType 0 the key is absent, and onCreate reads index 0.
        if (fType != 0) args.putInt("source", FlagUtils.toIndex(fType));
        if (ids != null) {
            // Bundle has no List<Long> method, so the ids are unboxed into a long[]. A null
            // element in ids throws NullPointerException here.
            final long[] idArray = new long[ids.size()];
            int i = 0;
            for (long idVal : ids) idArray[i++] = idVal;
            args.putLongArray("ids", idArray);
        }
        if (costsNotZero != null) {
            args.putBoolean("costsNotZero", costsNotZero);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onClick(final View view) {
        // The list is always null. mode comes from the view model, so onCreate must have run
        // first.
        if (listener != null) listener.onSelected(null, viewModel.mode);
        // The task is posted to the main looper and runs 150 ms later, after the listener returns.
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 22), 150L);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int id = requireArguments().getInt("id", 0);
        // containsKey keeps a missing id as null. getLong alone would return 0, which looks the
        // same as a stored 0.
        final Long vId = requireArguments().containsKey("vehicleId") ? requireArguments().getLong("vehicleId") : null;
        final int fType = FlagUtils.values(3)[requireArguments().getInt("source", 0)];
        final long[] ids = requireArguments().getLongArray("ids");
        final ArrayList<Long> idList;
        if (ids == null)
            idList = null;
        else {
            // Rebuilds the ArrayList<Long> from the array. A missing array stays null.
            idList = new ArrayList<>(ids.length);
            for (long idVal : ids) idList.add(idVal);
        }
        final Boolean costsNotZero = requireArguments().containsKey("costsNotZero") ? requireArguments().getBoolean("costsNotZero") : null;
        // ViewModelProvider reuses an existing view model for this fragment, so the factory's
        // values apply only when none exists yet.
        final ListViewModelFactory factory = new ListViewModelFactory(requireActivity().getApplication(), this, id, vId, fType, idList, costsNotZero);
        viewModel = new ViewModelProvider(this, factory).get(LogbookListViewModel.class);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheetdialog_chipgroup, container, false);
        binding.toolbar.setTitle(requireArguments().getString("title", ""));
        binding.toolbar.setNavigationOnClickListener(this);
        binding.toolbar.inflateMenu(R.menu.menu_cost_filter);
        binding.toolbar.setOnMenuItemClickListener(new CallbackDispatcher(this, 19));
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new holder is created each time the view is created.
        holder = new FragmentHolder(this);
        viewModel.entries.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 9));
    }
}
