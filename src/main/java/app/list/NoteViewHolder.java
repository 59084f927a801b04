/*
 * Holder for ItemListAdapter's MonthItem separators, bound to SingleTextBinding.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public final class NoteViewHolder extends BoundViewHolder {
    public NoteViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
