/*
 * Lays out compound buttons in a grid and keeps at most one of them checked, tracking it in
 * checkedButton. Each button's tag must be a String holding an integer. That number is what
 * getChecked returns and what is sent to the IconPickerItemView that is the target of
 * checkListener.
 */
package de.garlavik.android.ui.widget;

import app.ui.listeners.CallbackDispatcher;

import app.scale.RequestTransport;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.gridlayout.widget.GridLayout;

import de.garlavik.android.ui.itemview.IconPickerItemView;

public class GridCompoundGroup extends GridLayout implements CompoundButton.OnCheckedChangeListener {
    public RequestTransport checkListener;
    public CompoundButton checkedButton;

    public GridCompoundGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setUseDefaultMargins(true);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32F, this.getResources().getDisplayMetrics());
        // A column count of zero from the attributes is raised to 1.
        this.setColumnCount(this.getColumnCount() != 0 ? this.getColumnCount() : 1);
    }

    public int getChecked() {
        // -1 means nothing is checked. A tag that is not a String of digits throws.
        return this.checkedButton != null ? Integer.parseInt(((String) this.checkedButton.getTag())) : -1;
    }

    // Keeps a single button checked across the grid
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks and repeat checks of the current button are ignored. Unchecking the previous
        // button re-enters this method, but that call stops here because the button is no longer
        // checked.
        if (buttonView != null && this.checkedButton != buttonView && buttonView.isChecked()) {
            if (this.checkedButton != null) {
                this.checkedButton.setChecked(false);
            }

            this.checkedButton = buttonView;
            if (this.checkListener != null) {
                int id = Integer.parseInt(((String) buttonView.getTag()));
                ((IconPickerItemView) ((CallbackDispatcher) this.checkListener).target).setValue(Integer.valueOf(id));
            }

        }
    }

    @Override
    public final void removeAllViews() {
        // Resets both the button state and the tracked reference, so a rebuilt grid starts with
        // nothing checked.
        if (this.checkedButton != null) {
            this.checkedButton.setChecked(false);
        }

        this.checkedButton = null;
        super.removeAllViews();
    }

    @Override
    public void setColumnCount(int columnCount) {
        super.setColumnCount(columnCount);
    }

    public void setOnCheckChangeListener(RequestTransport listener) {
        this.checkListener = listener;
    }
}
