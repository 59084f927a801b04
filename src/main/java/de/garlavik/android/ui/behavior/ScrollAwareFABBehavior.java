/*
 * Hides a floating action button while the coordinator layout's scrolling content moves down and
 * shows it again when the content moves up. The coordinator first asks onStartNestedScroll whether
 * the button wants a nested scroll. It then reports each scroll step to onNestedScroll, which uses
 * the sign of the consumed vertical distance and the button's current visibility to choose between
 * hiding and showing.
 */
package de.garlavik.android.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * This is the two-argument constructor that CoordinatorLayout uses for a behavior declared in
     * a layout; the context and attributes are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton abutton,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int axes,
                                       int type) {
        // Any vertical nested scroll is accepted whatever its type; for other axes the superclass
        // decides, and it is passed TYPE_TOUCH rather than the incoming type.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout,
                        abutton,
                        directTargetChild,
                        target,
                        axes,
                        ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull FloatingActionButton child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               @NonNull int[] consumed) {
        // The base behavior runs first, then the sign of dyConsumed picks the direction: 12 with
        // the button visible hides it, -8 with it not visible shows it, and 0 changes nothing.
        super.onNestedScroll(coordinatorLayout, child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed);
        // dyConsumed > 0 scroll down
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // The listener runs only after the hide has finished, so its visibility change is the
            // final state.
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // Keep the button INVISIBLE so the layout still sends it nested scroll events.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
            // dyConsumed < 0 scroll up
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // The visibility check keeps repeated upward steps from calling show again on a button
            // that is already visible.
            child.show();
        }
    }
}
