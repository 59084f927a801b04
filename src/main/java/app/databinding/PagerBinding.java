/*
 * Binding for a layout whose only reference is the ViewPager2 held by PagerBindingBase. With no
 * variables or expressions, executeBindings just clears dirtyFlags and the views are never
 * changed.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding extends PagerBindingBase {

    public long dirtyFlags;

    public PagerBinding(DataBindingComponent bindingComponent, View root, ViewPager2 pager) {
        super(bindingComponent, root, pager);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks the binding pending. The following executeBindings clears it without touching
            // the pager.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every id as accepted without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
