/*
 * Feeds autocomplete suggestion lists from LiveData into the trip form's text fields. The selector
 * i picks the field: 0 is the start location, 1 the end location, and any other value the note
 * field. Each change builds a fresh ArrayAdapter from the list.
 */
package app.ui.listeners;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

public final class DropdownAdapterObserver implements Observer {
    public DropdownAdapterObserver(RecordEditFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    public final RecordEditFragment fragment;

    public final int i;

    @Override
    public final void onChanged(Object obj) {
        switch (i) {
            case 0:
                List<String> myList = (List<String>) obj;
                RecordEditFragment editFragment = fragment;
                editFragment.getClass();
                // A null list is ignored, so the field keeps the adapter from the previous
                // emission.
                if (myList != null) {
                    // Every null entry is removed from the received list itself, in place, before
                    // the adapter wraps it.
                    myList.removeAll(Collections.singleton(null));
                    // requireContext throws if the fragment is detached. RecordEditFragment
                    // registers these observers with its view lifecycle owner, so they run only
                    // while the view and its binding exist.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(editFragment.requireContext(),
                            android.R.layout.select_dialog_item,
                            myList);
                    editFragment.binding.startLocationField.setAdapter(adapter);
                }
                return;
            case 1:
                List<String> myList2 = (List<String>) obj;
                RecordEditFragment editFragment2 = fragment;
                editFragment2.getClass();
                if (myList2 != null) {
                    myList2.removeAll(Collections.singleton(null));
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(editFragment2.requireContext(),
                            android.R.layout.select_dialog_item,
                            myList2);
                    editFragment2.binding.endLocationField.setAdapter(adapter);
                }
                return;
            default:
                List<String> myList3 = (List<String>) obj;
                RecordEditFragment editFragment3 = fragment;
                editFragment3.getClass();
                if (myList3 != null) {
                    myList3.removeAll(Collections.singleton(null));
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(editFragment3.requireContext(),
                            android.R.layout.select_dialog_item,
                            myList3);
                    // Any selector other than 0 or 1 lands here; RecordEditFragment passes 2.
                    editFragment3.binding.noteField.setAdapter(adapter);
                }
        }
    }
}
