/*
 * Binds one label to a MonthItem. setData stores the item and marks it dirty, and executeBindings
 * later writes the item's month label into the TextView. Bit 0 of pendingFlags means the item
 * changed and bit 1 means a full rebind; either one makes the label update.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import billing.MonthItem;

public final class PlainTextBinding extends SingleTextBinding {

    public long pendingFlags;

        public PlainTextBinding(DataBindingComponent bindingComponent, View root, TextView label) {
        super(bindingComponent, root, label);
        }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // mData is read after the flags are taken, so a setData that runs after the swap leaves
        // bit 0 set for the next pass.
        MonthItem summary = mData;

        String summaryString = null;

        // A null item leaves summaryString null, so the label gets null text instead of keeping an
        // older month.
        if ((dirtyFlags & 3) != 0 && summary != null) {
            summaryString = summary.monthLabel();
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.label, summaryString);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full rebind covers any pending item change.
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 36 is the only variable id this binding answers to; any other id returns false, so the
        // caller knows it was not used.
        if (36 == variableId) {
            setData((MonthItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setData(MonthItem Summary) {
        this.mData = Summary;
        synchronized(this) {
            pendingFlags |= 1;
        }
        // Announces the change of variable 36 before asking for the rebind.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
}
