/*
 * Per-activity registry that cancels task callbacks when the activity stops. getInstance finds or
 * adds a SupportLifecycleFragment for the activity and caches it weakly. It then returns the
 * fragment's OnStopCallback, creating and registering one on first use. Callbacks are held through
 * weak references, and onStop cancels every one still alive and then empties the list.
 */
package app.tasks;

import lifecycle.LifecycleCallback;
import lifecycle.LifecycleFragment;
import lifecycle.SupportLifecycleFragment;

import util.Checks;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class OnStopCallback extends LifecycleCallback {
    public final ArrayList pendingCallbacks;
    public static OnStopCallback getInstance(FragmentActivity activity) {
        SupportLifecycleFragment fragment;
        Checks.checkNotNull(activity, "Activity must not be null");
        WeakHashMap map = SupportLifecycleFragment.fragments;
        WeakReference weakReference = (WeakReference)map.get(activity);
        // Falls back to the fragment manager when the activity has no cache entry or its cached
        // fragment has been collected.
        if (weakReference == null || (fragment = (SupportLifecycleFragment)weakReference.get()) == null) {
            try {
                fragment = (SupportLifecycleFragment)activity.getSupportFragmentManager().findFragmentByTag("SLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                throw new IllegalStateException("Fragment with tag SLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
            }
            // A fragment that is being removed is replaced by a new one rather than reused.
            if (fragment == null || fragment.isRemoving()) {
                fragment = new SupportLifecycleFragment();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "SLifecycleFragmentImpl")
                        .commitAllowingStateLoss();
            }
            map.put(activity, new WeakReference(fragment));
        }
        OnStopCallback onStopCallback;
        // Holding the fragment's monitor stops two threads from both creating a callback for the
        // same fragment.
        synchronized (fragment) {
            onStopCallback = OnStopCallback.class.cast(((Map) fragment.callbacks.byTag).get("TaskOnStopCallback"));
            if (onStopCallback == null) {
                onStopCallback = new OnStopCallback(fragment);
            }
        }
        return onStopCallback;
    }

    @Override
    public final void onStop() {
        synchronized (this.pendingCallbacks) {
            Iterator it = this.pendingCallbacks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference weakReference = (WeakReference)it.next();
                CompletionCallback callback = (CompletionCallback)weakReference.get();
                if (callback != null) {
                    callback.cancel();
                }
            }
            // After a stop the list is empty, so callbacks must be added again to be cancelled on
            // the next stop.
            this.pendingCallbacks.clear();
        }
    }

    public final void addCallback(CompletionCallback completionCallback) {
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.add(new WeakReference(completionCallback));
        }
    }
    public OnStopCallback(LifecycleFragment fragment) {
        super(fragment);
        this.pendingCallbacks = new ArrayList();
        // This tag is the key that getInstance looks up, so later calls get this instance back.
        fragment.addCallback("TaskOnStopCallback", this);
    }
}
