/*
 * Holds the ViewPager2 reference for PagerBinding. The 0 passed to ViewDataBinding means no
 * observable fields are tracked, which matches PagerBinding's onFieldChange returning false.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBindingBase extends ViewDataBinding {

    public final ViewPager2 pager;

    public PagerBindingBase(final DataBindingComponent bindingComponent, final View root,
            final ViewPager2 pager) {
        super((Object) bindingComponent, root, 0);
        this.pager = pager;
    }
}
