/*
 * Adapts two callbacks, a chip selection and a plain value change, to one data-binding
 * InverseBindingListener. Both call onChange so that the binding reads the new value back.
 */
package app.scale;

import androidx.databinding.InverseBindingListener;

import app.binding.SelectionCallback;

import de.garlavik.android.ui.widget.ChipSelector;

/**
* Chip selection callback that notifies the data binding listener.
*/
public final class ChipSelectionBinding implements ChipSelectionListener, SelectionCallback {

    public final InverseBindingListener listener;

    public ChipSelectionBinding(final InverseBindingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChipSelected(final ChipItem item, final int position) {
        final int notAPosition = ChipSelector.NO_POSITION;
        // The item and position are not passed on, only the change notice.
        this.listener.onChange();
    }

    @Override
    public void onValueChanged() {
        this.listener.onChange();
    }
}
