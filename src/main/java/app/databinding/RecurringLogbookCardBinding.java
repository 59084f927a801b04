/*
 * Fills a recurring-logbook list card from a DetailedItem and opens that item for editing when the
 * card is clicked. setEntry and setCallbacks store their values and set dirty bits.
 * executeBindings later takes those bits under the lock, computes texts, a color, an icon and
 * visibilities from the entry, and writes them to the card views. The click listeners are attached
 * only on a full rebind and read mEntry and mCallbacks when the click happens, so changing the
 * callbacks alone needs no view update. onClick builds an edit Intent from the entry's id and
 * starts it from the callbacks fragment.
 */
package app.databinding;

import android.content.ContentUris;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import app.click.ClickHandler;
import app.click.ClickListener;

import com.google.android.material.card.MaterialCardView;

import contracts.IntentActions;
import contracts.RecurringLogbookContract;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

import app.format.BindingAdapters;
import app.format.ValueFormatter;

import app.list.FilterListener;

import app.items.model.DetailedItem;

import java.math.BigDecimal;
import java.util.Date;

public final class RecurringLogbookCardBinding extends CardBinding implements ClickHandler {

    // bit 0: entry changed, bit 1: callbacks changed, bit 2: full rebind
    public long pendingFlags = -1L;
    /**
     * Click ids 1 (card) and 2 (status icon) are both dispatched to onClick.
     */
    public final ClickListener mCallback5;
    public final ClickListener mCallback6;

