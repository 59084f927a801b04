/*
 * Shows a grid of radio buttons, one per integer from an XML int array, and exposes the checked
 * one as an Integer value. The constructor reads the layout, title and hint attributes, inflates
 * the layout into this view and finds the children tagged "value", "hint" and "title". It then
 * reads the grid attributes and adds one RadioButton per value to the GridCompoundGroup, tagging
 * each button with its value as a string. setValueInternal finds buttons by that tag. The
 * saved-state Bundle carries the value and the column count next to the superclass state.
 */
package de.garlavik.android.ui.itemview;

import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.ClickDispatcher;

import base.BaseItemView;

import app.dashboard.ResourceIdLists;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.internal.play_billing.q0_2;

import de.garlavik.android.ui.widget.GridCompoundGroup;

public class IconPickerItemView extends BaseItemView<Integer, GridCompoundGroup> {

    /**
     * Value that setValueInternal maps to the first child of the grid instead of to a tag lookup.
     */
    public static final int NONE = 0;

    //attrs
    public int columnCount;
    /**
     * One integer per button, and each button's tag is String.valueOf of its value; with duplicate
     * values, a tag lookup reaches only the first matching button.
     */
    public int[] values;
    /**
     * When this array is empty, every button uses defaultButtonRes; otherwise it is indexed by
     * value position, so it needs an entry for every index of values.
     */
    public int[] buttonDrawableIds;
    /**
     * Same rule as buttonDrawableIds: empty means defaultBackgroundRes for all buttons, otherwise
     * one entry per value index.
     */
    public int[] backgroundIds;
    public int defaultBackgroundRes;
    /**
     * Backgrounds are tinted only when this id is greater than 0; buttonTintRes works the same way
     * for button drawables.
     */
    public int backgroundTintRes;
    public int defaultButtonRes;
    public int buttonTintRes;

    public IconPickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is the starting hash; setValueInternal with retainEditMode replaces it with the hash
        // of the value then shown.
        initialValueHash = -1;
        setEnabled(true);
        //initial view
        if (attrs != null) {
            // This first pass over the attributes must run before inflation because layoutRes
            // decides which layout gets inflated.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIdLists.secondaryAttrIds, 0, 0);
            try {
                layoutRes = a.getResourceId(11, 0);
                titleRes = a.getResourceId(13, 0);
                hint = a.getString(12);
            } finally {
                a.recycle();
            }
        }

