/*
 * Holder for RecurringLogbookAdapter's DetailedItem cards, bound to CardBinding.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class ContentViewHolder extends BoundViewHolder {
    public ContentViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
