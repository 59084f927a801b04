package base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.SelectionCallback;

/**
 * Base of the form elements (IconPickerItemView): a content layout with a value view tagged "value", an optional
 * title and hint layout, the current value and a listener that hears of its changes.
 *
 * @param <V> the value's type
 * @param <T> the type of the value view
 */
public abstract class BaseItemView<V, T extends View> extends FrameLayout {

    public int layoutRes;
    public int titleRes;
    public String hint;
    public View contentView;
    public ViewDataBinding binding;
    public View valueView;
    public TextInputLayout hintLayout;
    public TextView titleView;
    /** Hash of the value when editing started, -1 when none was taken. */
    public int initialValueHash;
    public SelectionCallback valueChangedListener;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The resource ids of a typed array resource; empty when arrayId is 0. */
    protected static int[] readResourceIdArray(Context context, int arrayId) {
        if (arrayId == 0) return new int[0];
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public abstract V getValue();

    public abstract void setNull(boolean retainEditMode);

    public abstract void setValueInternal(V value, boolean retainEditMode);

    public void setValue(V value) {
        setValueInternal(value, false);
    }

    @SuppressWarnings("unchecked")
    public T getViewValue() {
        return (T) valueView;
    }

    public void setTitle(int titleRes) {
        if (titleView != null && titleRes != 0) {
            titleView.setText(titleRes);
        }
    }

    public int getValueHashCode() {
        V value = getValue();
        return value == null ? 0 : value.hashCode();
    }

    public void setOnValueChangedListener(SelectionCallback listener) {
        valueChangedListener = listener;
    }

    public void setValueChanged(V value) {
        if (valueChangedListener != null) {
            valueChangedListener.onValueChanged();
        }
    }
}
