package app.list;

import androidx.databinding.ViewDataBinding;

/**
 * Binding-backed holder of a logbook list row; ItemListAdapter rewrites selectionKey on each bind.
 */
public final class FooterRowViewHolder extends BoundViewHolder {
    public FooterRowViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
