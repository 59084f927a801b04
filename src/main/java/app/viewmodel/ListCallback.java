/*
 * Receives the category list from a LogbookListViewModel query, marks which items are checked
 * against filterIds, then posts the list with TaskRunnable to the main thread. A null list is
 * ignored and nothing is posted. The mode set by the view model only picks the code handed to
 * TaskRunnable: 4 for mode 0, 5 for mode 1, and 6 for any other value.
 */
package app.viewmodel;

import android.os.Handler;
import android.os.Looper;

import app.db.entity.CheckedItem;
import app.repository.ResultCallback;
import app.ui.listeners.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

public final class ListCallback implements ResultCallback {
    /**
     * Null or empty means every item is checked; otherwise only items whose id is in the list are
     * checked, e.g. ids [3, 7] with items 3 and 5 leave 3 checked and 5 unchecked.
     */
    public final ArrayList filterIds;
    public final LogbookListViewModel viewModel;
    public final int mode;

    public ListCallback(LogbookListViewModel viewModel, ArrayList filterIds, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.filterIds = filterIds;
    }

    @Override
    public void onResult(Object obj) {
        // The three branches differ only in the code given to TaskRunnable.
        switch (this.mode) {
            case 0: {
                List<CheckedItem> list = (List<CheckedItem>) obj;
                if (list != null) {
                    // Every item's checked flag is overwritten, so marks from an earlier result
                    // are not kept.
                    for (CheckedItem checkedItem : list) {
                        ArrayList arrayList = this.filterIds;
                        boolean z = true;
                        if (arrayList != null && arrayList.size() != 0) {
                            if (!arrayList.contains(checkedItem.id)) {
                                z = false;
                            }
                        }
                        checkedItem.checked = z;
                    }
                    // Posted through a Handler on the main looper because the result comes from a
                    // listener on the database query executor, off the main thread.
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(4, this, list));
                    return;
                }
                return;
            }
            case 1: {
                List<CheckedItem> list = (List<CheckedItem>) obj;
                if (list != null) {
                    for (CheckedItem checkedItem : list) {
                        ArrayList arrayList = this.filterIds;
                        boolean z = true;
                        if (arrayList != null && arrayList.size() != 0) {
                            if (!arrayList.contains(checkedItem.id)) {
                                z = false;
                            }
                        }
                        checkedItem.checked = z;
                    }
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(5, this, list));
                    return;
                }
                return;
            }
            default: {
                List<CheckedItem> list = (List<CheckedItem>) obj;
                if (list != null) {
                    for (CheckedItem checkedItem : list) {
                        ArrayList arrayList = this.filterIds;
                        boolean z = true;
                        if (arrayList != null && arrayList.size() != 0) {
                            if (!arrayList.contains(checkedItem.id)) {
                                z = false;
                            }
                        }
                        checkedItem.checked = z;
                    }
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(6, this, list));
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        int i = this.mode;
    }

    private void onErrorOne(Throwable th) {
    }

    private void onErrorTwo(Throwable th) {
    }

    private void onErrorThree(Throwable th) {
    }
}
