/*
 * Data-binding holder carrying selectionKey, which the selectable adapters set on each bind; it
 * stays null until then.
 */
package app.list;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BoundViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;
    public Long selectionKey;

    public BoundViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        binding = viewDataBinding;
    }
}
