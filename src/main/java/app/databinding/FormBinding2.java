/*
 * Binds a numeric keypad form whose buttons, scroll view, text field and text layout are held by
 * the base class, with a static table giving the keypad views slot indexes 2 to 18. It declares no
 * variables and observes no fields. Its only binding work is a single step: invalidateAll sets bit
 * 0x1 and requests a rebind, and executeBindings then clears the flags and sets the text field's
 * input type to TYPE_NULL. Until invalidateAll runs again, later passes change no view.
 */
package app.databinding;

import de.garlavik.android.R;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding2 extends FormBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.numpad_content, 2);
        sViewsWithIds.put(R.id.numpad_display_layout, 3);
        sViewsWithIds.put(R.id.seven, 4);
        sViewsWithIds.put(R.id.eight, 5);
        sViewsWithIds.put(R.id.nine, 6);
        sViewsWithIds.put(R.id.erase, 7);
        sViewsWithIds.put(R.id.four, 8);
        sViewsWithIds.put(R.id.five, 9);
        sViewsWithIds.put(R.id.six, 10);
        sViewsWithIds.put(R.id.clear, 11);
        sViewsWithIds.put(R.id.one, 12);
        sViewsWithIds.put(R.id.two, 13);
        sViewsWithIds.put(R.id.three, 14);
        sViewsWithIds.put(R.id.numpad_btn_spare, 15);
        sViewsWithIds.put(R.id.negate, 16);
        sViewsWithIds.put(R.id.zero, 17);
        sViewsWithIds.put(R.id.separator, 18);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means an invalidateAll that arrives during the
            // pass sets the flag again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the input type is written once per full
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            // getBuildSdkInt is the device's API level, compared with level 3, where InputType was
            // added; TYPE_NULL gives the field no content type, which marks its text as not
            // editable through an input method.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
