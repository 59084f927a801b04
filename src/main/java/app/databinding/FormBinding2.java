package app.databinding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Form layout binding with no variables; its only expression is the input type of editText.
 */
public final class FormBinding2 extends FormBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Each view id maps to the binding index mapBindings fills for it; indexes 2 to 18 are
        // found by id.
        sViewsWithIds.put(2131297039, 2);
        sViewsWithIds.put(2131297379, 3);
        sViewsWithIds.put(2131296373, 4);
        sViewsWithIds.put(2131296374, 5);
        sViewsWithIds.put(2131296375, 6);
        sViewsWithIds.put(2131296377, 7);
        sViewsWithIds.put(2131296370, 8);
        sViewsWithIds.put(2131296371, 9);
        sViewsWithIds.put(2131296372, 10);
        sViewsWithIds.put(2131296376, 11);
        sViewsWithIds.put(2131296367, 12);
        sViewsWithIds.put(2131296368, 13);
        sViewsWithIds.put(2131296369, 14);
        sViewsWithIds.put(2131296378, 15);
        sViewsWithIds.put(2131296380, 16);
        sViewsWithIds.put(2131296366, 17);
        sViewsWithIds.put(2131296381, 18);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 1 is set only by invalidateAll, so the input type is reapplied only on a full
        // rebind, not on other passes.
        if ((dirtyFlags & 0x1L) != 0) {
            // The call is gated on build SDK 3 or later. TYPE_NULL asks the input method for no
            // text content type.
            if (getBuildSdkInt() >= 3) {
                this.editText.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    public FormBinding2(DataBindingComponent bindingComponent, View root,
                        MaterialButton button, MaterialButton button2,
                        MaterialButton button3, MaterialButton button4,
                        ScrollView scrollView, TextInputEditText textInputEditText,
                        TextInputLayout textInputLayout) {
        super(bindingComponent, root, button, button2, button3, button4,
            scrollView, textInputEditText, textInputLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // With no variables declared, every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
