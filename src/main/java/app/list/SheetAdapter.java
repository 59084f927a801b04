/*
 * Lists bottom-sheet action rows from a list of SheetItem and turns a tap into an action on the
 * owning CategoryPickerSheet. onBindViewHolder tags each row view with its item id and fills the
 * icon and title from resources. onClick reads that tag back, runs the matching action, then
 * dismisses the sheet. The sheet field must be set before any row is tapped.
 */
package app.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dialog.CategoryPickerSheet;

import contracts.IntentActions;
import contracts.RecurringLogbookContract;

import de.garlavik.android.R;

/**
 * Action rows of a bottom sheet.
 */
public final class SheetAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public CategoryPickerSheet sheet;
    public final ArrayList items;

    public SheetAdapter(ArrayList items) {
        this.items = items;
        setHasStableIds(true);
    }

    public int getItemCount() {
        ArrayList arrayList = items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public long getItemId(int i) {
        return ((SheetItem) items.get(i)).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
        // onClick casts this boxed long tag back, so the tag type must stay Long.
        rowViewHolder.itemView.setTag(getItemId(i));
        int iconRes = ((SheetItem) items.get(i)).iconRes;
        rowViewHolder.icon.setImageResource(iconRes);
        int titleRes = ((SheetItem) items.get(i)).titleRes;
        rowViewHolder.title.setText(titleRes);
    }

    @Override
    public void onClick(View view) {
        CategoryPickerSheet picker = sheet;
        long longValue = (Long) view.getTag();
        // Without a context the tap does nothing at all, not even dismiss.
        if (picker.getContext() != null) {
            // Ids map to actions: 0 opens category 1, 1 opens category 0, and 3 opens category 2.
            // Id 2 sends an insert intent for the recurring logbook carrying the sheet's
            // vehicleId. Any other id only dismisses.
            int id = (int) longValue;
            if (id == 0) {
                picker.startCategoryActivity(1);
            } else if (id == 1) {
                picker.startCategoryActivity(0);
            } else if (id == 2) {
                // Setting the package limits resolution of the intent to this app.
                Intent intent = new Intent(IntentActions.insertAction, RecurringLogbookContract.contentUri);
                intent.setPackage(picker.requireContext().getPackageName());
                intent.putExtra("vehId", picker.vehicleId);
                picker.startActivity(intent);
            } else if (id == 3) {
                picker.startCategoryActivity(2);
            }
            picker.dismiss();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int defaultValue = RowViewHolder.DEFAULT_VALUE;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_action, viewGroup, false);
        // This adapter is the one listener for all rows, and the row's tag tells them apart.
        inflate.setOnClickListener(this);
        return new RowViewHolder(inflate);
    }
}
