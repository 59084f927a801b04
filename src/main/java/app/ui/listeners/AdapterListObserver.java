/*
 * Feeds autocomplete suggestion lists from the form's view model into the two text inputs of an
 * EntryFormFragment. Kind 0 fills the first input and any other kind fills the second. The
 * fragment registers one instance per kind, for its location and notes results.
 */
package app.ui.listeners;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

public final class AdapterListObserver implements Observer {

    public final int kind;
    public final EntryFormFragment owner;

    public AdapterListObserver(EntryFormFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                List<String> locList = (List<String>) o;
                if (locList != null) {
                    // Every null entry is removed, not only the first, and the observed list
                    // itself is changed before it backs the new adapter.
                    locList.removeAll(Collections.singleton(null));
                    owner.binding.firstInputView.setAdapter(new ArrayAdapter<>(owner.requireContext(),
                            android.R.layout.select_dialog_item, locList)
                    );
                }
                break;
            default:
                List<String> noteList = (List<String>) o;
                if (noteList != null) {
                    noteList.removeAll(Collections.singleton(null));
                    owner.binding.secondInputView.setAdapter(new ArrayAdapter<>(owner.requireContext(),
                            android.R.layout.select_dialog_item, noteList)
                    );
                }
        }
    }
}
