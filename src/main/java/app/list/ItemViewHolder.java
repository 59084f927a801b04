/*
 * Self-inflating binding holder used for listitem_valueitem_icon rows; it adds nothing to
 * BindingViewHolder.
 */
package app.list;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class ItemViewHolder extends BindingViewHolder {
    public ItemViewHolder(ViewGroup parent, @LayoutRes int layout, ItemActions listener) {
        super(parent, layout, listener);
    }
}
