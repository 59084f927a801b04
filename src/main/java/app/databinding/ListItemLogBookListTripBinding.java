/*
 * Binds one trip row from a Summary. executeBindings turns title, closedDate, dueDate, starred,
 * memo and note into the title, date and route texts, and onClick routes taps on the card and the
 * button. Setters record dirty bits under the lock and request a rebind. executeBindings takes and
 * clears those bits in one step, so one pass covers every change made before it. The two
 * ClickListener objects are built with this binding and the ids 1 and 2 that onClick tests.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.ContentUris;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.DateFormat;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.list.DetailActions;
import billing.Summary;
import contracts.IntentActions;
import contracts.LogbookContract;
import dates.DateFormatter;

/**
 * Binding of listitem_logbooklist_trip: one trip of the logbook list (title, start date, duration or "trip open",
 * start and end location). A tap on the card opens the trip editor, the button the detail sheet, as the other rows
 * (ItemCardBinding) do. Dirty bits: 0x1 actions, 0x2 item, 0x4 full rebind.
 */
public final class ListItemLogBookListTripBinding extends SummaryFooterBinding implements ClickHandler {
    public final TextView titleView;
    public final TextView dateView;
    public final TextView routeView;
    public final MaterialButton actionButton;
    public final ClickListener clickListener;
    public final ClickListener actionListener;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll replaces it
     * with the full-rebind bit.
     */
    public long dirtyFlags = -1L;

    public ListItemLogBookListTripBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings fills 5 slots: slot 0 is the card handed to the base, and slots 1–4 are the
        // title, date and route views and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ListItemLogBookListTripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialCardView) bindings[0]);
        titleView = (TextView) bindings[1];
        dateView = (TextView) bindings[2];
        routeView = (TextView) bindings[3];
        actionButton = (MaterialButton) bindings[4];
        // The tags were only needed by mapBindings to locate these views.
        card.setTag(null);
        titleView.setTag(null);
        dateView.setTag(null);
        routeView.setTag(null);
        actionButton.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which attaches listeners under bit 0x4,
        // never attaches null.
        clickListener = new ClickListener(this, 1);
        actionListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        Summary item = this.item;
        // 0x6 covers item and full rebind. Actions (0x1) is left out because onClick reads actions
        // at tap time, so no view depends on it.
        if ((flags & 0x6L) != 0) {
            String title = null;
            CharSequence dateText = null;
            String route = null;
            if (item != null) {
                title = item.title;
                // With closedDate set and starred false the text reads "date time · range". With
                // closedDate null the date view is cleared, whatever dueDate holds.
                if (item.closedDate != null) {
                    dateText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(item.closedDate);
                    // A trip still open (starred) has no end yet.
                    CharSequence span = item.starred || item.dueDate == null
                            ? getRoot().getResources().getString(R.string.trip_open)
                            : DateFormatter.formatRange(getRoot().getContext(), item.closedDate.getTime(), item.dueDate.getTime(), 2, 0, true, true);
                    dateText = dateText + " · " + span;
                }
                // A null side becomes empty: memo "A" and note null give "A → ". When both are
                // empty, route stays null and the view is removed with GONE.
                if (!TextUtils.isEmpty(item.memo) || !TextUtils.isEmpty(item.note)) {
                    route = (item.memo != null ? item.memo : "") + " → " + (item.note != null ? item.note : "");
                }
            }
            TextViewBindingAdapter.setText(titleView, title);
            TextViewBindingAdapter.setText(dateView, dateText);
            TextViewBindingAdapter.setText(routeView, route);
            routeView.setVisibility(route == null ? View.GONE : View.VISIBLE);
        }
        // The listeners are the same objects for the binding's whole life, so attaching them once
        // per full rebind is enough.
        if ((flags & 0x4L) != 0) {
            card.setOnClickListener(clickListener);
            actionButton.setOnClickListener(actionListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        DetailActions actions = this.actions;
        Summary item = this.item;
        // A tap before both variables are set does nothing.
        if (actions == null || item == null) {
            return;
        }
        if (sourceId == 1) {
            // Source 1 is the card. Actions is cast to Fragment, so on this path it must be a
            // Fragment, and requireContext needs it to be attached.
            Fragment fragment = (Fragment) actions;
            // The row is addressed by item.startMillis appended as the id to contentUri.
            // setPackage limits the intent to this app's package.
            Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(LogbookContract.contentUri, item.startMillis));
            intent.setPackage(fragment.requireContext().getPackageName());
            fragment.requireContext().startActivity(intent);
        } else {
            actions.showLogbookDialog(item);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits. 0x4 alone is enough, since both masks in
            // executeBindings contain it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 3 and 28 are the binding-variable ids, and the setters notify with the same ids.
        if (3 == variableId) {
            setActions((DetailActions) variable);
        } else if (28 == variableId) {
            setItem((Summary) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setActions(DetailActions actions) {
        this.actions = actions;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setItem(Summary item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
