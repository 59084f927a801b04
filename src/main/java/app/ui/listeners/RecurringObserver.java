/*
 * Routes the changes of three LiveData streams of the recurring-entry list fragment into that
 * fragment, one observer per stream, chosen by kind. Kind 0 feeds new pages to the list adapter.
 * Kind 1 closes the expanded search view once the filter's title is null. Any other kind makes the
 * value the activity title.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import app.viewmodel.VehicleRef;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

/**
 * Observers of the recurring-entry list: kind 0 pages, 1 the filter, 2 the vehicle name (title).
 */
public final class RecurringObserver implements Observer {
    public final RecurringLogbookListFragment fragment;
    public final int kind;

    public RecurringObserver(RecurringLogbookListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Passing the fragment's lifecycle ties the paging submission to it, so page
                // loading stops when the fragment is destroyed.
                fragment.adapter.submitData(fragment.getLifecycle(), (PagingData) value);
                break;
            case 1:
                // A cleared search text (the layout's "clear" button) closes the search view.
                VehicleRef param = (VehicleRef) value;
                if (param != null && param.title == null && fragment.menuItem != null
                        && fragment.menuItem.isActionViewExpanded()) {
                    fragment.menuItem.collapseActionView();
                }
                break;
            // Also reached by any kind other than 0 and 1. Null titles are ignored, and so is any
            // value while the fragment is detached from its activity.
            default:
                if (value != null && fragment.getActivity() != null) {
                    fragment.getActivity().setTitle((CharSequence) value);
                }
        }
    }
}
