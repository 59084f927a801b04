/*
 * Holder for StatusListAdapter's CatalogIdItem separators, bound to TitleValueBinding.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class LabelViewHolder extends BoundViewHolder {
    public LabelViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
