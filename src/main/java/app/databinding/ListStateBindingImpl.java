/*
 * Drives a list screen's empty, loading and retry states from two flags and a FilterViewModel.
 * Each setter stores its value, sets its own dirty bit (0x2 showEmpty, 0x4 loading, 0x8 view
 * model) and requests a rebind. A change in the view model's entryCount LiveData sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x10. executeBindings takes and clears the bits under the
 * lock, then recomputes and applies only the visibilities whose inputs changed. The list, progress
 * indicator, message and retry button therefore update independently, and a click on the retry
 * button calls setFilter(0) on the view model.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.viewmodel.FilterViewModel;

public final class ListStateBindingImpl extends ListStateBinding implements ClickHandler {

	@Nullable
	public static final SparseIntArray VIEWS_WITH_IDS;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		// The refresher and the note view only have ids. The note is read into a local and not
		// kept.
		VIEWS_WITH_IDS.put(R.id.refresher, 5);
		VIEWS_WITH_IDS.put(R.id.vehiclelist_note, 6);
	}

	public final ClickListener clickListener;
	public long dirtyFlags;

	public ListStateBindingImpl(@Nullable View root, @Nullable DataBindingComponent bindingComponent) {
		// There are seven slots and no included layouts. Slots 0 to 4 are the root and the bound
		// views, and slots 5 and 6 come from VIEWS_WITH_IDS.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
	}

	private ListStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (MaterialButton) bindings[4], (MaterialTextView) bindings[1], (CircularProgressIndicator) bindings[2], (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[5], (CoordinatorLayout) bindings[0]);
		this.dirtyFlags = -1L;
		final TextView note = (TextView) bindings[6];
		this.retryButton.setTag(null);
		this.messageText.setTag(null);
		this.progress.setTag(null);
		this.list.setTag(null);
		this.coordinator.setTag(null);
		setRootTag(root);
		// The listener is created once with source id 1 and is attached to the retry button on a
		// full rebind.
		this.clickListener = new ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		boolean showEmpty = this.showEmpty;
		boolean loading = this.loading;
		FilterViewModel viewModel = this.viewModel;
		int gone = 8;
		int retryVisibility = 0;
		int listVisibility;
		// Each visibility is recomputed only when one of its inputs is dirty: the list on 0x12,
		// the progress indicator on 0x14, the message on 0x16 and the retry button on 0x1b. Every
		// one of these masks includes the full-rebind bit 0x10.
		if ((0x1fL & dirtyFlags) != 0L) {
			if ((dirtyFlags & 0x12L) != 0L) {
				dirtyFlags |= showEmpty ? 256L : 128L;
			}
			if ((dirtyFlags & 0x16L) != 0L) {
				if (showEmpty) {
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
			if ((dirtyFlags & 0x1bL) != 0L) {
				dirtyFlags |= showEmpty ? 65536L : 32768L;
			}
			// The list is GONE exactly when showEmpty is true.
			if ((dirtyFlags & 0x12L) != 0L && showEmpty) {
				listVisibility = 8;
			} else {
				listVisibility = 0;
			}
		} else {
			listVisibility = 0;
		}
		long loadingDirty = dirtyFlags & 0x14L;
		int progressVisibility;
		if (loadingDirty != 0L) {
			if (loadingDirty != 0L) {
				if (loading) {
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			// The progress indicator shows only while loading is true.
			if (!loading) {
				progressVisibility = 8;
			} else {
				progressVisibility = 0;
			}
		} else {
			progressVisibility = 0;
		}
		boolean hasEntries = true;
		boolean showMessage;
		// Bit 0x4000 is set only when showEmpty is true, so showMessage starts as !loading only
		// for an empty list.
		if ((dirtyFlags & 0x4000L) != 0L) {
			if ((dirtyFlags & 0x14L) != 0L) {
				if (loading) {
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			showMessage = !loading;
		} else {
			showMessage = false;
		}
		// Bit 0x10000 is set only when showEmpty is true. On that path the entry count is read and
		// its LiveData registered in slot 0, so later changes to it arrive as bit 0x1. A null view
		// model, null LiveData or null value unboxes to 0 and counts as no entries.
		if ((0x10000L & dirtyFlags) != 0L) {
			LiveData entryCount;
			if (viewModel != null) {
				entryCount = viewModel.entryCount;
			} else {
				entryCount = null;
			}
			updateLiveDataRegistration(0, entryCount);
			if (ViewDataBinding.safeUnbox(entryCount != null ? (Integer) entryCount.getValue() : null) <= 0) {
				hasEntries = false;
			}
		} else {
			hasEntries = false;
		}
		long messageDirty = dirtyFlags & 0x16L;
		int messageVisibility;
		if (messageDirty != 0L) {
			// the message only shows for an empty list that is not loading
			if (!showEmpty) {
				showMessage = false;
			}
			if (messageDirty != 0L) {
				dirtyFlags |= showMessage ? 4096L : 2048L;
			}
			// With showEmpty true and loading false the message is VISIBLE; if loading is true or
			// showEmpty is false, it is GONE.
			if (!showMessage) {
				messageVisibility = 8;
			} else {
				messageVisibility = 0;
			}
		} else {
			messageVisibility = 0;
		}
		long retryDirty = dirtyFlags & 0x1bL;
		// The retry button shows only for an empty-state list whose view model reports a positive
		// entryCount. For example, showEmpty true with entryCount 3 gives VISIBLE, while
		// entryCount 0 or showEmpty false gives GONE.
		if (retryDirty != 0L) {
			if (!showEmpty) {
				hasEntries = false;
			}
			if (retryDirty != 0L) {
				dirtyFlags |= hasEntries ? 64L : 32L;
			}
			retryVisibility = hasEntries ? 0 : gone;
		}
		if ((dirtyFlags & 0x1bL) != 0L) {
			this.retryButton.setVisibility(retryVisibility);
		}
		// The click listener never changes, so it is attached only on a full rebind.
		if ((0x10L & dirtyFlags) != 0L) {
			this.retryButton.setOnClickListener(clickListener);
		}
		if ((dirtyFlags & 0x16L) != 0L) {
			messageText.setVisibility(messageVisibility);
		}
		if ((dirtyFlags & 0x14L) != 0L) {
			progress.setVisibility(progressVisibility);
		}
		if ((dirtyFlags & 0x12L) != 0L) {
			list.setVisibility(listVisibility);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// This binding has no child bindings, so only its own bits count.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Setting just 0x10 is enough, because every mask tested in executeBindings includes
			// it.
			dirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelEntryCount((LiveData) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelEntryCount(LiveData ViewModelEntryCount, int fieldId) {
		// Only property id 0 of the entry-count LiveData sets bit 0x1; other property ids are
		// ignored.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void setShowEmpty(boolean ShowEmpty) {
		this.showEmpty = ShowEmpty;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public final void setLoading(boolean Loading) {
		this.loading = Loading;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(11);
		super.requestRebind();
	}

	@Override
	public final void setViewModel(@Nullable FilterViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized (this) {
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(62);
		super.requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (10 == variableId) {
			// Variable ids 10, 11 and 62 match the ids each setter passes to
			// notifyPropertyChanged. The two flags are unboxed from Boolean, so a null value fails
			// there.
			setShowEmpty((Boolean) variable);
		} else if (11 == variableId) {
			setLoading((Boolean) variable);
		} else if (62 == variableId) {
			setViewModel((FilterViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// sourceId is ignored, and when no view model is set the click does nothing.
		FilterViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.setFilter(0);
		}
	}

}
