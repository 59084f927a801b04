/*
 * Passes the selection of a Material date picker to the host fragment as a long, tagged with the
 * fragment's datePickerId as read at click time, so the fragment knows which date field it belongs
 * to.
 */
package app.ui.listeners;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

public final class DatePickerPositiveListener implements MaterialPickerOnPositiveButtonClickListener {
    public final PickerHostFragment owner;

    public DatePickerPositiveListener(PickerHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveButtonClick(Object object) {
        Long value = (Long) object;
        owner.onLongChanged(owner.datePickerId, value);
    }
}
