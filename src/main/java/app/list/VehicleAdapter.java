/*
 * Pages VehicleBase entries into a selectable vehicle list in which each VehicleItem is a
 * checkable row and each VehicleStatus is a separator. getItemViewType returns a layout id chosen
 * by kind and by mode. onCreateViewHolder inflates it and wires the fragment in as view model, and
 * onBindViewHolder casts by holder type. Rows are keyed by VehicleItem.id, which sets the checkbox
 * from the shared SelectionTracker and is stored on the holder for touch lookup.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import app.databinding.VehicleItemBinding;
import app.databinding.VehicleStatusBinding;

import app.data.model.VehicleBase;
import app.data.model.VehicleDiffCallback;
import app.data.model.VehicleItem;
import app.data.model.VehicleStatus;

public final class VehicleAdapter extends SelectableAdapter {
    /**
     * The only constructor sets this to 1, so VehicleItem rows take R.layout.listitem_vehiclelist.
     */
    public final int mode;
    public final VehicleListFragment fragment;

    public VehicleAdapter(VehicleListFragment fragment) {
        super(new VehicleDiffCallback());
        mode = 1;

        this.fragment = fragment;

    }

    @Override
    public int getItemViewType(int i) {
        VehicleBase vehicle = (VehicleBase) getItem(i);

        // A null item is a placeholder and gets type 0, which onCreateViewHolder turns into a
        // separator holder.
        if (vehicle == null) return 0;

        if (vehicle instanceof VehicleItem) {
            if (mode == 1) return R.layout.listitem_vehiclelist;
            else if (mode == 2) return R.layout.listitem_vehiclelist_large;
            else if (mode == 3) return R.layout.listitem_vehiclelist_small;
        } else if (vehicle instanceof VehicleStatus)
            return R.layout.listitem_vehiclelist_separator;

        // Reached for any other VehicleBase subtype; with mode fixed at 1, a VehicleItem never
        // gets here.
        throw new IllegalStateException("Unknown view");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VehicleBase vehicle = (VehicleBase) getItem(i);
        // Placeholders are not bound, so a recycled holder keeps its previous content.
        if (vehicle == null) return;
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            VehicleItem vehicleItem = (VehicleItem) vehicle;

            boolean selected = isItemSelected(vehicleItem.id);

            VehicleItemBinding binding = (VehicleItemBinding) headerViewHolder.binding;
            binding.setItem(vehicleItem);
            // The checkbox is set from the selection on every bind, because holders are reused for
            // other vehicles.
            binding.checkBox.setChecked(selected);
            // Read back when a touch is mapped to a row key.
            headerViewHolder.selectionKey = vehicleItem.id;

        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            VehicleStatus vehicleStatus = (VehicleStatus) vehicle;

            ((VehicleStatusBinding) footerViewHolder.binding).setModel(vehicleStatus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        // Only listitem_vehiclelist gets a selectable holder wired to the fragment. Every other type,
        // including 0, inflates listitem_vehiclelist_separator.
        if (i == R.layout.listitem_vehiclelist) {
            HeaderViewHolder headerViewHolder =
                    new HeaderViewHolder((VehicleItemBinding)
                            DataBindingUtil.inflate(from, R.layout.listitem_vehiclelist, viewGroup, false));

            ((VehicleItemBinding) headerViewHolder.binding).setViewModel(fragment);

            return headerViewHolder;
        } else return new FooterViewHolder((VehicleStatusBinding)
                DataBindingUtil.inflate(from, R.layout.listitem_vehiclelist_separator, viewGroup, false));
    }
}
