/*
 * Abstract binding for a label/value pair of AppCompatTextViews, with abstract setters for each
 * text and no local observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding2 extends ViewDataBinding {

    public CharSequence mLabel;

    public CharSequence mValue;

    public final AppCompatTextView labelText;

    public final AppCompatTextView valueText;

    public TextPairBinding2(DataBindingComponent bindingComponent, View root, AppCompatTextView labelText, AppCompatTextView valueText) {

        super((Object) bindingComponent, root, 0);

        this.labelText = labelText;

        this.valueText = valueText;

    }

    public abstract void setValue(CharSequence value);

    public abstract void setLabel(CharSequence label);
}
