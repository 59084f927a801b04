/*
 * Defers one callback call: the constructor captures a target, a numeric id and an int value, and
 * run() casts the target to the type the id selects and hands it the value. Ids 2 and 9 also show
 * a saved or failed toast on the fragment held by the callback, and close its editor on success;
 * the other ids pass the value on unchanged.
 */
package app.viewmodel;

import de.garlavik.android.R;
import androidx.core.content.res.ResourcesCompat;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;
import app.ui.listeners.ExpenseEditFragment;
import app.ui.listeners.MultiTypeCallback;
import app.ui.listeners.RecordEditFragment;
import app.callbacks.CsvReader;

/**
 * Hands the request value to the callback selected by the callback id.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Stored as Object and cast only in run(), so its runtime type must match what callbackId
     * selects, or run() throws ClassCastException.
     */
    public final Object callback;
    /**
     * Fixed at construction and read on every run(), so the same runnable always takes the same
     * branch.
     */
    public final int callbackId;
    /**
     * Passed to the callback as is; ids 2 and 9 read it as a count of saved rows.
     */
    public final int request;

    /**
     * Arguments arrive as request, id, target, which is not the field order, so callers must keep
     * this order.
     */
    public DispatchRunnable(int request, int callbackId, Object upper) {
        this.callbackId = callbackId;
        this.callback = upper;
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        switch (callbackId) {
            case 0:
                ( (CallbackAdapter) callback ).showCount(request);
                break;
            case 1:
                ( (TaggedCallback) callback ).onResult(request);
                break;
            case 2: {
                TaggedCallback tagged = (TaggedCallback) callback;
                int count = request;
                ExpenseEditFragment fragment = (ExpenseEditFragment) tagged.target;
                // A count of 1 or more shows the saved message and closes the editor; 0 or a
                // negative count shows the failure message and leaves the editor open.
                fragment.sharedModel.showToast(count > 0 ? R.string.fillup_saved : R.string.fillup_save_failed);
                if (count > 0) {
                    fragment.closeEditor();
                }
                break;
            }
            case 3:
                ( (MultiTypeCallback) callback ).showMessage(request);
                break;
            case 4:
                ( (CsvReader) callback ).onResult(request);
                break;
            case 5:
                ( (CallbackDispatcher) callback ).onResult(request);
                break;
            case 6:
                ( (CsvReader) callback ).onResult(request);
                break;
            case 7:
                ( (MultiTypeCallback) callback ).showMessage(request);
                break;
            case 8:
                ( (CsvReader) callback ).onResult(request);
                break;
            case 9: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
                int count = request;
                // Same flow as id 2, but the fragment comes from the dispatcher's target and the
                // toast goes through its activity model.
                RecordEditFragment fragment = (RecordEditFragment) dispatcher.target;
                fragment.activityModel.showToast(count > 0 ? R.string.trip_saved : R.string.fillup_save_failed);
                if (count > 0) {
                    fragment.closeEditor();
                }
                break;
            }
            case 10:
                ( (CallbackAdapter) callback ).showCount(request);
                break;
            case 11:
                ( (TaggedCallback) callback ).onResult(request);
                break;
            // Every id not listed above, including negative ones, goes to
            // ResourcesCompat.FontCallback (font retrieval failed with reason request).
            default:
                ((ResourcesCompat.FontCallback) callback).onFontRetrievalFailed(request);
                break;
        }
    }
}
