/*
 * Binds a Material text field that is never typed into and only reacts to clicks. Each setter, and
 * setVariable, stores the value, ORs its bit into pendingFlags under the object lock and requests
 * a rebind. executeBindings then takes the flags, clears them, and writes only the views whose bit
 * or the full-rebind bit is set. The edit text holds clickHandler, and this class's onClick passes
 * each click on to whatever clickListener holds at that moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.click.ClickHandler;
import app.click.ClickListener;

public final class ClickableInputBinding extends BaseInputBinding implements ClickHandler {

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEditText;

    // Dirty flags: 1 to 16 for the bound variables, 32 for a full rebind
    public long pendingFlags = -1L;

    /**
     * Built once with this binding and listener id 1, and attached to the edit text only during a
     * full rebind. Replacing clickListener later therefore needs no new view listener.
     */
    @NonNull
    public final ClickListener clickHandler;

    public ClickableInputBinding(
            @NonNull View rootView,
            @NonNull DataBindingComponent bindingComponent
    ) {
        // No local observable fields are reserved, which is why onFieldChange has nothing to react
        // to.
        super(bindingComponent, rootView, 0);
        // Finds the two tagged views: index 0 is the layout and index 1 the edit text. Their tags
        // are cleared after the casts.
        Object[] bindings = mapBindings(bindingComponent, rootView, 2, null, null);
        this.inputLayout = (TextInputLayout)bindings[0];
        this.inputLayout.setTag(null);
        this.inputEditText = (TextInputEditText)bindings[1];
        this.inputEditText.setTag(null);
        this.setRootTag(rootView);
        this.clickHandler = new ClickListener(this, 1);
        // Replaces the initial -1 with 32, so the first executeBindings writes every view and
        // attaches the click handler.
        this.invalidateAll();
    }

    public final void setText(@Nullable CharSequence text) {
        this.text = text;
        // executeBindings reads and clears pendingFlags under the same lock, so this bit is either
        // seen in the current pass or kept for the next one.
        synchronized (this) {
            pendingFlags |= 2L;
        }

        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * The value is inverted on the view: true calls setEnabled(false).
     */
    public final void setDisabled(boolean disabledValue) {
        this.disabled = disabledValue;
        synchronized (this) {
            pendingFlags |= 4L;
        }

        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final void setSuffixText(@Nullable CharSequence suffix) {
        this.suffix = suffix;
        synchronized (this) {
            pendingFlags |= 8L;
        }

        notifyPropertyChanged(48);
        super.requestRebind();
    }

    /**
     * Bit 16 is only recorded; no mask in executeBindings tests it alone. The new listener takes
     * effect because onClick reads this field on every click.
     */
    public final void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            pendingFlags |= 16L;
        }

        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Example: setText then setSuffixText before a pass gives pending 10. 10 & 0x21 is 0, so
        // the hint is skipped; 10 & 0x22 is 2, so the text is written; 10 & 0x24 is 0; 10 & 0x28
        // is 8, so the suffix is written. 10 & 0x20 is 0, so the listener block does not run.
        long pending = 0;

        synchronized (this) {
            pending = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        CharSequence hint = this.hint;
        CharSequence text = this.text;
        boolean disabled = this.disabled;
        CharSequence suffix = this.suffix;

        // Each mask pairs a variable bit with 32 so a full rebind writes every view: 1 hint, 2
        // text, 4 disabled, 8 suffix.
        long hintRequested = pending & 0x21L;
        long textRequested = pending & 0x22L;
        long disabledRequested = pending & 0x24L;

        long suffixRequested = pending & 0x28L;

        if (hintRequested != 0L) {
            this.inputLayout.setHint(hint);
        }

        if (suffixRequested != 0L) {
            this.inputLayout.setSuffixText(suffix);
        }

        if (disabledRequested != 0L) {
            this.inputEditText.setEnabled(!disabled);
        }

        // Only the full-rebind bit attaches the handler and clears the input type; no individual
        // setter repeats this step.
        if ((pending & 0x20L) != 0L) {
            this.inputEditText.setOnClickListener(this.clickHandler);
            // The field is not typed into; it only reacts to clicks
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.inputEditText.setInputType(0);
            }
        }

        if (textRequested != 0L) {
            TextViewBindingAdapter.setText(this.inputEditText, text);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Hint has no setter of its own, so id 50 updates it inline with bit 1, while the other
        // ids delegate to setters. A value of the wrong type throws ClassCastException, and a null
        // for id 7 fails when it is unboxed to boolean.
        if (50 == variableId) {
            this.hint = ((CharSequence) (value));
            synchronized (this) {
                pendingFlags |= 1L;
            }

            notifyPropertyChanged(50);
            super.requestRebind();
        } else if (51 == variableId) {
            this.setText(((CharSequence) (value)));
        } else if (7 == variableId) {
            this.setDisabled(((Boolean) (value)));
        } else if (48 == variableId) {
            this.setSuffixText(((CharSequence) (value)));
        } else {
            // Unknown ids return false and change nothing.
            if (31 != variableId) {
                return false;
            }

            this.setClickListener(((View.OnClickListener) (value)));
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        // Assignment rather than OR drops any single bits, since 32 already covers every view.
        synchronized (this) {
            pendingFlags = 32L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until the first pass, and again after any setter call.
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int listenerId, @NonNull View view) {
        // listenerId and the view do not affect the routing. A null clickListener makes the click
        // a no-op.
        View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
