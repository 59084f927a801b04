package app.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.selection.SelectionTracker;

/**
 * The SelectionPredicate implementation to allow or disallow {@link Long} keys and item
 * positions in block of selection, the possibility to select multiple items at once and
 * individually.
 */
public final class MultiSelectKeyPredicate extends SelectionTracker.SelectionPredicate<Long> {

    /**
     * Keys of 0 or below are never selectable, so such rows stay unchecked.
     */
    public boolean canSetStateForKey(@NonNull Long key, boolean nextState) {
        return key > 0;
    }

    public boolean canSelectMultiple() {
        return true;
    }

    /**
     * Rejects NO_POSITION (-1), so events on rows being removed change nothing.
     */
    public boolean canSetStateAtPosition(int position, boolean nextState) {
        return position >= 0;
    }
}
