/*
 * Shows or hides two groups of views based on two booleans. checked drives button, title and
 * subtitle; enabled drives actionButton, caption, hint and spacer. setEnabled and setChecked store
 * the value, set their dirty bit under the lock and request a rebind. executeBindings turns each
 * flag into VISIBLE or GONE and writes only the group whose bit, or the full-rebind bit 0x10, is
 * set.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SettingsBindingImpl extends ToggleBarBinding  {

    /**
     * Three layout ids occupy indexes 8 to 10 of the 11 mapped slots. The constructor passes only
     * indexes 1 to 7 on, so these views are not kept as fields.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.sheet_header, 9);
        sViewsWithIds.put(R.id.sheet_content, 10);
    }

    public SettingsBindingImpl(@androidx.annotation.NonNull View root, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    /**
     * Index 0 is the CoordinatorLayout root; its tag is cleared with the others, but it gets no
     * field of its own.
     */
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (Space) bindings[4]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.button.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.actionButton.setTag(null);
        this.caption.setTag(null);
        this.hint.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside both masks, 0x11 for enabled and 0x18 for checked, so one
                // pending pass refreshes both groups.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only ids 38 and 37 reach a setter, the same ids those setters announce. A null value for
        // either throws when unboxed to boolean.
        boolean variableSet = true;
            if (38 == variableId) {
                setEnabled(((boolean) (variable)));
            }
            else if (2 == variableId) {
                ((Integer) variable).intValue();
            }
            else if (1 == variableId) {
                ((Integer) variable).intValue();
            }
            else if (37 == variableId) {
                setChecked(((boolean) (variable)));
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public final void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabled = mEnabled;
        boolean checked = mChecked;
        // Starts at 0 here and, like enabledVisibility, is only written to views when its own mask
        // 0x18 is set.
        int checkedVisibility = 0;
        // Example: setEnabled(false) alone sets 0x1, so this mask is non-zero and
        // enabledVisibility becomes 8. The four enabled views then go GONE, while the checked
        // group is left as it was.
        long enabledDirty = dirtyFlags & 0x11L;
        int enabledVisibility;

        if (enabledDirty != 0) {
            if (enabledDirty != 0) {
                dirtyFlags |= enabled ? 0x100L : 0x80L;
            }
            enabledVisibility = enabled ? 0 : 8;
        } else {
            // This 0 never reaches a view, since the write below is guarded by the same 0x11 mask.
            enabledVisibility = 0;
        }
        long checkedDirty = dirtyFlags & 0x18L;
        if (checkedDirty != 0) {
            if (checkedDirty != 0) {
                dirtyFlags |= checked ? 0x40L : 0x20L;
            }
            checkedVisibility = checked ? 0 : 8;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.button.setVisibility(checkedVisibility);
            this.title.setVisibility(checkedVisibility);
            this.subtitle.setVisibility(checkedVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.actionButton.setVisibility(enabledVisibility);
            this.caption.setVisibility(enabledVisibility);
            this.hint.setVisibility(enabledVisibility);
            this.spacer.setVisibility(enabledVisibility);
        }
    }
    // dirty flag: 0x1 enabled, 0x8 checked, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
