/*
 * Shows items as a single row of checkable chips inside a horizontal scroll view, with one chip
 * per item and at most one checked. setData rebuilds the chips with fresh view ids and fills two
 * lookup maps: chip id to list position, and item key to chip id. Selection by key goes through
 * checkItemById, which also stores the key in pendingCheckedId so the next setData selects it
 * again. Checks not made silently reach the ChipSelectionListener with the item and this view's
 * id.
 */
package de.garlavik.android.ui.widget;

import app.scale.ChipItem;
import app.scale.ChipSelectionListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChipSelector<T extends ChipItem> extends HorizontalScrollView implements ChipGroup.OnCheckedChangeListener {
    public static final int NO_POSITION = 0;
    public List<T> items;
    public ChipSelectionListener listener;
    public final ChipGroup chipGroup;
    /**
     * Maps each generated chip id to its index in items. It is rebuilt on every setData.
     */
    public final HashMap<Integer, Integer> chipIdToPosition;
    /**
     * Maps item key to chip id. With duplicate keys, the later item wins.
     */
    public final HashMap<Long, Integer> itemIdToChipId;
    /**
     * Holds the last key requested. It is kept across setData calls and is null until the first
     * request.
     */
    public Long pendingCheckedId;

    public ChipSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setHorizontalScrollBarEnabled(false);
        this.items = new ArrayList<>();
        this.chipIdToPosition = new HashMap<>();
        this.itemIdToChipId = new HashMap<>();
        this.chipGroup = new ChipGroup(context);
        this.chipGroup.setOnCheckedChangeListener(this);
        this.chipGroup.setSingleLine(true);
        this.chipGroup.setSingleSelection(true);
        // Requiring a selection stops the user from unchecking the current chip by tapping it
        // again.
        this.chipGroup.setSelectionRequired(true);
        this.addView(this.chipGroup);
        this.invalidate();

        // The layout editor gets one placeholder chip, since no data is set there.
        if (this.isInEditMode()) {
            Chip chip = new Chip(this.getContext());
            chip.setId(ViewCompat.generateViewId());
            chip.setText("Chip 1");
            chip.setCheckable(true);
            this.chipGroup.addView(chip);
        }
    }

    public static void checkItemIfChanged(ChipSelector selector, @Nullable Integer itemId) {
        if (itemId == null) {
            return;
        }

        // Example: with key 5 checked, itemId 5 does nothing, while 7 checks the chip for key 7
        // and notifies the listener.
        if (selector.getCheckedItemId() == null || !selector.getCheckedItemId().equals(itemId.longValue())) {
            selector.setItemChecked(itemId.longValue());
        }
    }

    public final void checkItemById(long itemId, boolean notifyListener) {
        if (!notifyListener) {
            // The listener is detached around check so the resulting change is not passed on.
            // Reattaching only after check keeps later user taps reported.
            this.chipGroup.setOnCheckedChangeListener(null);
        }

        this.pendingCheckedId = itemId;
        Integer chipId = itemIdToChipId.get(itemId);

        // A key with no chip passes -1 to check. The key is still stored in pendingCheckedId and
        // is applied once setData brings a matching item.
        this.chipGroup.check(chipId != null ? chipId : -1);

        if (!notifyListener) {
            this.chipGroup.setOnCheckedChangeListener(this);
        }
    }

    @Nullable
    public T getCheckedItem() {
        // When no chip is checked, the id is not a map key, so null comes back.
        Integer itemPosition = chipIdToPosition.get(this.chipGroup.getCheckedChipId());
        return itemPosition != null ? items.get(itemPosition.intValue()) : null;
    }

    @Nullable
    public Long getCheckedItemId() {
        T item = getCheckedItem();
        return item != null ? item.getKey() : null;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        if (listener == null) {
            return;
        }

        Integer position = chipIdToPosition.get(checkedId);
        // Ids outside the map, such as when nothing is checked, produce no callback.
        ChipItem item = position != null ? items.get(position) : null;

        if (item != null) {
            // Passing this view's id lets one listener serve several selectors.
            listener.onChipSelected(item, this.getId());
        }
    }

    public void setData(List<T> newItems) {
        items = newItems;
        chipIdToPosition.clear();
        itemIdToChipId.clear();
        // Chip ids are generated again on each call, so ids from earlier data no longer resolve.
        this.chipGroup.removeAllViews();

        for (int i = 0; i < newItems.size(); i++) {
            int chipId = ViewCompat.generateViewId();
            chipIdToPosition.put(chipId, i);
            itemIdToChipId.put(newItems.get(i).getKey(), chipId);

            Chip chip = new Chip(this.getContext());
            chip.setId(chipId);
            chip.setText(newItems.get(i).getTitle());
            chip.setCheckable(true);
            this.chipGroup.addView(chip);
        }

        // Restore the selection that was requested before the data arrived
        if (pendingCheckedId != null) {
            // Done silently, so refreshing the data does not fire a selection callback.
            checkItemById(pendingCheckedId, false);
        }
    }

    public void setItemChecked(long itemId) {
        // Unlike the restore in setData, this path notifies the listener.
        checkItemById(itemId, true);
    }

    public void setOnChickCheckedListener(ChipSelectionListener listener) {
        // A later call replaces the listener, and null stops callbacks.
        this.listener = listener;
    }
}