        //inflate form element layout
        Object inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflate != null) {
            // In the layout editor the layout is inflated directly; at runtime data binding
            // inflates and attaches it, and its root becomes contentView.
            if (isInEditMode())
                contentView = ((LayoutInflater) inflate).inflate(layoutRes, this);
            else {
                binding = DataBindingUtil.inflate((LayoutInflater) inflate, layoutRes, this, true);
                contentView = binding.getRoot();
            }
        }

        //set view value
        valueView = contentView.findViewWithTag("value");
        // Android's view-hierarchy state saving skips views without an id, so the value view gets
        // a generated id when the layout gave it none.
        if (valueView.getId() == View.NO_ID) {
            valueView.setId(ViewCompat.generateViewId());
        }

        //init label
        hintLayout = contentView.findViewWithTag("hint");
        titleView = contentView.findViewWithTag("title");
        setTitle(titleRes);

        // The hint container is optional; its end-icon click is wired only when the layout
        // provides it.
        if (hintLayout != null) {
            hintLayout.setEndIconOnClickListener(new ClickDispatcher(this, 1));
        }

        //get attributes
        if (attrs != null) {
            // Second pass over the same styled attributes, this time for the grid configuration.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIdLists.secondaryAttrIds, 0, 0);
            try {
                if (a.hasValue(9))
                    a.getInteger(9, 0);

                columnCount = a.getInteger(8, 0);
                int entriesId = a.getResourceId(10, 0);
                int drawablesId = a.getResourceId(3, 0);
                int backgroundsId = a.getResourceId(0, 0);
                // Without an entries array, values is empty and the loop below creates no buttons.
                values = entriesId != 0 ? context.getResources().getIntArray(entriesId) : new int[]{};
                buttonDrawableIds = readResourceIdArray(context, drawablesId);
                backgroundIds = readResourceIdArray(context, backgroundsId);
                defaultBackgroundRes = a.getResourceId(1, 0);
                backgroundTintRes = a.getResourceId(2, 0);
                defaultButtonRes = a.getResourceId(4, 0);
                buttonTintRes = a.getResourceId(5, 0);
            } finally {
                a.recycle();
            }
        }

        //add ui entries
        if (getViewValue() != null && ((buttonDrawableIds != null || backgroundIds != null) && values != null)) {
            getViewValue().setColumnCount(getColumnCount());
            for (int n = 0, valuesLength = values.length; n < valuesLength; n++) {
                //create radio button
                RadioButton rad = new RadioButton(getContext());

                //set the background
                int backgr = (backgroundIds.length == 0) ? defaultBackgroundRes : backgroundIds[n];
                // With a positive tint id, the background comes from q0_2.y given the resource and
                // the tint; otherwise the resource is set untinted.
                if (backgroundTintRes > 0) {
                    rad.setBackground(q0_2.y(getContext(), backgr, backgroundTintRes));
                } else {
                    rad.setBackgroundResource(backgr);
                }
                //set button drawable
                int drawable = (buttonDrawableIds.length == 0) ? defaultButtonRes : buttonDrawableIds[n];
                if (buttonTintRes > 0) {
                    rad.setButtonDrawable(q0_2.y(getContext(), drawable, buttonTintRes));
                } else {
                    rad.setButtonDrawable(drawable);
                }
                //add view to group, tagged with its value
                GridCompoundGroup viewValue = getViewValue();
                int value = values[n];
                // The tag string is the key setValueInternal looks up, e.g. value 7 is tagged "7".
                rad.setTag(String.valueOf(value));
                viewValue.addView(rad);
                // The group itself listens to each button's check changes.
                rad.setOnCheckedChangeListener(viewValue);
            }

            // Group-level check changes are forwarded through a CallbackDispatcher bound to this
            // view.
            getViewValue().setOnCheckChangeListener(new CallbackDispatcher(this, 5));
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; any other state goes to the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing "value" key restores null, which clears the check.
            setValue(bundle.containsKey("value") ? bundle.getInt("value") : null);
            setColumnCount(bundle.getInt("columnCount", 0));
            super.onRestoreInstanceState(bundle.getParcelable("state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", super.onSaveInstanceState());
        // A null value is left out, so restoring reads the missing key back as null.
        if (!(getValue() == null))
            bundle.putInt("value", getValue());
        // The effective count is stored, so an unset 0 is saved as 6.
        bundle.putInt("columnCount", getColumnCount());
        return bundle;
    }

    /**
     * Applies a value to the grid. Null unchecks the current button, NONE checks the first child,
     * and any other value checks the button tagged with it. An unmatched tag leaves the grid
     * unchanged. setValueChanged runs only when the group exists, while retainEditMode resets the
     * initial hash in every case.
     */
    public final void setValueInternal(Integer value, boolean retainEditMode) {
        if (getViewValue() != null) {
            if (value == null) {
                // remove check
                GridCompoundGroup viewValue = getViewValue();
                CompoundButton checked = viewValue.checkedButton;
                if (checked != null) {
                    checked.setChecked(false);
                }
                // The group's checkedButton reference is cleared along with unchecking the button.
                viewValue.checkedButton = null;
            } else if (value == NONE) {
                // For an empty group getChildAt returns null, so nothing is checked.
                CompoundButton first = (CompoundButton) getViewValue().getChildAt(0);
                if (first != null) {
                    first.setChecked(true);
                }
            } else {
                CompoundButton button = getViewValue().findViewWithTag(String.valueOf(value));
                if (button != null) {
                    button.setChecked(true);
                }
            }
            setValueChanged(value);
        }
        if (retainEditMode) {
            initialValueHash = getValueHashCode();
        }
    }

    @Override
    public Integer getValue() {
        if (getViewValue() != null) {
            // View.NO_ID from the group is reported as null.
            int valueId = getViewValue().getChecked();
            return (valueId == View.NO_ID) ? null : valueId;
        }
        return null;
    }

    @Override
    public void setNull(boolean b) {
        // b is passed on as retainEditMode.
        setValueInternal(null, b);
    }

    public int getColumnCount() {
        // 0 means unset and gives the default of 6 columns.
        return columnCount == 0 ? 6 : columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

}
