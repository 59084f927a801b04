/*
 * Holder for VehicleAdapter's VehicleStatus separators, bound to VehicleStatusBinding.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class FooterViewHolder extends BoundViewHolder {
    public FooterViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
