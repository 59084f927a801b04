/*
 * Shows a plain list of ListItem rows, each inflated from listitem_categoryitem as a
 * SubtitleViewHolder and bound by position from the items list held in KeyedAdapter. Each row's
 * stable id is the item's id, and the constructor's ItemActions is handed to every holder as its
 * listener.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.db.entity.ListItem;

import de.garlavik.android.R;

public final class ArticleAdapter extends KeyedAdapter {
    public ArticleAdapter(ItemActions articleListFragment) {
        super(articleListFragment);
    }

    @Override
    public long getItemKey(Object obj) {
        // KeyedAdapter.getItemId calls this, so the cast throws unless every entry in items is a
        // ListItem.
        return ((ListItem) obj).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SubtitleViewHolder) {
            SubtitleViewHolder subtitleViewHolder = (SubtitleViewHolder) viewHolder;
            // 4 is the binding variable id that receives the item and must be declared in
            // R.layout.listitem_categoryitem.
            subtitleViewHolder.bind((ListItem) items.get(i), 4, ((ListItem) items.get(i)).id);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SubtitleViewHolder(viewGroup, R.layout.listitem_categoryitem, (ItemActions) fragment);
    }
}
