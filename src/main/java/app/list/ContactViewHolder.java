/*
 * Holder for ItemListAdapter's cost rows, bound to ItemCardBindingBase.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class ContactViewHolder extends BoundViewHolder {
    public ContactViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
