/*
 * Self-inflating binding holder that ArticleAdapter uses for listitem_categoryitem rows; it adds
 * nothing to BindingViewHolder.
 */
package app.list;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class SubtitleViewHolder extends BindingViewHolder {
    public SubtitleViewHolder(ViewGroup parent, @LayoutRes int layout, ItemActions listener) {
        super(parent, layout, listener);
    }
}
