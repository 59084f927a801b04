/*
 * Bottom sheet that lists ColumnOption rows under a title, for editing the item whose id comes in
 * the "id" argument. Choosing a row reports onUpdate, and the navigation button reports onDelete,
 * both through the listener cast to EditListener. Either path then schedules a RunnableTask 150 ms
 * later on the main thread.
 */
package app.dialog;

import de.garlavik.android.R;
import app.ui.listeners.RunnableTask;
import app.ui.listeners.PickerHostFragment;
import app.list.ItemActions;
import app.list.TripListAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.options.ColumnOption;
import app.databinding.ToolbarRecyclerBinding;

/**
 * Shows a list of items with a title in a bottom sheet dialog.
 */
public class SimpleListSheet extends BottomSheetDialogFragment implements ItemActions, View.OnClickListener {
    /**
     * Created once with the sheet as its ItemActions, so the same adapter is reattached when the
     * view is recreated.
     */
    public final TripListAdapter adapter = new TripListAdapter(this);
    public int itemId = 0;

    /** Reference to the listener for sending selected item to the fragment. */
    public PickerHostFragment listener;

    @Override
    public final void onItemChosen(final Object item) {
        final ColumnOption entry = (ColumnOption) item;
        // listener is declared as PickerHostFragment, so the object assigned must also implement
        // EditListener, or this cast throws ClassCastException. Rows must be ColumnOption.
        if (listener != null) ((EditListener) listener).onUpdate(itemId, entry);
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 24), 150L);
    }

    @Override
    public final void onClick(final View view) {
        // The navigation button doubles as the delete action for itemId.
        if (listener != null) ((EditListener) listener).onDelete(itemId);
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(this, 24), 150L);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, and a missing id gives 0.
        itemId = requireArguments().getInt("id", 0);
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final ToolbarRecyclerBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheetdialog_listpicker, container, false);
        binding.toolbar.setTitle(requireArguments().getCharSequence("title", ""));
        binding.toolbar.setNavigationOnClickListener(this);
        final LinearLayoutManager lm = new LinearLayoutManager(getContext());
        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }
}
