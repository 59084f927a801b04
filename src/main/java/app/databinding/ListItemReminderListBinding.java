/*
 * Binds one card to a CatalogItem. executeBindings writes code, title, start date, price with its
 * kind, and label into the text views, and shows or hides the date, amount, note, status, badge
 * and arrow from the item's values. The three typed setters store a variable, set its dirty bit
 * under the lock and request a rebind. setVariable accepts no id, so values arrive through those
 * setters. A tap on the card passes the current item to the listener held in summary.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.catalog.store.CatalogItem;
import app.format.ValueFormatter;
import app.list.ItemActionListener;

import java.text.DateFormat;

/**
 * Binding of one reminder card (layout listitem_reminderlist): category, vehicle, due date, due
 * odometer, notes and done state of a CatalogItem; a click on the card opens the reminder through
 * the summary listener.
 */
public final class ListItemReminderListBinding extends ListItemReminderListBindingBase implements View.OnClickListener {
    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 0x8, the full-rebind bit.
     */
    public long mDirtyFlags = -1L;

    public ListItemReminderListBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        // 13 slots. Slot 0 is the card, and the rest fill the base's views in the order the
        // private constructor casts them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, null));
    }

    private ListItemReminderListBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[1], (MaterialCardView) bindings[0],
                (MaterialTextView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4],
                (TextView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[7],
                (MaterialTextView) bindings[8], (TextView) bindings[9], (AppCompatImageView) bindings[10],
                (MaterialTextView) bindings[11]);
        // Every mapped view, the card included, loses the tag mapBindings used to find it. Null
        // slots are skipped.
        for (Object view : bindings) {
            if (view != null) ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setAccount(CatalogItem account) {
        this.account = account;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setSummary(ItemActionListener summary) {
        this.summary = summary;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The card's listener is the binding itself, so attaching it once per full rebind is
        // enough.
        if ((dirtyFlags & 0x8L) != 0L) {
            card.setOnClickListener(this);
        }
        // 0xd is account, highlighted and full rebind. A summary change alone (0x2) touches no
        // view, because onClick reads summary at tap time.
        if ((dirtyFlags & 0xdL) != 0L) {
            CatalogItem item = account;
            titleText.setText(item != null ? item.code : null);
            subtitleText.setText(item != null ? item.title : null);
            // Date only, in MEDIUM style. A null item or null startsAt clears the text and removes
            // the view with GONE.
            dateText.setText(item != null && item.startsAt != null
                    ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(item.startsAt) : null);
            dateText.setVisibility(item != null && item.startsAt != null ? View.VISIBLE : View.GONE);
            // the due odometer in the vehicle's distance unit (v2, read into kind)
            amountText.setText(item != null && item.price != null ? ValueFormatter.formatNumberWithUnit(getRoot().getContext(), item.price, item.kind) : null);
            amountText.setVisibility(item != null && item.price != null ? View.VISIBLE : View.GONE);
            noteText.setText(item != null ? item.label : null);
            // The note text is set even when it is empty. Only its visibility depends on label
            // being non-null and non-empty.
            noteText.setVisibility(item != null && item.label != null && !item.label.isEmpty() ? View.VISIBLE : View.GONE);
            // Each flag maps to VISIBLE or GONE, and a null item hides all three views.
            statusText.setVisibility(item != null && item.hidden ? View.VISIBLE : View.GONE);
            // The bell shows a reminder that posts a notification, the arrow one that repeats.
            badge.setVisibility(item != null && item.paid ? View.VISIBLE : View.GONE);
            arrowIcon.setVisibility(item != null && (item.trial || item.gift) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap before both account and summary are set is ignored.
        if (summary != null && account != null) {
            summary.onItemSelected(account);
        }
    }
}
