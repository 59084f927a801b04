/*
 * Base for adapters over a plain in-memory list, where items is assigned directly and each row's
 * stable id comes from getItemKey.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public abstract class KeyedAdapter extends RecyclerView.Adapter {
    public List items;

    public final BottomSheetDialogFragment fragment;

    /**
     * A null items list shows as an empty list.
     */
    public int getItemCount() {
        List list = items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public long getItemId(int i) {
        return getItemKey(items.get(i));
    }

    public abstract long getItemKey(Object obj);

    /**
     * The ItemActions passed in must also be a BottomSheetDialogFragment, or the cast throws.
     * Stable ids are switched on here for every subclass.
     */
    public KeyedAdapter(ItemActions chooserDialog) {
        fragment = (BottomSheetDialogFragment) chooserDialog;
        setHasStableIds(true);
    }
}
