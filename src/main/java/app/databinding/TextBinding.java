/*
 * Abstract binding for a layout with one MaterialTextView, whose text subclasses bind through
 * setText.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TextBinding extends ViewDataBinding {
	public CharSequence text;
	public final MaterialTextView textView;

	public TextBinding(DataBindingComponent component,
						  View view,
						  MaterialTextView textview){
		// Passes zero as the count of observed local fields.
		super((Object) component, view, 0);
		textView = textview;
	}

	public abstract void setText(CharSequence text);
}
