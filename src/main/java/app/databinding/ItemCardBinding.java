/*
 * Binds one Summary item and a DetailActions handler to a card row. Text, visibility, icon, colour
 * and minimum height all come from the item, and clicks on the card or its action button go back
 * through DetailActions. setItem, setActions and invalidateAll set bits in dirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits under the lock and rewrites every
 * view when the item bit 0x2 or the full-refresh bit 0x4 is set. The click listeners are attached
 * only on a full refresh, and onClick reads item and actions at click time.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.ContentUris;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.math.BigDecimal;
import java.util.Date;

import app.format.ValueFormatter;
import app.list.DetailActions;
import app.click.ClickHandler;
import app.click.ClickListener;
import billing.Summary;
import contracts.IntentActions;
import contracts.LogbookContract;
import unnamed.LogbookListFragment;

public final class ItemCardBinding extends ItemCardBindingBase implements ClickHandler {

    /**
     * Maps two view ids to binding slots 13 and 14 for mapBindings. Those views have no binding
     * expressions and are read in the constructor only as locals.
     */
    public static final SparseIntArray bindingIds = new SparseIntArray();
    public final ClickListener clickListener;
    public final ClickListener actionListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    static {
        bindingIds.put(R.id.export_vehicle_layout, 13);
        bindingIds.put(2131297256, 14);
    }

    public ItemCardBinding(final View root, final DataBindingComponent bindingComponent) {
        // mapBindings fills an array of 15 views from root: tagged views by their tag index, plus
        // the two ids in bindingIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, bindingIds));
    }

    private ItemCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[6],
                (MaterialCardView) bindings[0],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (MaterialButton) bindings[2],
                (TextView) bindings[11],
                (TextView) bindings[5],
                (TextView) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (AppCompatTextView) bindings[10]);
        final RelativeLayout sectionLayout = (RelativeLayout) bindings[13];
        final TextView sectionText = (TextView) bindings[14];
        // Clears the tags that mapBindings used to locate each bound view.
        this.container.setTag(null);
        this.card.setTag(null);
        this.labelView.setTag(null);
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        this.penaltyView.setTag(null);
        this.noteView.setTag(null);
        this.tagView.setTag(null);
        this.valueView.setTag(null);
        this.statusView.setTag(null);
        this.countView.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later.
        super.setRootTag(root);
        // ids 1 and 2 select the card and action-button branches of onClick
        clickListener = new ClickListener(this, 1);
        actionListener = new ClickListener(this, 2);
        // Queues the first full bind. setItem and setActions can still be called before it runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long currentDirtyFlags;
        // Copies and clears the pending bits under the lock, so a setter racing with this pass
        // marks bits for the next pass instead of being lost.
        synchronized (this) {
            currentDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Summary item = this.item;
        // Nonzero when the item changed (0x2) or a full refresh is pending (0x4). Item values are
        // read and views written only then.
        final long itemFlags = currentDirtyFlags & 0x6L;
        boolean hasPenalty;
        int icon;
        boolean hasLabel;
        int countVisibility;
        int penaltyVisibility;
        int tagVisibility;
        boolean amountNull;
        boolean hasTarget;
        BigDecimal amount;
        CharSequence dateText;
        CharSequence amountText;
        String note;
        CharSequence penaltyText;
        int noteVisibility;
        CharSequence valueText;
        int color;
        String tag;
        int statusVisibility;
        String countText;
        String label;
        if (itemFlags != ((long) 0)) {
            String unit;
            boolean status;
            BigDecimal value;
            Integer iconId;
            BigDecimal penalty;
            Integer count;
            Integer colorValue;
            int decimals;
            Integer total;
            Date date;
            // A null item binds empty values. The label falls back to the no-category string, the
            // amount is hidden, and the penalty, note, tag, status and count rows are all GONE.
            if (item != null) {
                total = item.maxCount;
                decimals = item.kind;
                colorValue = item.grade;
                amount = item.interest;
                tag = item.tag;
                note = item.note;
                hasTarget = item.seq != null;
                penalty = item.penalty;
                status = item.isStatusActive();
                iconId = item.rank;
                label = item.title;
                count = item.minCount;
                date = item.dueDate;
                unit = item.label;
                value = item.principal;
            } else {
                hasTarget = false;
                unit = null;
                penalty = null;
                iconId = null;
                label = null;
                amount = null;
                count = null;
                date = null;
                total = null;
                decimals = 0;
                tag = null;
                note = null;
                colorValue = null;
                value = null;
                status = false;
            }
            if (itemFlags != ((long) 0)) {
                // Bits ORed into the local copy from here on record which branch was taken. They
                // never reach the field, and only 0x80000 is read back, by the amount check below.
                currentDirtyFlags |= hasTarget ? 0x10L : 0x8L;
            }
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                currentDirtyFlags |= status ? 0x40L : 0x20L;
            }
            // safeUnbox turns a null grade or rank into 0, so the icon background becomes colour
            // 0.
            color = ViewDataBinding.safeUnbox(colorValue);
            amountNull = amount == null;
            final boolean tagEmpty = TextUtils.isEmpty(tag);
            final boolean noteEmpty = TextUtils.isEmpty(note);
            countVisibility = hasTarget ? View.VISIBLE : View.GONE;
            hasPenalty = penalty != null;
            // Penalty and value are both formatted with item.kind as the decimals argument.
            penaltyText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), penalty, decimals);
            final boolean penaltyNull = penalty == null;
            statusVisibility = status ? View.VISIBLE : View.GONE;
            icon = ViewDataBinding.safeUnbox(iconId);
            hasLabel = label != null;
            // Built from minCount and maxCount for every item, even when countView will be GONE
            // because seq is null.
            countText = getRoot().getContext().getString(R.string.logdetail_count_of, count, total);
            dateText = ValueFormatter.formatDateOr(date, "");
            amountText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), amount, unit);
            valueText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), value, decimals);
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                if (amountNull) {
                    currentDirtyFlags |= 0x100000L;
                } else {
                    currentDirtyFlags |= 0x80000L;
                }
            }
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                currentDirtyFlags |= tagEmpty ? 0x400L : 0x200L;
            }
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                currentDirtyFlags |= noteEmpty ? 0x40000L : 0x20000L;
            }
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                currentDirtyFlags |= hasPenalty ? 0x1000L : 0x800L;
            }
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                currentDirtyFlags |= penaltyNull ? 0x400000L : 0x200000L;
            }
            noteVisibility = noteEmpty ? View.GONE : View.VISIBLE;
            penaltyVisibility = penaltyNull ? View.GONE : View.VISIBLE;
            tagVisibility = tagEmpty ? View.GONE : View.VISIBLE;
            if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
                currentDirtyFlags |= hasLabel ? 0x4000L : 0x2000L;
            }
        } else {
            note = null;
            penaltyText = null;
            countText = null;
            amountText = null;
            penaltyVisibility = 0;
            dateText = null;
            statusVisibility = 0;
            color = 0;
            amount = null;
            valueText = null;
            tagVisibility = 0;
            noteVisibility = 0;
            tag = null;
            hasTarget = false;
            label = null;
            amountNull = false;
            hasLabel = false;
            hasPenalty = false;
            icon = 0;
            countVisibility = 0;
        }
        // Stays 0 unless the taller-row condition holds, so setMinimumHeight(0) resets the height
        // when this view is rebound to an item without both values.
        float minHeight = 0.0F;
        final long labelFlags = currentDirtyFlags & 0x6L;
        if (labelFlags != ((long) 0)) {
            // the taller layout is used only when both a target and a penalty are present
            if (!hasPenalty) {
                // After this step hasTarget means "target and penalty". For example, seq set but
                // penalty null gives a minimum height of 0, yet countView stays VISIBLE because
                // countVisibility was fixed earlier.
                hasTarget = false;
            }
            if (!hasLabel) {
                // Only a null title shows the no-category string. An empty but non-null title
                // stays empty.
                label = this.labelView.getResources().getString(R.string.logbook_no_category);
            }
            if (labelFlags != ((long) 0)) {
                currentDirtyFlags |= hasTarget ? 0x100L : 0x80L;
            }
            if (hasTarget) {
                minHeight = this.container.getResources().getDimension(R.dimen.logbook_row_recurring_min_height);
            }
        } else {
            label = null;
            minHeight = 0.0F;
        }
        // a missing or zero amount is hidden
        boolean hideAmount = (currentDirtyFlags & 0x80000L) != ((long) 0)
                && (amount != null ? amount.signum() : 0) == 0;
        // Examples: an amount of 0.00 has signum 0 and is hidden, -3.5 has signum -1 and stays
        // VISIBLE, and null is hidden through amountNull.
        final long amountFlags = currentDirtyFlags & 0x6L;
        int amountVisibility;
        if (amountFlags != ((long) 0)) {
            if (amountNull) {
                hideAmount = true;
            }
            amountVisibility = hideAmount ? View.GONE : View.VISIBLE;
            if (amountFlags != ((long) 0)) {
                currentDirtyFlags |= hideAmount ? 0x10000L : 0x8000L;
            }
        } else {
            amountVisibility = 0;
        }
        // All item views are written together, so a change in one Summary field refreshes the
        // whole row.
        if ((currentDirtyFlags & 0x6L) != ((long) 0)) {
            this.container.setMinimumHeight((int) minHeight);
            TextViewBindingAdapter.setText(this.labelView, label);
            this.iconView.setBackgroundColor(color);
            final MaterialButton button = this.actionButton;
            // getBadgeColor maps the rank-derived icon to a resource. A result of 0 leaves the
            // button's existing icon in place.
            final int iconResource = ValueFormatter.getBadgeColor(button.getContext(), icon);
            if (iconResource != 0) {
                button.setIconResource(iconResource);
            }
            TextViewBindingAdapter.setText(this.amountView, amountText);
            this.amountView.setVisibility(amountVisibility);
            TextViewBindingAdapter.setText(this.dateView, dateText);
            TextViewBindingAdapter.setText(this.penaltyView, penaltyText);
            this.penaltyView.setVisibility(penaltyVisibility);
            TextViewBindingAdapter.setText(this.noteView, note);
            this.noteView.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.tagView, tag);
            this.tagView.setVisibility(tagVisibility);
            TextViewBindingAdapter.setText(this.valueView, valueText);
            this.statusView.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.countView, countText);
            this.countView.setVisibility(countVisibility);
        }
        // Runs only on a full refresh (0x4), which the constructor sets. The two listeners are
        // built once and never replaced.
        if ((currentDirtyFlags & 0x4L) != ((long) 0)) {
            this.card.setOnClickListener(clickListener);
            this.actionButton.setOnClickListener(actionListener);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View target) {
        // Ids 1 and 2 match those given to the two ClickListener objects in the constructor.
        switch (sourceId) {
            case 1:
                final DetailActions res0 = actions;
                final Summary clicked = item;
                // Without a handler the click does nothing. The handler must be a
                // LogbookListFragment, or the cast throws ClassCastException.
                if (res0 != null) {
                    final Fragment fragment = (LogbookListFragment) res0;
                    // The edit Intent uses item.startMillis as the row id in the content URI.
                    final long id = clicked.startMillis;
                    // e.g. an id of 42 gives contentUri with /42 appended
                    final Intent intent = new Intent(IntentActions.editAction,
                            ContentUris.withAppendedId(LogbookContract.contentUri, id));
                    // setPackage limits resolution of the Intent to activities in this app's own
                    // package.
                    intent.setPackage(fragment.requireContext().getPackageName());
                    fragment.requireContext().startActivity(intent);
                }
                break;
            case 2:
                final DetailActions res;
                final Summary pojo;
                res = actions;
                pojo = item;
                if (res != null) {
                    ((LogbookListFragment) res).showLogbookDialog(pojo);
                }
                break;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit is set, including the initial -1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, so pending 0x1 and 0x2 bits are dropped. 0x4 already
            // covers all item views plus the click listeners.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Ids 3 and 28 route to setActions and setItem, and any other id returns false. A value of
        // the wrong type fails the cast.
        if (3 == variableId) {
            setActions((DetailActions) variable);
        } else if (28 == variableId) {
            setItem((Summary) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setActions(final DetailActions value) {
        this.actions = value;
        synchronized (this) {
            // Bit 0x1 lies outside every mask executeBindings tests, so this rebind writes no
            // views. onClick reads actions directly instead.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setItem(final Summary value) {
        this.item = value;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings rewrite all item views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
}
