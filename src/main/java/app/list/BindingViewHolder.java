/*
 * Holder that inflates its own layout through data binding and fills binding variables by numeric
 * id. The constructor inflates the given layout against the parent without attaching it, then sets
 * the listener variable. bind later puts the row's item into whichever variable id the adapter
 * passes.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BindingViewHolder extends BaseViewHolder {

    public BindingViewHolder(ViewGroup parent, @LayoutRes int layout, ItemActions listener) {
        super(inflate(parent, layout));
        // Binding variable 3 holds the listener.
        if (listener != null)
            binding.setVariable(3, listener);
    }

    private static ViewDataBinding inflate(ViewGroup parent, int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layout,
                parent,
                false);
    }

    public final void bind(@NonNull Object obj, int i, @Nullable Long l) {
        // The id i comes from the calling adapter and must be declared in the inflated layout, or
        // the item is not applied.
        binding.setVariable(i, obj);
        int position = getBindingAdapterPosition();
        SelectionDetails details = new SelectionDetails();
        details.selectionKey = l;
        details.position = position;
    }
}
