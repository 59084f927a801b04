package app.database.query;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.task.FailureCallback;
import app.ui.listeners.MultiTypeCallback;
import app.ui.listeners.RecurringLogbookActionCallback;
import billing.Totals;

/**
 * A result callback whose behaviour is picked by kind; target is the object the kind works on.
 * Kind 3: the ids of the recurring entries matching the list's filter are selected in the list
 * ("select all"). Kind 21: the row count of a reminder update goes, on the main thread, to the
 * reminder editor's callback (target is MultiTypeCallback kind 8, whose target is the editor's
 * MultiTypeCallback).
 */
public final class TaggedCallback implements FailureCallback {
    public final Object target;
    public final int kind;

    public TaggedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 21:
                if (value != null) {
                    MultiTypeCallback editor = (MultiTypeCallback) ((MultiTypeCallback) target).getTarget();
                    int count = (Integer) value;
                    new Handler(Looper.getMainLooper()).post(() -> editor.showMessage(count));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (kind) {
            case 21:
                ((MultiTypeCallback) target).handleError(error);
                break;
            default:
                break;
        }
    }

    public void onResult(int result) {
    }

    public void onCount(Integer count) {
    }

    public void onList(List list) {
        switch (kind) {
            case 3:
                RecurringLogbookActionCallback owner = (RecurringLogbookActionCallback) target;
                if (owner.fragment.selectionTracker != null && list != null) {
                    owner.fragment.selectionTracker.setItemsSelected(list, true);
                }
                break;
            default:
                break;
        }
    }

    public void onTotals(Totals totals) {
    }

    public void onError(Throwable error) {
    }
}
