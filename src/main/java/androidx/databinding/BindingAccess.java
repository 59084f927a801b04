package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Opens ViewDataBinding's protected mapBindings and setRootTag to the app's DataBinderMapperImpl, whose
 * cases build several bindings in place (the release build had those members widened to public).
 */
public final class BindingAccess {

    private BindingAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }
}
