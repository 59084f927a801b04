package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;
import app.click.ClickHandler;
import app.click.ClickListener;
import app.viewmodel.LookupParam;
import app.viewmodel.VehicleListViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Drives the visibility of the list, progress, message and container from isEmpty, isLoading and
 * the view model's vehicleParam, and routes retry clicks back to the view model.
 */
public final class ListScreenBindingImpl extends ListScreenBinding implements ClickHandler {

    /**
     * Views that have ids but no expressions take slots 6–9. Together with slots 0–5 this gives
     * the 10 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_error_retry_button, 6);
        sViewsWithIds.put(R.id.list_error_retry_label, 7);
        sViewsWithIds.put(R.id.list_progress_bar, 8);
        sViewsWithIds.put(R.id.list_empty_label, 9);
    }

    /**
     * Bits: 0x1 vehicleParam value, 0x2 isEmpty, 0x4 isLoading, 0x8 viewState, 0x10 full rebind.
     * Bits above 0x10 are set only on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView1;
    public final ClickListener mCallback13;

    public ListScreenBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is rootLayout, 1 the inner ConstraintLayout, 2 retryButton, 3 messageText, 4
        // progressBar and 5 listView.
        super(bindingComponent, root
            , (MaterialButton) bindings[2]
            , (MaterialTextView) bindings[3]
            , (CircularProgressIndicator) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[5]
            );
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.retryButton.setTag(null);
        this.messageText.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        // Source id 1 routes retry clicks to onClick. The listener is attached
        // only on a full rebind (0x10).
        mCallback13 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setIsEmpty((Boolean) variable);
        } else if (11 == variableId) {
            setIsLoading((Boolean) variable);
        } else if (62 == variableId) {
            setViewState((VehicleListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setIsEmpty(boolean isEmpty) {
        this.mIsEmpty = isEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void setViewState(VehicleListViewModel viewState) {
        this.mViewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, holding viewState.vehicleParam. Any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeVehicleParam((MutableLiveData<LookupParam>) object, fieldId);
    }

    private boolean onChangeVehicleParam(MutableLiveData<LookupParam> vehicleParam, int fieldId) {
        // A true result makes the framework schedule a rebind, and bit 0x1 makes the next pass
        // re-read the param.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean isEmpty = mIsEmpty;
        boolean isLoading = mIsLoading;
        VehicleListViewModel viewState = mViewState;

        int messageVisibility = 0;
        int listVisibility;
        // 0x1f covers every input bit, so any change recomputes the list-related values.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= isEmpty ? 256L : 128L;
            }
            if ((dirtyFlags & 0x1fL) != 0L) {
                if (isEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1bL) != 0L) {
                if (isEmpty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // listView is GONE when isEmpty is true and VISIBLE otherwise. It is applied only
            // when isEmpty or a full rebind is dirty (0x12).
            if ((dirtyFlags & 0x12L) != 0L && isEmpty) {
                listVisibility = View.GONE;
            } else {
                listVisibility = View.VISIBLE;
            }
        } else {
            listVisibility = 0;
        }

        long emptyFlags = dirtyFlags & 0x14L;
        int progressVisibility;
        if (emptyFlags != 0L) {
            if (emptyFlags != 0L) {
                if (isLoading) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // The progress indicator is VISIBLE only while isLoading is true.
            progressVisibility = !isLoading ? View.GONE : View.VISIBLE;
        } else {
            progressVisibility = 0;
        }

        // true while the list is empty and not loading
        boolean emptyAndNotLoading;
        if ((0x1000L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x14L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            emptyAndNotLoading = !isLoading;
        } else {
            emptyAndNotLoading = false;
        }

        LookupParam param = null;
        LiveData paramData;
        int hasParam;
        // 0x10000 is set only when isEmpty is true. While isEmpty is false, slot 0 is not
        // re-registered here and the previous registration stays as it is.
        if ((0x10000L & dirtyFlags) != 0L) {
            if (viewState != null) {
                paramData = viewState.vehicleParam;
            } else {
                paramData = null;
            }
            updateLiveDataRegistration(0, paramData);
            if (paramData != null) {
                param = (LookupParam) paramData.getValue();
            }
            // A null param, or one with neither label nor entries, counts as having no param.
            if (param != null && (param.label != null || param.entries != null)) {
                hasParam = 1;
            } else {
                hasParam = 0;
            }
        } else {
            paramData = null;
            hasParam = 0;
        }

        long listFlags = dirtyFlags & 0x1fL;
        if (listFlags != 0L) {
            if (!isEmpty) {
                emptyAndNotLoading = false;
            }
            if (listFlags != 0L) {
                if (emptyAndNotLoading) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            emptyAndNotLoading = false;
        }

        // 0x1b is every input except isLoading. The container is VISIBLE only when isEmpty is
        // true and the param has a label or entries.
        long containerFlags = dirtyFlags & 0x1bL;
        int containerVisibility;
        if (containerFlags != 0L) {
            int showParam;
            if (isEmpty) {
                showParam = hasParam;
            } else {
                showParam = 0;
            }
            if (containerFlags != 0L) {
                dirtyFlags |= showParam != 0 ? 262144L : 131072L;
            }
            if (showParam == 0) {
                containerVisibility = View.GONE;
            } else {
                containerVisibility = View.VISIBLE;
            }
        } else {
            containerVisibility = 0;
        }

        int noParam;
        // 0x4000 is set only when isEmpty is true and isLoading is false. The param is read again
        // here because the branch at 757 may not have run, for example when only isLoading
        // changed.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (viewState != null) {
                paramData = viewState.vehicleParam;
            }
            updateLiveDataRegistration(0, paramData);
            if (paramData != null) {
                param = (LookupParam) paramData.getValue();
            }
            if (param != null) {
                if (param.label == null && param.entries == null) {
                    hasParam = 0;
                } else {
                    hasParam = 1;
                }
            }
            // For example, a param with a null label and null entries gives hasParam 0 and noParam
            // 1.
            noParam = hasParam ^ 1;
        } else {
            noParam = 0;
        }

        // messageText starts VISIBLE (0). It stays visible only for isEmpty true, isLoading false
        // and no label or entries; otherwise it is GONE.
        long messageFlags = dirtyFlags & 0x1fL;
        if (messageFlags != 0L) {
            if (!emptyAndNotLoading) {
                noParam = 0;
            }
            if (messageFlags != 0L) {
                dirtyFlags |= noParam != 0 ? 64L : 32L;
            }
            if (noParam == 0) {
                messageVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x1bL) != 0L) {
            this.mboundView1.setVisibility(containerVisibility);
        }
        // The click listener does not depend on any variable, so it is set once per full rebind.
        if ((0x10L & dirtyFlags) != 0L) {
            this.retryButton.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x1fL) != 0L) {
            this.messageText.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            this.listView.setVisibility(listVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // With a null view model the click does nothing. setValue publishes synchronously, which
        // LiveData allows only on the main thread, where click callbacks arrive.
        VehicleListViewModel viewState = mViewState;
        if (viewState != null) {
            // clear the current lookup and publish it again
            LookupParam param = viewState.currentParam();
            param.label = null;
            param.entries = null;
            // When slot 0 is registered, publishing triggers onChangeVehicleParam. With label and
            // entries cleared, the next pass shows the message and hides the container.
            viewState.vehicleParam.setValue(param);
        }
    }
}
