/*
 * Holds the number pad's display field, its scroll view and the clear, erase, negate and separator
 * buttons as public final fields for the dialog that drives them.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The number pad (fragmentdialog_fieldpad, three layout variants): the display field and the
 * buttons that NumberPadDialog wires up itself (the digits it finds by id).
 */
public abstract class FormBindingBase extends ViewDataBinding {
    public final MaterialButton clear;
    public final MaterialButton erase;
    public final MaterialButton negate;
    public final MaterialButton separator;
    public final ScrollView scrollView;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    public FormBindingBase(DataBindingComponent component, View root, MaterialButton clear, MaterialButton erase,
            MaterialButton negate, MaterialButton separator, ScrollView scrollView, TextInputEditText editText,
            TextInputLayout inputLayout) {
        // A local field count of 0 means this binding observes nothing, so all text and state
        // changes come from the code that holds the fields.
        super(component, root, 0);
        this.clear = clear;
        this.erase = erase;
        this.negate = negate;
        this.separator = separator;
        this.scrollView = scrollView;
        this.editText = editText;
        this.inputLayout = inputLayout;
    }
}
