/*
 * Binds a numeric keypad form layout that declares no variables and observes no data, so a single
 * dirty bit drives all of its work. invalidateAll sets that bit and asks for a rebind.
 * executeBindings then clears the bit and sets the inherited edit text's input type to 0, which is
 * InputType.TYPE_NULL.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ButtonsFormBinding extends FormBindingBase {
    /**
     * Maps the resource id of each keypad view to its binding index, with indexes running from 2
     * to 18 in this layout's order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Only bit 0x1 is ever set, and any nonzero value means a binding pass is pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.numpad_content, 2);
        sViewsWithIds.put(R.id.numpad_display_layout, 3);
        sViewsWithIds.put(R.id.seven, 4);
        sViewsWithIds.put(R.id.eight, 5);
        sViewsWithIds.put(R.id.nine, 6);
        sViewsWithIds.put(R.id.erase, 7);
        sViewsWithIds.put(R.id.numpad_btn_spare2, 8);
        sViewsWithIds.put(R.id.four, 9);
        sViewsWithIds.put(R.id.five, 10);
        sViewsWithIds.put(R.id.six, 11);
        sViewsWithIds.put(R.id.clear, 12);
        sViewsWithIds.put(R.id.negate, 13);
        sViewsWithIds.put(R.id.one, 14);
        sViewsWithIds.put(R.id.two, 15);
        sViewsWithIds.put(R.id.three, 16);
        sViewsWithIds.put(R.id.separator, 17);
        sViewsWithIds.put(R.id.zero, 18);
    }

    public ButtonsFormBinding(DataBindingComponent bindingComponent, View root, MaterialButton button,
            MaterialButton button1, MaterialButton button2, MaterialButton button3, ScrollView scrollView,
            TextInputEditText text, TextInputLayout layout) {
        super(bindingComponent, root, button, button1, button2, button3, scrollView, text, layout);
    }

    @Override
    public final boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll and executeBindings use to
        // change them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough here because 0x1 is the only flag this binding has.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
            return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so an invalidation that arrives
            // during this pass sets the bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0 && ViewDataBinding.getBuildSdkInt() >= 3) {
            this.editText.setInputType(0);
        }
    }
}
