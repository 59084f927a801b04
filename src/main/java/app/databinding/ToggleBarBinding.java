/*
 * Holds the seven views that SettingsBindingImpl shows or hides and the two booleans it reads in
 * executeBindings; subclasses provide setEnabled and setChecked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBarBinding extends ViewDataBinding {

    /**
     * Both start false, so the first full pass in SettingsBindingImpl hides both view groups until
     * a setter passes true.
     */
    public boolean mEnabled;
    public boolean mChecked;

    public ToggleBarBinding(DataBindingComponent bindingComponent, View root, Button button, TextView title, TextView subtitle, Button actionButton, TextView caption, TextView hint, Space spacer) {
        super((Object) bindingComponent, root, 0);
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.caption = caption;
        this.hint = hint;
        this.spacer = spacer;
    }

    public abstract void setEnabled(boolean value);

    public abstract void setChecked(boolean value);

    // views
    public final Button button;

    public final TextView title;

    public final TextView subtitle;

    public final Button actionButton;

    public final TextView hint;

    public final Space spacer;

    public final TextView caption;
}
