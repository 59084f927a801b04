/*
 * Binds a filling-level dialog layout that has no variables, so its binding lifecycle tracks just
 * one dirty bit. invalidateAll sets that bit and asks for a rebind, executeBindings clears it
 * without touching any view, and hasPendingBindings reports whether that pass is still due. The
 * static table maps layout view ids to binding slots, and the constructor hands every view to
 * FillingLevelBinding unchanged.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

public final class FilterDialogBinding extends FillingLevelBinding {
    /**
     * Maps each layout view id to the slot index, 1 through 32, at which the binding framework's
     * view mapping stores that view; several entries give the id as a bare number instead of an R
     * constant, and each slot index appears once.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1 is ever set, meaning a full rebind is due; every read and write sits in a block
     * synchronized on this so a check and a clear never interleave.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.fill_volume_unit, 1);
        sViewsWithIds.put(R.id.title_driving, 2);
        sViewsWithIds.put(R.id.fill_capacity_unit, 3);
        sViewsWithIds.put(2131297234, 4);
        sViewsWithIds.put(R.id.fill_qty_label_0, 5);
        sViewsWithIds.put(R.id.fill_qty_label_25, 6);
        sViewsWithIds.put(R.id.fill_qty_label_50, 7);
        sViewsWithIds.put(R.id.fill_qty_label_75, 8);
        sViewsWithIds.put(R.id.fill_qty_label_max, 9);
        sViewsWithIds.put(2131297242, 10);
        sViewsWithIds.put(2131297243, 11);
        sViewsWithIds.put(2131297244, 12);
        sViewsWithIds.put(2131297245, 13);
        sViewsWithIds.put(2131297246, 14);
        sViewsWithIds.put(R.id.fill_slider, 15);
        sViewsWithIds.put(R.id.fill_label_0, 16);
        sViewsWithIds.put(R.id.fill_label_25, 17);
        sViewsWithIds.put(R.id.fill_label_50, 18);
        sViewsWithIds.put(R.id.fill_label_75, 19);
        sViewsWithIds.put(R.id.fill_label_100, 20);
        sViewsWithIds.put(2131297223, 21);
        sViewsWithIds.put(2131297224, 22);
        sViewsWithIds.put(2131297225, 23);
        sViewsWithIds.put(2131297226, 24);
        sViewsWithIds.put(2131297227, 25);
        sViewsWithIds.put(R.id.fill_qty_group, 26);
        sViewsWithIds.put(R.id.tank_level, 27);
        sViewsWithIds.put(R.id.full_tank_start, 28);
        sViewsWithIds.put(R.id.tank_end_level, 29);
        sViewsWithIds.put(R.id.full_tank_end, 30);
        sViewsWithIds.put(R.id.fill_start_warning, 31);
        sViewsWithIds.put(R.id.fill_end_warning, 32);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 1 makes hasPendingBindings true until the next executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    public FilterDialogBinding(DataBindingComponent component, View view, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, ImageView imageView, ImageView imageView2, RangeSlider rangeSlider, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, Group group, TextView textView6, TextView textView7, ConstraintLayout constraintLayout, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        super(component, view, materialButton, materialButton2, materialButton3, materialButton4, imageView, imageView2, rangeSlider, textView, textView2, textView3, textView4, textView5, group, textView6, textView7, constraintLayout, textView8, textView9, textView10, textView11, textView12);
    }
}
