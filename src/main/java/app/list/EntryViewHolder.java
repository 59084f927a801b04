/*
 * Self-inflating binding holder that VehicleListAdapter uses for listitem_vehicleitem rows; it
 * adds nothing to BindingViewHolder.
 */
package app.list;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class EntryViewHolder extends BindingViewHolder {
    public EntryViewHolder(ViewGroup parent, @LayoutRes int layout, ItemActions listener) {
        super(parent, layout, listener);
    }
}
