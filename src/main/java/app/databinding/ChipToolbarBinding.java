/*
 * Base binding that holds a chip group and a toolbar for subclasses and passes zero observable
 * fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

public abstract class ChipToolbarBinding extends ViewDataBinding {

                public final ChipGroup chipGroup;
                public final MaterialToolbar toolbar;

    public ChipToolbarBinding(DataBindingComponent bindingComponent, View root, ChipGroup chipGroup, MaterialToolbar toolbar) {
        super((Object) bindingComponent, root, 0);
        
        // Both fields are final, so a binding always refers to the views it was built with.
        this.chipGroup = chipGroup;
        this.toolbar = toolbar;
    }
}
