/*
 * Binds a dialog's views to two view models. A DashboardViewModel supplies a product record and
 * two Boolean LiveData flags, and a FormViewModel supplies a pending String and an enabled flag.
 * Setters and LiveData observers only set bits in dirtyFlags and request a rebind. executeBindings
 * later copies and clears those bits, recomputes only the values whose bits are set, and writes
 * them to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.garlavik.android.R;
import com.android.billingclient.api.ProductDetails;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.FormViewModel;

public final class ContentDetailBinding extends DialogBinding {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slots 7 to 16 are found
     * by id only. The constructor casts slots 0 to 6 and 15 into fields.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_layout, 7);
        sViewsWithIds.put(R.id.status_text_view, 8);
        sViewsWithIds.put(R.id.delete_layout_start, 9);
        sViewsWithIds.put(R.id.dialog_title, 10);
        sViewsWithIds.put(R.id.dialog_divider, 11);
        sViewsWithIds.put(R.id.button_third, 12);
        sViewsWithIds.put(R.id.dialog_subtitle, 13);
        sViewsWithIds.put(R.id.button_second, 14);
        sViewsWithIds.put(R.id.button_first, 15);
        sViewsWithIds.put(R.id.left_guideline, 16);
    }

    public final LinearLayout statusLayout;
    /**
     * Bit map: 0x1 pendingValue, 0x2 secondaryLiveData, 0x4 tertiaryLiveData, 0x8 enabled, 0x10
     * combinedLiveData, 0x20 view model replaced, 0x40 ui state replaced, 0x80 full rebind. It
     * starts at -1, and the constructor's invalidateAll then narrows it to 0x80.
     */
    public long dirtyFlags = -1L;

    public ContentDetailBinding(View view, DataBindingComponent componentBinding) {
        // 17 is the slot array size, one more than the highest slot id (16) in sViewsWithIds.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 17, null, sViewsWithIds));
    }

    private ContentDetailBinding(DataBindingComponent componentBinding, View view, Object[] bindings) {
        super(componentBinding,
                view,
                (Button) bindings[15],
                (Button) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (NestedScrollView) bindings[0]);
        // Clears the tags that the bound views carried for slot lookup.
        secondButton.setTag(null);
        statusLayout = (LinearLayout) bindings[3];
        statusLayout.setTag(null);
        titleView.setTag(null);
        messageView.setTag(null);
        labelView.setTag(null);
        footerView.setTag(null);
        scrollView.setTag(null);
        // Links this binding to its root view so it can be looked up from that view later.
        setRootTag(view);
        // Sets the full-rebind bit, so the first executeBindings fills every view before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs during this pass marks
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads each variable once, so the whole pass works on one consistent pair even if a
        // setter replaces one meanwhile.
        final DashboardViewModel viewModel = this.mViewModel;
        final FormViewModel uiState = this.mUiState;
        // Each default is written only under the same mask that computes its value, so a default
        // never reaches a view whose section was skipped.
        int hasPurchaseViewGoneViewVisible = 0;
        String purchaseStatusNameGetContextGet = null;
        int showNameViewGoneViewVisible = 0;
        int enabledViewGoneViewVisible = 0;
        String showDeleteImgValue = null;
        int showDeleteImgViewGoneViewVisible = 0;
        int enabledViewVisibleViewGoneViewVisibleViewGone = 0;

        // 0xb6 is the union of the three view-model masks below. Each mask joins its LiveData bit
        // with 0x20 and 0x80, so replacing the view model or a full rebind recomputes it.
        if ((dirtyFlags & 0xb6L) != 0) {
            if ((dirtyFlags & 0xa2L) != 0) {
                LiveData purchaseRecordLiveData = null;
                ProductDetails purchaseRecordValue = null;
                ProductDetails.OneTimePurchaseOfferDetails purchaseStatus = null;
                String purchaseStatusName = null;
                if (viewModel != null) {
                    // read viewModel.secondaryLiveData
                    purchaseRecordLiveData = viewModel.secondaryLiveData;
                }
                // Registers the observer again on local field 1 on every pass. Replacing viewModel
                // therefore moves observation to the new LiveData, and a later change returns
                // through onFieldChange case 1.
                updateLiveDataRegistration(1, purchaseRecordLiveData);

                if (purchaseRecordLiveData != null) {
                    // read viewModel.secondaryLiveData.getValue()
                    purchaseRecordValue = (ProductDetails) purchaseRecordLiveData.getValue();
                }

                // read !(viewModel.secondaryLiveData.getValue()!=null)
                boolean noPurchase = !(purchaseRecordValue != null);
                if ((dirtyFlags & 0xa2L) != 0) {
                    if (noPurchase) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // What is read here is the one-time purchase offer details. It stays null when the
                // record is null or has no such offer.
                if (purchaseRecordValue != null) {
                    // read viewModel.secondaryLiveData.getValue().getStatus()
                    purchaseStatus = purchaseRecordValue.getOneTimePurchaseOfferDetails();
                }

                // The title shows only while no record is loaded: a null record gives VISIBLE, and
                // any record gives GONE.
                if (noPurchase) {
                    hasPurchaseViewGoneViewVisible = View.VISIBLE;
                }
                else {
                    hasPurchaseViewGoneViewVisible = View.GONE;
                }
                if (purchaseStatus != null) {
                    // read viewModel.secondaryLiveData.getValue().getStatus().name
                    purchaseStatusName = purchaseStatus.getFormattedPrice();
                }

                // Runs whenever this section runs, even with a null offer, so footerView always
                // gets a formatted string, with a null price argument when there is no record or
                // offer.
                purchaseStatusNameGetContextGet = getRoot().getContext().getString(R.string.getpro_price, purchaseStatusName);
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                LiveData showNameLabelLiveData = null;
                Boolean showNameLabelValue = null;
                if (viewModel != null) {
                    // read viewModel.tertiaryLiveData
                    showNameLabelLiveData = viewModel.tertiaryLiveData;
                }
                // Local field 2 observes tertiaryLiveData, which controls labelView.
                updateLiveDataRegistration(2, showNameLabelLiveData);

                if (showNameLabelLiveData != null) {
                    // read viewModel.tertiaryLiveData.getValue()
                    showNameLabelValue = (Boolean) showNameLabelLiveData.getValue();
                }

                // read viewModel.tertiaryLiveData.getValue()==true
                boolean showName = ViewDataBinding.safeUnbox(showNameLabelValue);
                if ((dirtyFlags & 0xa4L) != 0) {
                    if (showName) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value hides labelView.
                showNameViewGoneViewVisible = ((showName) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                LiveData enabledLiveData = null;
                Boolean enabledValue = null;
                if (viewModel != null) {
                    // read viewModel.combinedLiveData
                    enabledLiveData = viewModel.combinedLiveData;
                }
                // Local field 4 observes combinedLiveData. Its value decides statusLayout
                // visibility the same way: null or false gives GONE.
                updateLiveDataRegistration(4, enabledLiveData);

                if (enabledLiveData != null) {
                    // read viewModel.combinedLiveData.getValue()
                    enabledValue = (Boolean) enabledLiveData.getValue();
                }

                // read viewModel.combinedLiveData.getValue()==true
                boolean enabledBoolean = ViewDataBinding.safeUnbox(enabledValue);
                if ((dirtyFlags & 0xb0L) != 0) {
                    if (enabledBoolean) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }

                enabledViewGoneViewVisible = ((enabledBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0xc9 is the union of the two ui-state masks below. Each mask joins its LiveData bit with
        // 0x40 and 0x80.
        if ((dirtyFlags & 0xc9L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData showDeleteImgLiveData = null;
                if (uiState != null) {
                    // read uiState.pendingValue
                    showDeleteImgLiveData = uiState.pendingValue;
                }
                updateLiveDataRegistration(0, showDeleteImgLiveData);

                // Only a null value hides messageView. Any non-null String, even one with no
                // characters, makes it VISIBLE with that text.
                if (showDeleteImgLiveData != null) {
                    // read uiState.pendingValue.getValue()
                    showDeleteImgValue = (String) showDeleteImgLiveData.getValue();
                }

                // read uiState.pendingValue.getValue()!=null
                boolean showDeleteImg = (showDeleteImgValue) != null;
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (showDeleteImg) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // read uiState.pendingValue.getValue()!=null ? View.VISIBLE : View.GONE
                showDeleteImgViewGoneViewVisible = ((showDeleteImg) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData enabledViewVisibleViewGoneLiveData = null;
                Boolean enabledViewVisibleViewGoneValue = null;
                if (uiState != null) {
                    // read uiState.enabled
                    enabledViewVisibleViewGoneLiveData = uiState.enabled;
                }
                updateLiveDataRegistration(3, enabledViewVisibleViewGoneLiveData);

                // A null or false enabled value, or a null uiState, hides secondButton.
                if (enabledViewVisibleViewGoneLiveData != null) {
                    // read uiState.enabled.getValue()
                    enabledViewVisibleViewGoneValue = (Boolean) enabledViewVisibleViewGoneLiveData.getValue();
                }

                // read uiState.enabled.getValue()==true
                boolean enabledViewVisibleViewGoneAndShowDeleteImgBoolean = ViewDataBinding.safeUnbox(enabledViewVisibleViewGoneValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (enabledViewVisibleViewGoneAndShowDeleteImgBoolean) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // read uiState.enabled.getValue()==true ? View.VISIBLE : View.GONE
                enabledViewVisibleViewGoneViewVisibleViewGone = ((enabledViewVisibleViewGoneAndShowDeleteImgBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Views are written only after all values are computed, each under the mask that produced
        // its value.
        if ((dirtyFlags & 0xc8L) != 0) {
            this.secondButton.setVisibility(enabledViewVisibleViewGoneViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            this.statusLayout.setVisibility(enabledViewGoneViewVisible);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.titleView.setVisibility(hasPurchaseViewGoneViewVisible);
            TextViewBindingAdapter.setText(this.footerView, purchaseStatusNameGetContextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, showDeleteImgValue);
            this.messageView.setVisibility(showDeleteImgViewGoneViewVisible);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            this.labelView.setVisibility(showNameViewGoneViewVisible);
        }
    }

    /**
     * Reports only this binding's own bits. Any nonzero bit, including bits set by setters since
     * the last pass, counts as pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Replaces the flags instead of OR-ing them, because 0x80 alone passes every mask in
        // executeBindings.
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Only fieldId 0, which a
     * LiveData change reports, sets a bit and returns true to ask for a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged(fieldId);
            case 1 :
                return onStatusChanged(fieldId);
            case 2 :
                return onLabelChanged(fieldId);
            case 3 :
                return onEnabledChanged(fieldId);
            case 4 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Marks bit 0x1, which recomputes messageView text and visibility from pendingValue.
     */
    public final boolean onTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x2, which recomputes titleView visibility and the footerView price text.
     */
    public final boolean onStatusChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x4, which recomputes labelView visibility.
     */
    public final boolean onLabelChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x8, which recomputes secondButton visibility.
     */
    public final boolean onEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 5 and 62 are the only variables taken. Any other id returns false, so the caller
        // knows it was not handled.
        if (5 == variableId) {
            setViewModel((DashboardViewModel) variable);
        }
        else if (62 == variableId) {
            setUiState((FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks 0x20 and requests a rebind. The LiveData observers move to the new
     * model only when the next executeBindings registers them again.
     */
    @Override
    public final void setViewModel(DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Same steps as setViewModel, but bit 0x40 makes the next pass reread pendingValue and enabled
     * from the new FormViewModel.
     */
    @Override
    public final void setUiState(FormViewModel UiState) {
        this.mUiState = UiState;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
}
