/*
 * Declares the values an input-field binding shares: hint, text, a disabled flag, a suffix and a
 * click listener. A subclass such as ClickableInputBinding writes them to its views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseInputBinding extends ViewDataBinding {

    @Nullable
    public CharSequence hint;
    @Nullable
    public CharSequence text;
    public boolean disabled;
    @Nullable
    public CharSequence suffix;
    @Nullable
    public View.OnClickListener clickListener;

    public BaseInputBinding(
            Object bindingComponent,
            View rootView,
            int localFieldCount
    ) {
        super(bindingComponent, rootView, localFieldCount);
    }
}
