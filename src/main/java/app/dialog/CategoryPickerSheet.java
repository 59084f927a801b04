/*
 * Bottom sheet that lists entry categories and launches this app's insert activity for the chosen
 * one. The caller sets vehicleId and showFillUp before showing it. Both are written to the saved
 * state and read back when the view is recreated. The list is rebuilt in each onCreateView, and
 * the adapter receives this sheet, so a chosen row can reach startCategoryActivity.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import de.garlavik.android.R;
import app.list.SheetAdapter;
import app.list.SheetItem;
import contracts.IntentActions;
import contracts.LogbookContract;

public class CategoryPickerSheet extends BottomSheetDialogFragment {
    /**
     * Set by the caller directly rather than through fragment arguments, so it survives recreation
     * only through onSaveInstanceState.
     */
    public long vehicleId;
    public boolean showFillUp;

    public CategoryPickerSheet() {}

    /**
     * setPackage limits the implicit insert intent to this app's own package, so only its
     * activities can resolve it. typeId is expected to be one of the SheetItem ids, 0 to 3.
     */
    public final void startCategoryActivity(final int typeId) {
        final Intent intent = new Intent(IntentActions.insertAction, LogbookContract.contentUri);
        intent.setPackage(requireContext().getPackageName());
        intent.putExtra("vehId", vehicleId);
        intent.putExtra("catTypeId", typeId);
        startActivity(intent);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            vehicleId = savedInstanceState.getLong("vehId");
            // A missing key restores true, although a new instance starts with false.
            showFillUp = savedInstanceState.getBoolean("sFillUp", true);
        }
        final ArrayList<SheetItem> items = new ArrayList<>();
        // Hiding fill-up drops only id 0. The other rows keep ids 1 to 3, so their positions (0 to
        // 2) and ids differ by one.
        if (showFillUp)
            items.add(new SheetItem(0, R.drawable.ic_chooser_fillup, R.string.chooser_fillup));
        items.add(new SheetItem(1, R.drawable.ic_chooser_cost, R.string.chooser_cost));
        items.add(new SheetItem(2, R.drawable.ic_chooser_recurring, R.string.chooser_recurring));
        items.add(new SheetItem(3, R.drawable.ic_chooser_trip, R.string.chooser_trip));

        final SheetAdapter adapter = new SheetAdapter(items);
        adapter.sheet = this;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        final View view = inflater.inflate(R.layout.bottomsheetdialog_addentry, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("vehId", vehicleId);
        outState.putBoolean("sFillUp", showFillUp);
    }

    /** The parameter is not used. */
    public CategoryPickerSheet(final int i) {}
}
