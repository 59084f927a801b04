package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import app.viewmodel.LookupParam;
import unnamed.LogbookListFragment;

/**
 * Observes the logbook list's paged data, its filter state and its lookup parameters.
 */
public final class PagedDataObserver implements Observer {

    public final LogbookListFragment owner;
    public final int kind;

    public PagedDataObserver(LogbookListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            // Kind 0 submits pages, kind 1 updates the filter flag, and any other kind handles
            // lookup parameters.
            case 0:
                PagingData data = (PagingData) o;
                // Submission is bound to the fragment's lifecycle, not the view's.
                owner.adapter.submitData(owner.getLifecycle(), data);
                break;
            case 1:
                Boolean filterEnabled = (Boolean) o;
                // A null value counts as filter enabled.
                owner.filterEnabled = filterEnabled != null ? filterEnabled : true;
                break;
            default:
                LookupParam param = (LookupParam) o;
                // The task is posted only for a lookup without a label, and only while the search
                // view is open (a post to the closed one would wait and close it when it opens).
                if (param != null && param.label == null && owner.searchView != null
                        && owner.searchMenuItem != null && owner.searchMenuItem.isActionViewExpanded())
                    owner.searchView.post(new RunnableTask(owner, 1));
        }
    }
}
