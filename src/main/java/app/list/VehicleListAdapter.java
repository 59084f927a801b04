/*
 * Shows a plain in-memory list of VehicleItem rows inflated from listitem_vehicleitem. Each row's
 * stable id and bound key are both taken from VehicleItem.id.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;

import app.data.model.VehicleItem;

public final class VehicleListAdapter extends KeyedAdapter {
    public VehicleListAdapter(ItemActions vehicleListFragment) {
        super(vehicleListFragment);
    }

    @Override
    public long getItemKey(Object obj) {
        return ((VehicleItem) obj).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // 58 is passed as the binding variable id that receives the vehicle, so
        // listitem_vehicleitem must declare it.
        if (viewHolder instanceof EntryViewHolder)
            ((EntryViewHolder) viewHolder).bind((VehicleItem) items.get(i), 58, ((VehicleItem) items.get(i)).id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EntryViewHolder(viewGroup, R.layout.listitem_vehicleitem, (ItemActions) fragment);
    }
}
