/*
 * Binds a filtered list screen to loading and refreshing flags and a VehicleRlbViewModel. Setters
 * and LiveData callbacks set dirty bits and request a rebind: 1 for the parameter LiveData, 2
 * loading, 4 refreshing, 8 vehicle, 16 full invalidation. executeBindings combines them to set
 * four visibilities. The filter row shows only while loading with a title or tag filter, the title
 * only while loading, not refreshing and unfiltered, the progress indicator only while refreshing,
 * and the list unless loading. The bound button clears the filter by writing an emptied parameter
 * back to the LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickHandler;
import app.click.ClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.viewmodel.VehicleRef;
import app.viewmodel.VehicleRlbViewModel;

public final class ProgressListBinding extends FilterBindingBase implements ClickHandler {

    /**
     * Maps two view ids to slots 6 and 7, so mapBindings finds those views by id.
     */
    public static final SparseIntArray sViewIds;
    /**
     * The constructor's invalidateAll replaces this with 16 before the first pass.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    public final ClickListener clickListener;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int fieldId,
            final Object _localize, final int propertyId) {
        // Only field 0 is observed: the rlbParam LiveData registered in executeBindings. A change
        // with property id 0 sets bit 1 and returns true so a rebind follows.
        if (fieldId != 0) {
            return false;
        } else {
            MutableLiveData liveData = (MutableLiveData) _localize;
            boolean ret = false;
            if (propertyId == 0) {
                synchronized (this) {
                    dirtyFlags |= 1L;
                    ret = true;
                }
            }
            return ret;
        }
    }

    @Override
    public final boolean setVariable(final int variableId,
            @Nullable final Object _localize) {
        boolean ret = false;

        // Ids 10, 11 and 62 match what the setters pass to notifyPropertyChanged. A null Boolean
        // for loading or refreshing throws when unboxed into the setter's boolean.
        if (10 == variableId) {
            this.setLoading((Boolean) _localize);
            ret = true;
        } else if (11 == variableId) {
            this.setRefreshing((Boolean) _localize);
            ret = true;
        } else if (62 == variableId) {
            this.setVehicle((VehicleRlbViewModel) _localize);
            ret = true;
        }

        return ret;
    }

    @Override
    public final void setLoading(boolean value) {
        this.loading = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setRefreshing(boolean value) {
        this.refreshing = value;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void setVehicle(@Nullable VehicleRlbViewModel value) {
        this.vehicle = value;
        synchronized (this) {
            // Bit 8 makes the next pass re-read the new vehicle's rlbParam, but only when loading
            // is true.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long localDirty;
        synchronized (this) {
            localDirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        // loading, refreshing, vehicle
        boolean localLoading = this.loading;
        boolean localRefreshing = this.refreshing;
        VehicleRlbViewModel localVehicle = this.vehicle;
        int titleVisibility = View.VISIBLE;
        int recyclerVisibility;

        // Mask 31 covers every input bit. The higher bits OR'd in below carry decisions between
        // steps of this same pass; for example, 4096 means loading was true.
        if ((localDirty & 31L) != 0L) {
            if ((localDirty & 18L) != 0L) {
                localDirty |= localLoading ? 256L : 128L;
            }

            if ((localDirty & 31L) != 0L) {
                if (localLoading) {
                    // 4096 lets the later step compute loading && !refreshing without re-checking
                    // loading.
                    localDirty |= 4096L;
                } else {
                    localDirty |= 2048L;
                }
            }

            if ((localDirty & 27L) != 0L) {
                if (localLoading) {
                    // 65536 gates the filter lookup: with loading false the LiveData is neither
                    // read nor registered, and hasFilter stays false.
                    localDirty |= 65536L;
                } else {
                    localDirty |= 32768L;
                }
            }

            // Example: bit 2 set with loading true gives GONE; a later pass with loading false
            // shows the list again.
            if ((localDirty & 18L) != 0L && localLoading) {
                recyclerVisibility = View.GONE;
            } else {
                recyclerVisibility = View.VISIBLE;
            }
        } else {
            recyclerVisibility = View.VISIBLE;
        }

        // Mask 20 is refreshing plus full invalidation, the only bits that affect the progress
        // indicator.
        long refreshingDirty = localDirty & 20L;
        int progressVisibility;
        if (refreshingDirty != 0L) {
            if (refreshingDirty != 0L) {
                if (localRefreshing) {
                    localDirty |= 1024L;
                } else {
                    localDirty |= 512L;
                }
            }
            if (!localRefreshing) {
                progressVisibility = View.GONE;
            } else {
                progressVisibility = View.VISIBLE;
            }
        } else {
            progressVisibility = View.VISIBLE;
        }

        boolean loadingNotRefreshing;
        if ((localDirty & 4096L) != 0L) {
            if ((localDirty & 20L) != 0L) {
                if (localRefreshing) {
                    localDirty |= 1024L;
                } else {
                    localDirty |= 512L;
                }
            }
            // Reached only when loading is true, so this yields loading && !refreshing.
            loadingNotRefreshing = !localRefreshing;
        } else {
            loadingNotRefreshing = false;
        }

        // a filter is active when the vehicle setting has a title or tags
        VehicleRef vehicleSetting = null;
        LiveData rlbDataRlbParamLiveData;
        boolean hasFilter;
        if ((localDirty & 65536L) != 0L) {
            if (localVehicle != null) {
                rlbDataRlbParamLiveData = localVehicle.rlbParam;
            } else {
                rlbDataRlbParamLiveData = null;
            }
            // Registers the LiveData in slot 0 so its value changes reach onFieldChange; passing
            // null clears whatever slot 0 held.
            updateLiveDataRegistration(0, rlbDataRlbParamLiveData);
            if (rlbDataRlbParamLiveData != null) {
                vehicleSetting = (VehicleRef) rlbDataRlbParamLiveData.getValue();
            }
            // Example: a parameter with a title and null tags counts as a filter; one with both
            // null, or no parameter at all, does not.
            hasFilter = vehicleSetting != null
                    && (vehicleSetting.title != null || vehicleSetting.tags != null);
        } else {
            rlbDataRlbParamLiveData = null;
            hasFilter = false;
        }

        long allDirty = localDirty & 31L;
        if (allDirty != 0L) {
            // Forces false whenever loading is false; when true, 16384 then gates the second
            // filter lookup for the title.
            if (!localLoading) {
                loadingNotRefreshing = false;
            }
            if (allDirty != 0L) {
                if (loadingNotRefreshing) {
                    localDirty |= 16384L;
                } else {
                    localDirty |= 8192L;
                }
            }
        } else {
            loadingNotRefreshing = false;
        }

        // the filter row is shown only while loading with an active filter
        long filterDirty = localDirty & 27L;
        int rootVisibility;
        if (filterDirty != 0L) {
            boolean loadingWithFilter;
            if (localLoading) {
                // Example: loading true with tags set shows the row; loading false hides it
                // whatever the filter holds.
                loadingWithFilter = hasFilter;
            } else {
                loadingWithFilter = false;
            }
            if (filterDirty != 0L) {
                localDirty |= loadingWithFilter ? 262144L : 131072L;
            }
            if (!loadingWithFilter) {
                rootVisibility = View.GONE;
            } else {
                rootVisibility = View.VISIBLE;
            }
        } else {
            rootVisibility = View.VISIBLE;
        }

        boolean noFilter;
        // Repeats the lookup for the title and registers slot 0 again. If the parameter is null,
        // hasFilter keeps the earlier result, which is false when that lookup was skipped.
        if ((localDirty & 16384L) != 0L) {
            if (localVehicle != null) {
                rlbDataRlbParamLiveData = localVehicle.rlbParam;
            }
            updateLiveDataRegistration(0, rlbDataRlbParamLiveData);
            if (rlbDataRlbParamLiveData != null) {
                vehicleSetting = (VehicleRef) rlbDataRlbParamLiveData.getValue();
            }
            if (vehicleSetting != null) {
                hasFilter = (vehicleSetting.title != null)
                        || (vehicleSetting.tags != null);
            }
            noFilter = !hasFilter;
        } else {
            noFilter = false;
        }

        // the title is shown while loading, not refreshing and without a filter
        long titleDirty = localDirty & 31L;
        if (titleDirty != 0L) {
            // The title shows only when loading, not refreshing and unfiltered. Loading true,
            // refreshing false, and null title and tags give VISIBLE; refreshing true gives GONE.
            if (!loadingNotRefreshing) {
                noFilter = false;
            }
            if (titleDirty != 0L) {
                localDirty |= noFilter ? 64L : 32L;
            }
            if (!noFilter) {
                titleVisibility = View.GONE;
            }
        }

        // Each view is written only when one of its own input bits is dirty, so unrelated changes
        // leave it untouched.
        if ((localDirty & 27L) != 0L) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((localDirty & 16L) != 0L) {
            // The click listener object never changes, so it is attached only on full
            // invalidation.
            this.applyButton.setOnClickListener(clickListener);
        }
        if ((localDirty & 31L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((localDirty & 20L) != 0L) {
            this.progressIndicator.setVisibility(progressVisibility);
        }
        if ((localDirty & 18L) != 0L) {
            this.recycler.setVisibility(recyclerVisibility);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View v) {

        VehicleRlbViewModel _variables = this.vehicle;
        if (_variables != null) {
            // Clears title and tags on the parameter from getRlbParam and writes it back with
            // setValue. A registered observer then sets bit 1, and the next pass finds no filter.
            VehicleRef vehicle = _variables.getRlbParam();
            vehicle.title = null;
            vehicle.tags = null;
            _variables.rlbParam.setValue(vehicle);
        }
    }

    public ProgressListBinding(@NonNull final View root,
            @Nullable final DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapViews(bindingComponent, root));
    }

    private ProgressListBinding(final View root, final DataBindingComponent bindingComponent,
            final Object[] views) {
        // Slot order: 2 button, 3 title text, 4 progress indicator, 0 coordinator, 5 recycler;
        // slot 1 is the root layout kept below.
        super(bindingComponent, root,
                (MaterialButton) views[2],
                (MaterialTextView) views[3],
                (CircularProgressIndicator) views[4],
                (CoordinatorLayout) views[0],
                (RecyclerView) views[5]);

        final ImageView nearGroup = (ImageView) views[7];
        final MaterialTextView headerTitle = (MaterialTextView) views[6];

        this.rootLayout = (ConstraintLayout) views[1];
        this.rootLayout.setTag(null);
        this.applyButton.setTag(null);
        this.titleText.setTag(null);
        this.progressIndicator.setTag(null);
        this.coordinator.setTag(null);
        this.recycler.setTag(null);
        this.setRootTag(root);
        // onClick never checks source id 1, because this is the only listener the binding creates.
        this.clickListener = new ClickListener(this, 1);

        this.invalidateAll();
    }

    @NonNull
    private static Object[] mapViews(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Eight slots: six views found by binding tag, plus the two mapped by id in sViewIds.
        return ViewDataBinding
                .mapBindings(bindingComponent, root, 8, null, sViewIds);
    }

    static {
        (sViewIds = new SparseIntArray()).put(2131297211, 6);
        ProgressListBinding.sViewIds.put(2131297210, 7);
    }
}
