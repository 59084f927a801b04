// Stand-in for androidx.recyclerview.selection.SelectionTracker and its Builder (recyclerview-selection is served
// by no registry). It does the selection work the app relies on: a long press on a row starts a selection, taps
// on rows toggle them while a selection exists (the rows' own clicks get neither gesture), observers hear of every
// change, and the rows are rebound.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectionTracker<K> {
    /** The payload with which the rows of changed items are rebound. */
    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    private final String mId;
    private final RecyclerView mRecyclerView;
    private final ItemKeyProvider<K> mKeyProvider;
    private final StorageStrategy<K> mStorage;
    private final SelectionPredicate<K> mPredicate;
    private final Selection<K> mSelection = new Selection<>();
    private final List<SelectionObserver<K>> mObservers = new ArrayList<>();
    private boolean mLongPressed;

    SelectionTracker(String id, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                     ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage, SelectionPredicate<K> predicate) {
        mId = id;
        mRecyclerView = recyclerView;
        mKeyProvider = keyProvider;
        mStorage = storage;
        mPredicate = predicate;
        // Only a long press and a single tap are handled, unlike the library: a drag after the
        // long press does not extend the selection, there is no mouse or band selection, and
        // inSelectionHotspot is never consulted.
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                if (details != null && details.getSelectionKey() != null && details.getPosition() >= 0) {
                    select(details.getSelectionKey());
                    // The rest of this gesture belongs to the selection, not to the row's click.
                    mLongPressed = true;
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                if (!hasSelection() || details == null || details.getSelectionKey() == null || details.getPosition() < 0) {
                    return false;
                }
                K key = details.getSelectionKey();
                if (isSelected(key)) deselect(key);
                else select(key);
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) mLongPressed = false;
                // While a selection exists, taps belong to the selection rather than to the rows' own clicks (also
                // the tap that deselects the last row).
                return detector.onTouchEvent(e) || mLongPressed;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
            }
        });
    }

    public void addObserver(SelectionObserver<K> observer) {
        mObservers.add(observer);
    }

    public boolean hasSelection() {
        return !mSelection.isEmpty();
    }

    public Selection<K> getSelection() {
        return mSelection;
    }

    public boolean isSelected(K key) {
        return key != null && mSelection.contains(key);
    }

    public boolean select(K key) {
        if (mSelection.contains(key) || !mPredicate.canSetStateForKey(key, true)) return false;
        int position = mKeyProvider.getPosition(key);
        if (position >= 0 && !mPredicate.canSetStateAtPosition(position, true)) return false;
        if (!mPredicate.canSelectMultiple() && hasSelection()) clearSelection();
        mSelection.mSelection.add(key);
        changed(key, position, true);
        return true;
    }

    /** Selects or deselects every key of the iterable (used by the recurring list's "select all"). */
    public boolean setItemsSelected(Iterable<K> keys, boolean selected) {
        boolean changed = false;
        for (K key : keys) {
            changed |= selected ? select(key) : deselect(key);
        }
        return changed;
    }

    public boolean deselect(K key) {
        if (!mSelection.contains(key) || !mPredicate.canSetStateForKey(key, false)) return false;
        mSelection.mSelection.remove(key);
        changed(key, mKeyProvider.getPosition(key), false);
        return true;
    }

    public boolean clearSelection() {
        if (!hasSelection()) return false;
        for (K key : new ArrayList<>(mSelection.mSelection)) {
            mSelection.mSelection.remove(key);
            changed(key, mKeyProvider.getPosition(key), false);
        }
        return true;
    }

    private void changed(K key, int position, boolean selected) {
        if (position >= 0 && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyItemChanged(position, SELECTION_CHANGED_MARKER);
        }
        for (SelectionObserver<K> observer : new ArrayList<>(mObservers)) observer.onItemStateChanged(key, selected);
        for (SelectionObserver<K> observer : new ArrayList<>(mObservers)) observer.onSelectionChanged();
    }

    private String stateKey() {
        return "androidx.recyclerview.selection:" + mId;
    }

    public void onSaveInstanceState(Bundle state) {
        if (hasSelection()) mStorage.save(state, stateKey(), mSelection);
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state == null || !state.containsKey(stateKey())) return;
        for (K key : mStorage.restore(state, stateKey())) {
            if (mPredicate.canSetStateForKey(key, true)) mSelection.mSelection.add(key);
        }
        if (hasSelection()) {
            for (K key : new ArrayList<>(mSelection.mSelection)) {
                for (SelectionObserver<K> observer : new ArrayList<>(mObservers)) observer.onItemStateChanged(key, true);
            }
            for (SelectionObserver<K> observer : new ArrayList<>(mObservers)) observer.onSelectionRestored();
        }
    }

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        /**
         * Nothing here calls onSelectionRefresh, and nothing watches the adapter's data, so keys
         * of rows removed from the adapter stay selected; the library rechecks the selection when
         * the data set changes and calls this then.
         */
        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String mId;
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final ItemDetailsLookup<K> mDetailsLookup;
        private final StorageStrategy<K> mStorage;
        private SelectionPredicate<K> mPredicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storageStrategy) {
            mId = selectionId;
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
            mStorage = storageStrategy;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            mPredicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(mId, mRecyclerView, mKeyProvider, mDetailsLookup, mStorage, mPredicate);
        }
    }
}
