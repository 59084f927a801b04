package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Layout with no bound variables. Its only binding sets the input type once.
 */
public final class ScrollFormBinding extends FormBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Stays 0 until invalidateAll is called, and the constructor does not call it.
     */
    public long mDirtyFlags;

    static {
        // View ids map to slots 2 to 18. The order differs from ButtonsFormBinding, so slot
        // numbers are not interchangeable between the two.
        sViewsWithIds.put(2131297039, 2);
        sViewsWithIds.put(2131296373, 3);
        sViewsWithIds.put(2131296374, 4);
        sViewsWithIds.put(2131296375, 5);
        sViewsWithIds.put(2131297379, 6);
        sViewsWithIds.put(2131296370, 7);
        sViewsWithIds.put(2131296371, 8);
        sViewsWithIds.put(2131296372, 9);
        sViewsWithIds.put(2131296377, 10);
        sViewsWithIds.put(2131296376, 11);
        sViewsWithIds.put(2131296378, 12);
        sViewsWithIds.put(2131296367, 13);
        sViewsWithIds.put(2131296368, 14);
        sViewsWithIds.put(2131296369, 15);
        sViewsWithIds.put(2131296381, 16);
        sViewsWithIds.put(2131296366, 17);
        sViewsWithIds.put(2131296380, 18);
    }

    public ScrollFormBinding(DataBindingComponent bindingComponent, View root, MaterialButton button,
            MaterialButton button1, MaterialButton button2, MaterialButton button3, ScrollView scrollView,
            TextInputEditText text, TextInputLayout layout) {
        super(bindingComponent, root, button, button1, button2, button3, scrollView, text, layout);
    }

    @Override
    public final boolean hasPendingBindings() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Input type 0 is InputType.TYPE_NULL. The SDK check passes on API level 3 and above.
        if ((dirtyFlags & 0x1L) != 0 && ViewDataBinding.getBuildSdkInt() >= 3) {
            this.editText.setInputType(0);
        }
    }
}
