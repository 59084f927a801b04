/*
 * Binds a LinearLayout row holding a title, a subtitle and an Integer count, which is applied to
 * the subtitle view through BindingAdapters.bindCount. Each setter stores the value in an
 * inherited field, ORs a dirty bit into pendingFlags under the lock and requests a rebind.
 * executeBindings takes and clears the flags, then updates only the views tied to the set bits;
 * bit 8 stands for all of them. The row's visibility follows the subtitle text.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import app.format.BindingAdapters;

public final class LabeledTextBinding extends TextPairBinding {

    @NonNull
    public final LinearLayout rootLayout;

    // Dirty flags: 1, 2 and 4 for the bound variables, 8 for a full rebind
    public long pendingFlags = -1L;

    public LabeledTextBinding(
            @NonNull View rootView,
            @NonNull DataBindingComponent bindingComponent
    ) {
        // mapBindings finds three tagged views: index 0 is the root layout, and indexes 1 and 2
        // are the text views handed to the superclass.
        this(rootView, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, null));
    }

    private LabeledTextBinding(
            View rootView,
            DataBindingComponent bindingComponent,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                rootView,
                (MaterialTextView)bindings[1],
                (MaterialTextView)bindings[2]
        );
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(rootView);
        // Replaces the initial -1 with 8, so the first pass writes the visibility, both texts and
        // the count.
        this.invalidateAll();
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.title = title;
        synchronized (this) {
            pendingFlags |= 1L;
        }

        // 50 is the id that setVariable also maps to the title.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            pendingFlags |= 2L;
        }

        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void setCount(Integer count) {
        // A null count is stored as it is. Bit 4 triggers only bindCount, not the text of either
        // view.
        this.count = count;
        synchronized (this) {
            pendingFlags |= 4L;
        }

        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long pending = 0;

        synchronized (this) {
            pending = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        CharSequence titleText = this.title;
        CharSequence subtitleText = this.subtitle;
        Integer countValue = this.count;

        int subtitleVisibility = 0;
        // Masks bit 2 (subtitle) and bit 8 (full rebind). Visibility is derived from the subtitle
        // text alone, so a title change leaves it as it is.
        long titleRequested = pending & 0xaL;

        if (titleRequested != 0L) {
            // TextUtils.isEmpty treats a null subtitle and a zero-length one alike, so both
            // collapse the row.
            boolean isEmpty = TextUtils.isEmpty(subtitleText);
            if (titleRequested != 0L) {
                if (isEmpty) {
                    pending |= 32L;
                } else {
                    pending |= 16L;
                }
            }

            // The whole row is hidden while there is no subtitle
            subtitleVisibility = (isEmpty != false) ? View.GONE
                    : View.VISIBLE;
        }

        // Bit 4 or bit 8 rebinds the count.
        long countRequested = pending & 0xcL;

        // hasTitlePayload (bits 2 or 8) drives the visibility and the subtitle view;
        // hasSubtitlePayload (bits 1 or 8) drives the title view. Example: setTitle then setCount
        // gives pending 5. 5 & 0xa is 0, so the visibility and subtitle stay; 5 & 9 is 1, so the
        // title is written; 5 & 0xc is 4, so bindCount runs.
        boolean hasTitlePayload = (pending & 0xaL) != 0L;
        boolean hasSubtitlePayload = (pending & 9L) != 0L;

        if (hasTitlePayload) {
            this.rootLayout.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }

        if (hasSubtitlePayload) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }

        if (countRequested != 0L) {
            // Runs after the subtitle text is set, so in a full pass bindCount receives a subtitle
            // view that already holds the new text.
            BindingAdapters.bindCount(this.subtitleView, countValue);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Ids 50, 51 and 54 map to title, subtitle and count. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (50 == variableId) {
            this.setTitle(((CharSequence) (value)));
        } else if (51 == variableId) {
            this.setSubtitle(((CharSequence) (value)));
        } else {
            if (54 != variableId) {
                return false;
            }

            this.setCount(((Integer) (value)));
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment clears any single bits, since 8 already selects every update.
            pendingFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observed field change triggers a rebind here.
        return false;
    }
}
