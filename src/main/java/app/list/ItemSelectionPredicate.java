/*
 * Selection rule that allows several rows at once, but only for keys above zero and for any
 * non-negative position. Selecting and deselecting follow the same rule, since nextState is
 * ignored.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.selection.SelectionTracker;

public final class ItemSelectionPredicate extends SelectionTracker.SelectionPredicate<Long> {

    public boolean canSelectMultiple() {
        return true;
    }

    /**
     * Only positive keys can be selected.
     */
    public boolean canSetStateForKey(@NonNull Long key, boolean nextState) {
        return key > 0;
    }

    public boolean canSetStateAtPosition(int position, boolean nextState) {
        return position >= 0;
    }

}
