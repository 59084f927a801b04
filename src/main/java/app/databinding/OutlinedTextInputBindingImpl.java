/*
 * Binds an outlined text input that acts as a tappable field: it fills the edit text and its
 * layout from the bound values and, instead of letting the user type, reports clicks to a
 * FormEventListener together with selectedId. Setters mark bits in dirtyFlags under the object's
 * lock and request a rebind; executeBindings takes and clears the bits and updates only the views
 * whose bits are set. Bit 128 stands for a full rebind and is part of every view mask.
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

public final class OutlinedTextInputBindingImpl extends OutlinedTextInputBinding implements ClickHandler {
    public long dirtyFlags;
    public final ClickListener clickListener;

    public OutlinedTextInputBindingImpl(
            View root,
            DataBindingComponent _bindingComponent
    ) {
        // mapBindings finds the two tagged views under root; the array is passed straight to the
        // private constructor.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 2, null, null));
    }

    // bindings[0] is the input layout, bindings[1] its edit text
    private OutlinedTextInputBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root,
                (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[0]);
        // Every bit is set until invalidateAll replaces them with 128 at the end of construction.
        dirtyFlags = -1L;
        // Clears the view tags mapBindings used to find these views.
        editText.setTag((Object) null);
        inputLayout.setTag((Object) null);

        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        // Schedules the first full pass, so the views get their click listener and values even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.Integer cStartIconRes = startIconRes;
        java.lang.CharSequence cSuffixText = suffixText;
        java.lang.CharSequence cText = text;
        boolean cReadOnly = readOnly;
        java.lang.CharSequence cHint = hint;
        long startIconResFlag = dirtyFlags & 129;
        int startIconResDynamic = 0;

        if (startIconResFlag != 0) {
            // safeUnbox turns a null startIconRes into 0 instead of throwing.
            startIconResDynamic = safeUnbox(cStartIconRes);
        }
        long suffixTextFlag = dirtyFlags & 130;
        long textFlag = dirtyFlags & 132;
        long readOnlyFlag = dirtyFlags & 136;
        long hintFlag = dirtyFlags & 192;
        boolean readOnlyNot = false;

        if (readOnlyFlag != 0) {
            readOnlyNot = !cReadOnly;
        }
        if (readOnlyFlag != 0) {
            // A disabled view does not fire its click listener, so onClick is not reached
            // while readOnly is true.
            editText.setEnabled(readOnlyNot);
        }
        if ((dirtyFlags & 128) != 0) {
            // Input type 0 keeps the soft keyboard from opening, so a tap only fires the click
            // listener; this runs just on full rebinds, as no setter sets bit 128.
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
        // Reads selectedId and handler at tap time, so they need no view update and their bits 16
        // and 32 are not tested in executeBindings; a null handler ignores the tap.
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
            // Assigns rather than ORs; every mask tested in executeBindings contains 128, so no
            // pending change is lost.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare.
        boolean variableSet = true;
        if (22 == variableId) {
            startIconRes = (java.lang.Integer) variable;
            synchronized(this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(22);
            super.requestRebind();
        }
        else if (23 == variableId) {
            setSuffixText((java.lang.CharSequence) variable);
        }
        else if (26 == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else if (19 == variableId) {
            // setReadOnly takes a primitive, so a null here is unboxed and throws
            // NullPointerException.
            setReadOnly((java.lang.Boolean) variable);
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
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSuffixText(@Nullable java.lang.CharSequence SuffixText) {
        this.suffixText = SuffixText;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(23);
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

    public void setReadOnly(boolean ReadOnly) {
        // Bit 8 makes the next pass call setEnabled with the opposite value, e.g. readOnly true
        // disables the edit text.
        this.readOnly = ReadOnly;
        synchronized(this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable java.lang.CharSequence Hint) {
        this.hint = Hint;
        synchronized(this) {
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setSelectedId(@Nullable java.lang.Integer SelectedId) {
        this.selectedId = SelectedId;
        synchronized(this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable app.form.FormEventListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): startIconRes
        flag 1 (0x2L): suffixText
        flag 2 (0x4L): text
        flag 3 (0x8L): readOnly
        flag 4 (0x10L): selectedId
        flag 5 (0x20L): handler
        flag 6 (0x40L): hint
        flag 7 (0x80L): null
    flag mapping end*/
}
