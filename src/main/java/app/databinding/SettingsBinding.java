/*
 * Binding for a settings layout with no variables or bound expressions. executeBindings only
 * clears the dirty flags, and invalidateAll sets a single bit, so hasPendingBindings reports work
 * until the next pass. The static map lists thirty-one view ids, each with its own slot from 1 to
 * 31.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class SettingsBinding extends LayoutBaseBinding {
    public long dirtyFlags;
    /**
     * Slot 0 is absent from the map; every listed id has a distinct slot from 1 to 31.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();

        SettingsBinding.sViewIds.put(2131297240, 1);
        SettingsBinding.sViewIds.put(2131297238, 2);
        SettingsBinding.sViewIds.put(R.id.fill_volume_unit, 3);
        SettingsBinding.sViewIds.put(R.id.title_driving, 4);
        SettingsBinding.sViewIds.put(2131297236, 5);
        SettingsBinding.sViewIds.put(2131297235, 6);
        SettingsBinding.sViewIds.put(R.id.fill_capacity_unit, 7);
        SettingsBinding.sViewIds.put(R.id.tag_screen_reader_focusable, 8);
        SettingsBinding.sViewIds.put(2131297234, 9);
        SettingsBinding.sViewIds.put(R.id.fill_qty_label_0, 10);
        SettingsBinding.sViewIds.put(R.id.fill_qty_label_25, 11);
        SettingsBinding.sViewIds.put(R.id.fill_qty_label_50, 12);
        SettingsBinding.sViewIds.put(R.id.fill_qty_label_75, 13);
        SettingsBinding.sViewIds.put(R.id.fill_qty_label_max, 14);
        SettingsBinding.sViewIds.put(2131297242, 15);
        SettingsBinding.sViewIds.put(2131297243, 16);
        SettingsBinding.sViewIds.put(2131297244, 17);
        SettingsBinding.sViewIds.put(2131297245, 18);
        SettingsBinding.sViewIds.put(2131297246, 19);
        SettingsBinding.sViewIds.put(2131297222, 20);
        SettingsBinding.sViewIds.put(R.id.fill_label_0, 21);
        SettingsBinding.sViewIds.put(R.id.fill_label_25, 22);
        SettingsBinding.sViewIds.put(R.id.fill_label_50, 23);
        SettingsBinding.sViewIds.put(R.id.fill_label_75, 24);
        SettingsBinding.sViewIds.put(R.id.fill_label_100, 25);
        SettingsBinding.sViewIds.put(2131297223, 26);
        SettingsBinding.sViewIds.put(2131297224, 27);
        SettingsBinding.sViewIds.put(2131297225, 28);
        SettingsBinding.sViewIds.put(2131297226, 29);
        SettingsBinding.sViewIds.put(2131297227, 30);
        SettingsBinding.sViewIds.put(R.id.fill_qty_group, 31);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any variable id and stores nothing, since executeBindings reads no variables.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on data, so a pass only clears the pending bit set by invalidateAll.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; it stays set until executeBindings runs.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int propertyId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    public SettingsBinding(final DataBindingComponent bindingComponent, final View root,
            ConstraintLayout rootLayout) {
        // This constructor does no view mapping, sets no dirty flags and does not call
        // invalidateAll. dirtyFlags therefore starts at 0, and hasPendingBindings stays false
        // until invalidateAll is called.
        super(bindingComponent, root, rootLayout);
    }
}
