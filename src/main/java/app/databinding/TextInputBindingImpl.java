/*
 * Binds a text input that works as a tappable field: values go into the edit text and its layout,
 * the keyboard is kept shut, and taps are reported to a FormEventListener with selectedId. Setters
 * mark bits in dirtyFlags under the object's lock and request a rebind; executeBindings clears the
 * bits in one locked step and updates the matching views. Bit 64 is the full-rebind bit and
 * appears in every view mask; there is no read-only switch.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.form.FormEventListener;

public final class TextInputBindingImpl extends TextInputBinding implements ClickHandler {
    public long dirtyFlags;
    public final ClickListener clickListener;

    public TextInputBindingImpl(
            View root,
            DataBindingComponent _bindingComponent
    ) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 2, null, null));
    }

    // bindings[0] is the input layout, bindings[1] its edit text
    private TextInputBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root,
                (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[0]);
        // All bits stay set until invalidateAll, at the end of construction, replaces them with
        // 64.
        dirtyFlags = -1L;
        editText.setTag((Object) null);
        inputLayout.setTag((Object) null);

        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        // Queues the first full pass so the click listener and current values reach the views.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under one lock, so a setter running during the pass leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.Integer cStartIconRes = startIconRes;
        java.lang.String cSuffixText = suffixText;
        java.lang.CharSequence cText = text;
        java.lang.CharSequence cHint = hint;
        // 65 = 64 | 1: the icon is redrawn when startIconRes changes or on a full rebind; 66, 68
        // and 96 pair 64 with suffix, text and hint the same way.
        long startIconResFlag = dirtyFlags & 65;
        int startIconResDynamic = 0;

        if (startIconResFlag != 0) {
            // A null startIconRes unboxes to 0 instead of throwing.
            startIconResDynamic = safeUnbox(cStartIconRes);
        }
        long suffixTextFlag = dirtyFlags & 66;
        long textFlag = dirtyFlags & 68;
        long hintFlag = dirtyFlags & 96;
        // Only a full rebind reaches this, since no setter sets bit 64; input type 0 keeps the
        // soft keyboard shut so a tap only fires the click listener.
        if ((dirtyFlags & 64) != 0) {
            if (getBuildSdkInt() >= 3) {
                editText.setInputType(0);
            }
            editText.setOnClickListener(clickListener);
        }
        if (textFlag != 0) {
            TextViewBindingAdapter.setText(editText, cText);
        }
        if (hintFlag != 0) {
            inputLayout.setHint(cHint);
        }
        if (startIconResFlag != 0) {
            inputLayout.setStartIconDrawable(startIconResDynamic);
        }
        if (suffixTextFlag != 0) {
            inputLayout.setSuffixText(cSuffixText);
        }
    }

    @Override
    public void onClick(int localFieldId, View view) {
        // Values are read at tap time, so the selectedId and handler bits 8 and 16 drive no view
        // update; with no handler the tap is ignored.
        java.lang.Integer viewModelSelectedId = selectedId;
        FormEventListener handlerVar = handler;

            if (handlerVar != null) {
                handlerVar.onFieldClick(viewModelSelectedId);
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which loses nothing because each mask tested in
            // executeBindings contains 64.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change arrives.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setStartIconRes((java.lang.Integer) variable);
        }
        else if (23 == variableId) {
            // The cast is to String, so passing another CharSequence type, such as a
            // SpannableString, throws ClassCastException.
            suffixText = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
        }
        else if (26 == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else if (20 == variableId) {
            setSelectedId((java.lang.Integer) variable);
        }
        else if (30 == variableId) {
            setHandler((app.form.FormEventListener) variable);
        }
        else if (25 == variableId) {
            setHint((java.lang.CharSequence) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStartIconRes(@Nullable java.lang.Integer StartIconRes) {
        this.startIconRes = StartIconRes;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable java.lang.CharSequence Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable java.lang.CharSequence Hint) {
        this.hint = Hint;
        synchronized(this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setSelectedId(@Nullable java.lang.Integer SelectedId) {
        this.selectedId = SelectedId;
        synchronized(this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable app.form.FormEventListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): startIconRes
        flag 1 (0x2L): suffixText
        flag 2 (0x4L): text
        flag 3 (0x8L): selectedId
        flag 4 (0x10L): handler
        flag 5 (0x20L): hint
        flag 6 (0x40L): null
    flag mapping end*/
}
