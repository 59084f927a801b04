/*
 * Wraps a data-binding object as a RecyclerView holder whose item view is the binding's root view.
 */
package app.list;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public BaseViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        binding = viewDataBinding;
    }
}
