/*
 * Binds one text field that sits inside a TextInputLayout. Each setter stores its value in the
 * base class field, sets a dirty bit, notifies observers of that property and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock and pushes only the
 * changed values into the views, so several setter calls collapse into one pass. Taps on the edit
 * text go through ClickListener back into onClick, which hands the current strokeColor to the
 * handler.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.form.FormEventListener;

public final class InputFieldBindingImpl extends FieldsBindingBase implements ClickHandler {
    public final ClickListener clickListener;
    /**
     * One bit per variable: 1 count, 2 hint, 4 subtitle, 8 expanded, 16 strokeColor, 32 handler,
     * 64 title. Bit 128 means every variable must be rebound.
     */
    public long dirtyFlags;

    @Override
    public void onClick(int sourceId, View callbackView) {
        Integer strokeColor = this.strokeColor;
        FormEventListener formEventListener = this.handler;
        if (formEventListener != null) {
            formEventListener.onFieldClick(strokeColor);
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Clearing inside the lock means a setter that runs during this pass sets its bit
            // afresh and gets another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer count = this.count;
        CharSequence hint = this.hint;
        CharSequence subtitle = this.subtitle;
        boolean expanded = this.expanded;
        CharSequence title = this.title;
        // Each mask adds 128 to the variable's own bit, so a full invalidation rebinds everything;
        // for example, 129 is 1 for count plus 128.
        long countFlag = flags & 129;
        // safeUnbox turns a null count into 0, so the start icon is then set with resource id 0.
        int iconRes = countFlag != 0 ? ViewDataBinding.safeUnbox(count) : 0;
        long hintFlag = flags & 130;
        long subtitleFlag = flags & 132;
        long expandedFlag = flags & 136;
        // An expanded field is disabled: expanded true gives enabled false.
        boolean enabled = expandedFlag != 0 ? !expanded : false;
        long titleFlag = 192 & flags;
        if (expandedFlag != 0) {
            this.editText.setEnabled(enabled);
        }
        // Done only on a full invalidation, since the input type and listener are not changed by
        // any setter. Input type 0 (TYPE_NULL) takes no typed input, so the field is tapped rather
        // than typed into.
        if ((flags & 128) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.editText.setInputType(0);
            }
            this.editText.setOnClickListener(this.clickListener);
        }
        if (subtitleFlag != 0) {
            TextViewBindingAdapter.setText(this.editText, subtitle);
        }
        if (titleFlag != 0) {
            this.inputLayout.setHint(title);
        }
        if (countFlag != 0) {
            this.inputLayout.setStartIconDrawable(iconRes);
        }
        if (hintFlag != 0) {
            this.inputLayout.setSuffixText(hint);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced by the single all-variables
            // bit, which every mask in executeBindings includes.
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setStrokeColor(Integer num) {
        this.strokeColor = num;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.title = charSequence;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps each variable id to its setter; for example, id 23 goes to setTitle. An unknown id
        // returns false so the caller knows the variable was not consumed.
        if (22 == variableId) {
            // count has no dedicated setter here, so storing it, setting dirty bit 1 and notifying
            // happen inline.
            this.count = (Integer) variable;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(22);
            super.requestRebind();
        } else if (23 == variableId) {
            setTitle((CharSequence) variable);
        } else if (26 == variableId) {
            setHint((CharSequence) variable);
        } else if (19 == variableId) {
            setExpanded((Boolean) variable);
        } else if (20 == variableId) {
            setStrokeColor((Integer) variable);
        } else if (30 == variableId) {
            setHandler((FormEventListener) variable);
        } else {
            if (25 != variableId) {
                return false;
            }
            setSubtitle((CharSequence) variable);
        }
        return true;
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        this.subtitle = charSequence;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setHint(CharSequence charSequence) {
        this.hint = charSequence;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setHandler(FormEventListener formEventListener) {
        this.handler = formEventListener;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public InputFieldBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // mapBindings scans the view tree once into an array of 2 slots, with the layout at 0 and
        // the edit text at 1.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
    }

    // Takes the views found by a single mapBindings pass.
    private InputFieldBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextInputEditText) bindings[1], (TextInputLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.editText.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(view);
        // The 1 is the source id that onClick receives.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
}
