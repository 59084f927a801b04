package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

/**
 * Layout with only id-bound views and no binding expressions. executeBindings has nothing to apply
 * beyond clearing the single dirty bit.
 */
public final class FilterDialogBinding extends FillingLevelBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps each view id to its slot in the bindings array. Slots 1 to 32 are listed here, and
        // the constructor receives the resolved views in a fixed order.
        sparseIntArray.put(2131297237, 1);
        sViewsWithIds.put(2131296459, 2);
        sViewsWithIds.put(2131297239, 3);
        sViewsWithIds.put(2131297234, 4);
        sViewsWithIds.put(2131297247, 5);
        sViewsWithIds.put(2131297248, 6);
        sViewsWithIds.put(2131297249, 7);
        sViewsWithIds.put(2131297250, 8);
        sViewsWithIds.put(2131297251, 9);
        sViewsWithIds.put(2131297242, 10);
        sViewsWithIds.put(2131297243, 11);
        sViewsWithIds.put(2131297244, 12);
        sViewsWithIds.put(2131297245, 13);
        sViewsWithIds.put(2131297246, 14);
        sViewsWithIds.put(2131297184, 15);
        sViewsWithIds.put(2131297228, 16);
        sViewsWithIds.put(2131297229, 17);
        sViewsWithIds.put(2131297230, 18);
        sViewsWithIds.put(2131297231, 19);
        sViewsWithIds.put(2131297232, 20);
        sViewsWithIds.put(2131297223, 21);
        sViewsWithIds.put(2131297224, 22);
        sViewsWithIds.put(2131297225, 23);
        sViewsWithIds.put(2131297226, 24);
        sViewsWithIds.put(2131297227, 25);
        sViewsWithIds.put(2131297233, 26);
        sViewsWithIds.put(2131296389, 27);
        sViewsWithIds.put(2131296388, 28);
        sViewsWithIds.put(2131296384, 29);
        sViewsWithIds.put(2131296383, 30);
        sViewsWithIds.put(2131296495, 31);
        sViewsWithIds.put(2131296496, 32);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
            // Setting the bit keeps hasPendingBindings true until the next executeBindings clears
            // it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // There are no observable fields, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Every variable id is reported as handled, but nothing is stored.
        return true;
    }

    public FilterDialogBinding(DataBindingComponent component, View view, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, ImageView imageView, ImageView imageView2, RangeSlider rangeSlider, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, Group group, TextView textView6, TextView textView7, ConstraintLayout constraintLayout, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        // The views must be passed in the same order as the base class parameters, because every
        // one of them is positional.
        super(component, view, materialButton, materialButton2, materialButton3, materialButton4, imageView, imageView2, rangeSlider, textView, textView2, textView3, textView4, textView5, group, textView6, textView7, constraintLayout, textView8, textView9, textView10, textView11, textView12);
    }
}
