/*
 * Bottom sheet that shows cost categories from CostCategoryViewModel under a title and hands the
 * chosen ListItem to a host. The title comes from the "title" argument set by newInstance. The
 * view model is created in onCreate and the adapter in onCreateView, and onViewCreated observes
 * costCategories, passing updates on through ObserverDispatcher. Choosing a row calls
 * ResultListener.onResult, while the navigation button only schedules the RunnableTask 150 ms
 * later on the main thread.
 */
package app.dialog;

import de.garlavik.android.R;
import app.list.ArticleAdapter;
import app.list.ItemActions;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.PickerHostFragment;
import app.ui.listeners.RunnableTask;
import app.viewmodel.CostCategoryViewModel;
import app.databinding.ToolbarRecyclerBinding;
import app.db.entity.ListItem;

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
 * Shows a list of items with a title in a bottom sheet dialog.
 */
public class TitledListSheet extends BottomSheetDialogFragment implements ItemActions, View.OnClickListener {
    /**
     * Scoped to this fragment, so it outlives view recreation while the adapter does not.
     */
    public CostCategoryViewModel viewModel;
    public ArticleAdapter adapter;
    /**
     * Stays null when the sheet has no arguments, and the toolbar then shows no title.
     */
    public String title;

    /** Reference to the listener for sending selected item to the fragment. */
    public PickerHostFragment listener;

    /**
     * Creates a new instance with the given title.
     * @param title       The title of the sheet
     * @return A new TitledListSheet as BottomSheetDialogFragment
     */
    public static TitledListSheet newInstance(@NonNull final String title) {
        final TitledListSheet f  = new TitledListSheet();
        final Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onItemChosen(final Object item) {
        final ListItem entry = (ListItem) item;
        // The host set as listener must also implement ResultListener, or this cast throws
        // ClassCastException. When listener is null no call is made, but the task is still
        // scheduled.
        if (listener != null) ((ResultListener) listener).onResult(entry);
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 23), 150L);
    }

    @Override
    public final void onClick(final View view) {
        // Unlike the row path, the navigation button sends nothing to the listener.
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 23), 150L);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            title = getArguments().getString("title", "");

        // No factory is given, so the default ViewModelProvider factory must be able to build
        // CostCategoryViewModel.
        viewModel = new ViewModelProvider(this).get(CostCategoryViewModel.class);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ToolbarRecyclerBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheetdialog_listpicker, container, false);
        binding.toolbar.setTitle(title);
        binding.toolbar.setNavigationOnClickListener(this);
        final LinearLayoutManager lm = new LinearLayoutManager(getContext());
        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(lm);
        // A new adapter is made for each view, and rows arrive only through the costCategories
        // observer started in onViewCreated.
        adapter = new ArticleAdapter(this);
        recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.costCategories.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 10));
    }
}
