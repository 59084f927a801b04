/*
 * Holder for VehicleAdapter's selectable VehicleItem rows, bound to VehicleItemBinding.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class HeaderViewHolder extends BoundViewHolder {
    public HeaderViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
