/*
 * Holder for StatusListAdapter's CatalogItem rows, bound to the reminder list binding.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class ToggleViewHolder extends BoundViewHolder {
    public ToggleViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
