/*
 * Holder for RecurringLogbookAdapter's IdItem separators, bound to SingleTextBinding2.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class DetailViewHolder extends BoundViewHolder {
    public DetailViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