        /**
         * Assigns binding indexes 10 to 15 to views that have ids but no field here; indexes 0 to
         * 9 are the ten card views.
         */
        public static final SparseIntArray VIEW_IDS = new SparseIntArray();
        static {
            VIEW_IDS.put(R.id.amount, 10);
            VIEW_IDS.put(R.id.icon_column, 11);
            VIEW_IDS.put(R.id.remaining_icon, 12);
            VIEW_IDS.put(R.id.text_column, 13);
            VIEW_IDS.put(R.id.date, 14);
            VIEW_IDS.put(R.id.note, 15);
        }
        public RecurringLogbookCardBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree and returns sixteen slots, and the private constructor
        // casts slots 0 to 9 into the card views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEW_IDS));
        }

        private RecurringLogbookCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (MaterialCardView) bindings[0],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (AppCompatTextView) bindings[8],
                (TextView) bindings[4]);
        // Clears the tags the binding used to locate each view, and setRootTag then links the root
        // view to this binding.
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.statusIcon.setTag(null);
        this.dateView.setTag(null);
        this.subtitleView.setTag(null);
        this.noteView.setTag(null);
        this.amountView.setTag(null);
        this.countView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 2);
        // Schedules the first full rebind, which is also the pass that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        DetailedItem entry = mEntry;
        // Bits 0 and 2 (mask 5) mean the entry must be re-read, because it changed or a full
        // rebind is due.
        long entryDirty = dirtyFlags & 5L;
        String note;
        String countText;
        int noteVisibility;
        CharSequence amountText;
        String title;
        String subtitle;
        int iconValue;
        int iconColor;
        int subtitleVisibility;
        boolean openEnded;
        CharSequence startDateText;
        int countVisibility;
        if (entryDirty != 0L) {
            int totalCount;
            String currency;
            BigDecimal amount;
            Boolean openEndedValue;
            Date startDate;
            int remainingCount;
            Integer color;
            Integer icon;
            if (entry != null) {
                // The count line is the repetition (n_2.C: type rl10, every rl11).
                subtitle = entry.label;
                totalCount = entry.level;
                note = entry.note;
                currency = entry.code;
                title = entry.title;
                amount = entry.price;
                openEndedValue = entry.endsWhenSold;
                startDate = entry.startDate;
                remainingCount = entry.kind;
                color = entry.rank;
                icon = entry.tier;
            } else {
                startDate = null;
                remainingCount = 0;
                color = null;
                icon = null;
                subtitle = null;
                totalCount = 0;
                amount = null;
                openEndedValue = null;
                currency = null;
                title = null;
                note = null;
            }
            // TextUtils.isEmpty treats null and "" alike, so both hide the line.
            boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
            boolean noteEmpty = TextUtils.isEmpty(note);
            amountText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), amount, currency);
            // safeUnbox maps a null endsWhenSold to false, so an unknown value counts as having an
            // end date.
            openEnded = ViewDataBinding.safeUnbox(openEndedValue);
            startDateText = ValueFormatter.formatRelativeDate(getRoot().getContext(), startDate, "");
            countText = com.google.android.gms.internal.auth.n_2.C(getRoot().getContext(), remainingCount, totalCount);
            // The repetition shows only for a known type (above 0); otherwise it is INVISIBLE (4),
            // which keeps its space.
            boolean hasRemaining = remainingCount > 0;
            iconColor = ViewDataBinding.safeUnbox(color);
            iconValue = ViewDataBinding.safeUnbox(icon);
            // These bits record in the local copy which branch each condition took; they never
            // reach pendingFlags.
            if (entryDirty != 0L) {
                dirtyFlags |= subtitleEmpty ? 16L : 8L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= noteEmpty ? 1024L : 512L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                // 0x80 marks an entry that is not open-ended, and the end-date read below tests
                // this bit.
                dirtyFlags |= openEnded ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= hasRemaining ? 64L : 32L;
            }
            // 8 is View.GONE, so an empty subtitle or note frees its space; 0 is View.VISIBLE.
            subtitleVisibility = subtitleEmpty ? 8 : 0;
            noteVisibility = noteEmpty ? 8 : 0;
            countVisibility = hasRemaining ? 0 : 4;
        } else {
            startDateText = null;
            amountText = null;
            subtitleVisibility = 0;
            countVisibility = 0;
            subtitle = null;
            countText = null;
            iconColor = 0;
            noteVisibility = 0;
            openEnded = false;
            iconValue = 0;
            title = null;
            note = null;
        }
        // the end date is only read when the entry is not open-ended
        Date endDate = (dirtyFlags & 0x80L) != 0L && entry != null ? entry.endDate : null;
        long bindDirty = dirtyFlags & 5L;
        CharSequence endDateText;
        if (bindDirty != 0L) {
            // Example: with endsWhenSold true, shownEndDate is null and the rl_open_end text is
            // passed as the third argument; with false, entry.endDate is passed. The start date
            // instead gets an empty third argument.
            Date shownEndDate = openEnded ? null : endDate;
            endDateText = ValueFormatter.formatRelativeDate(getRoot().getContext(), shownEndDate, this.dateView.getResources().getString(R.string.rl_open_end));
        } else {
            endDateText = null;
        }
        // Only a full rebind (bit 2) attaches the listeners; they are final and read state at
        // click time, so attaching them once is enough.
        if ((dirtyFlags & 4L) != 0L) {
            this.cardView.setOnClickListener(mCallback5);
            this.statusIcon.setOnClickListener(mCallback6);
        }
        if (bindDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            // The entry's color fills iconView's background, and its icon value goes to statusIcon
            // through BindingAdapters.setIcon.
            this.iconView.setBackgroundColor(iconColor);
            BindingAdapters.setIcon(this.statusIcon, iconValue);
            TextViewBindingAdapter.setText(this.dateView, endDateText);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.noteView, note);
            this.noteView.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.amountView, amountText);
            TextViewBindingAdapter.setText(this.countView, countText);
            this.countView.setVisibility(countVisibility);
            TextViewBindingAdapter.setText(this.footerView, startDateText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit, which also covers an entry
            // change.
            pendingFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 34 is the entry and 3 is the callbacks; other ids return false.
        if (34 == variableId) {
            setEntry((DetailedItem) variable);
        }
        else if (3 == variableId) {
            setCallbacks((FilterListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEntry(DetailedItem Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            pendingFlags |= 1;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public final void setCallbacks(FilterListener Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // Bit 1 alone changes no view in executeBindings; the new callbacks are used at the
            // next click.
            pendingFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int viewId, View view) {
        // only the card click (id 1) opens the entry
        if (viewId == 1) {
            DetailedItem entry = mEntry;
            FilterListener callbacks = mCallbacks;
            // The cast requires mCallbacks to be a RecurringLogbookListFragment. A click while
            // mEntry is null does nothing.
            if (callbacks != null && entry != null) {
                Fragment fragment = (RecurringLogbookListFragment) callbacks;
                long id = entry.id;
                // The entry id is appended to the content URI, so id 42 gives contentUri/42.
                Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(RecurringLogbookContract.contentUri, id));
                // Limits the Intent to this app's own package; requireContext throws if the
                // fragment is not attached to a context.
                intent.setPackage(fragment.requireContext().getPackageName());
                fragment.requireContext().startActivity(intent);
            }
        }
    }
}
