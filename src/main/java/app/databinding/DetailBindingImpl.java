/*
 * Binds one Summary and one DetailActions object to a card row made of text views, a color strip,
 * an icon button and two click listeners. setItem and setActions store their value, set a dirty
 * bit under the object lock and request a rebind. executeBindings later takes and clears those
 * bits, derives formatted text, visibility and drawables from the Summary, and writes them to the
 * views. The card and the icon button get listeners that call back into onClick with source id 1
 * or 2. onClick then reads whichever actions and item are bound at the moment of the click.
 */
package app.databinding;

import de.garlavik.android.R;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.math.BigDecimal;
import java.util.Date;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.format.BindingAdapters;
import app.format.ValueFormatter;
import app.list.DetailActions;
import app.units.UnitRegistry;
import billing.Summary;
import contracts.IntentActions;
import contracts.LogbookContract;
import unnamed.LogbookListFragment;

public final class DetailBindingImpl extends DetailRowBinding implements ClickHandler {

    /**
     * Maps layout view ids to indexes 16 to 22 of the 23-slot array that mapBindings fills. The
     * private constructor hands only indexes 0 to 15 to the superclass, so these views are located
     * but not kept as fields here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296961, 16);
        sViewsWithIds.put(R.id.entry_details, 17);
        sViewsWithIds.put(2131297256, 18);
        sViewsWithIds.put(2131297262, 19);
        sViewsWithIds.put(2131296920, 20);
        sViewsWithIds.put(2131296921, 21);
        sViewsWithIds.put(2131296923, 22);
    }
    // listeners
    public final ClickListener mCallback1;
    /**
     * mCallback1 carries source id 1 and goes on the card; this one carries id 2 and goes on the
     * icon button. Both are attached only on a full rebind.
     */
    public final ClickListener mCallback2;

    /**
     * mapBindings walks the view tree under root, using the id table above, and returns the 23
     * slots that the private constructor casts.
     */
    public DetailBindingImpl(@androidx.annotation.NonNull View root, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    /**
     * Each slot index must match both the cast here and the parameter position in
     * DetailRowBinding's constructor; slot 0 is the card.
     */
    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[13]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (AppCompatTextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Every bound view's tag is reset to null once mapping is done, before setRootTag ties the
        // root view to this binding.
        this.statusText.setTag(null);
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.colorView.setTag(null);
        this.iconButton.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.distanceText.setTag(null);
        this.quantityText.setTag(null);
        this.consumptionText.setTag(null);
        this.tagText.setTag(null);
        this.noteText.setTag(null);
        this.totalDistanceText.setTag(null);
        this.unitPriceText.setTag(null);
        this.periodLabel.setTag(null);
        this.periodText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any non-zero bit counts as pending. A call to setActions alone therefore reports pending
        // bindings even though executeBindings writes no view for it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Dispatches by variable id to the typed setter, using the same ids that the setters
        // announce through notifyPropertyChanged. Any other id returns false, so the caller knows
        // this binding has no such variable. A value of the wrong type throws ClassCastException
        // in the cast.
        boolean variableSet = true;
            if (3 == variableId) {
                setActions((DetailActions) variable);
            }
            else if (28 == variableId) {
                setItem((Summary) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setActions(@androidx.annotation.Nullable DetailActions Actions) {
        // Bit 0x1 is not part of any mask in executeBindings, so a new actions object redraws
        // nothing; onClick reads mActions directly when a click happens.
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public final void setItem(@androidx.annotation.Nullable Summary Item) {
        // Bit 0x2 falls inside the mask 0x6, so the next pass rebinds every view that is derived
        // from the item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen in one locked step. A setter that runs while views are being
        // written sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Summary item = mItem;
        Integer itemColor = null;
        // Non-zero when the item changed (0x2) or a full rebind is pending (0x4). For example,
        // flags of 0x1 from setActions alone give 0 and skip all item work.
        long itemDirty = dirtyFlags & 0x6L;
        int color;
        int iconIndex;
        int arrowIcon;
        CharSequence formattedConsumption;
        int changeIcon;
        int distanceVisibility;
        String tag;
        int statusIcon;
        CharSequence formattedTotalDistance;
        String note;
        int tagVisibility;
        String formattedPeriod;
        CharSequence formattedDate;
        CharSequence formattedUnitPrice;
        int consumptionVisibility;
        int statusVisibility;
        String statusLabel;
        CharSequence formattedAmount;
        CharSequence formattedQuantity;
        int quantityVisibility;
        int noteVisibility;
        CharSequence formattedDistance;
        String title;
        int periodVisibility;

        if (itemDirty != 0) {
            boolean enabled;
            int quantityDecimals;
            int periodValue;
            Integer itemIconIndex;
            boolean hasStatusCount;
            String currency;
            BigDecimal totalDistance;
            BigDecimal change;
            int periodUnit;
            BigDecimal unitPrice;
            BigDecimal amount;
            BigDecimal distance;
            boolean statusActive;
            int unit;
            Date date;
            BigDecimal quantity;
            int unitPriceDecimals;
            int distanceUnit;
            BigDecimal consumption;
            BigDecimal averageConsumption;
            int consumptionUnit;
            // With a null item every input becomes null, zero or false. That hides the period,
            // status, note, tag, distance and quantity views and leaves the consumption view
            // visible with null text.
            if (item != null) {
                enabled = item.enabled;
                distanceUnit = item.kind;
                unitPriceDecimals = item.height;
                unit = item.stage;
                averageConsumption = item.lhsAmount;
                itemColor = item.grade;
                amount = item.interest;
                note = item.note;
                unitPrice = item.budget;
                tag = item.tag;
                quantityDecimals = item.width;
                Integer statusCount = item.statusCode;
                // Only a non-null count above zero counts as present; 0, a negative value and null
                // all give false.
                hasStatusCount = statusCount != null && statusCount.intValue() > 0;
                periodUnit = item.phase;
                consumption = item.ceiling;
                periodValue = item.step;
                quantity = item.sumAmount;
                distance = item.penalty;
                statusActive = item.isStatusActive();
                itemIconIndex = item.rank;
                title = item.title;
                date = item.dueDate;
                currency = item.label;
                totalDistance = item.principal;
                consumptionUnit = item.cycle;
                statusLabel = item.describeStatus(getRoot().getContext());
                change = item.reserve;
            } else {
                amount = null;
                tag = null;
                quantity = null;
                distance = null;
                date = null;
                currency = null;
                note = null;
                change = null;
                title = null;
                itemIconIndex = null;
                unitPrice = null;
                totalDistance = null;
                consumption = null;
                averageConsumption = null;
                statusLabel = null;
                periodUnit = 0;
                hasStatusCount = false;
                quantityDecimals = 0;
                enabled = false;
                distanceUnit = 0;
                consumptionUnit = 0;
                periodValue = 0;
                unitPriceDecimals = 0;
                unit = 0;
                statusActive = false;
            }
            if (itemDirty != 0) {
                dirtyFlags |= enabled ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasStatusCount ? 0x44000L : 0x22000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= statusActive ? 0x40L : 0x20L;
            }
            // Visibility values are View.VISIBLE (0) and View.GONE (8); the period label and the
            // period value share this one flag.
            periodVisibility = enabled ? 0 : 8;
            // safeUnbox turns a null Integer into 0, so a missing color or rank becomes 0 rather
            // than throwing.
            color = ViewDataBinding.safeUnbox(itemColor);
            boolean noteEmpty = TextUtils.isEmpty(note);
            boolean tagEmpty = TextUtils.isEmpty(tag);
            // The two are complementary: a positive status count shows the status text and hides
            // the consumption text, otherwise the reverse.
            consumptionVisibility = hasStatusCount ? 8 : 0;
            statusVisibility = hasStatusCount ? 0 : 8;
            formattedPeriod = ValueFormatter.formatTypeName(getRoot().getContext(), periodUnit, periodValue).toString();
            formattedQuantity = ValueFormatter.formatNumberWithCode(getRoot().getContext(), quantity, unit, quantityDecimals, false);
            formattedDistance = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), distance, distanceUnit);
            boolean distanceMissing = distance == null;
            statusIcon = statusActive ? R.drawable.ic_status_check : R.drawable.ic_status_info;
            iconIndex = ViewDataBinding.safeUnbox(itemIconIndex);
            formattedDate = ValueFormatter.formatDateOr(date, "");
            formattedUnitPrice = ValueFormatter.formatCustomNumber(getRoot().getContext(), unitPrice, currency, unit, unitPriceDecimals, "");
            formattedAmount = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), amount, currency);
            formattedTotalDistance = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), totalDistance, distanceUnit);
            UnitRegistry unitRegistry = UnitRegistry.getInstance(getRoot().getContext());
            // The arrow needs both values, and the sign of compareTo picks the icon. For example,
            // consumption 7.2 against an average of 6.8 passes a positive result. With either
            // value null the arrow is 0.
            if (consumption != null && averageConsumption != null) {
                arrowIcon = unitRegistry.getArrowIcon(consumptionUnit, consumption.compareTo(averageConsumption));
            } else {
                arrowIcon = 0;
            }
            // The status label is passed into the consumption text as well as shown in its own
            // view.
            formattedConsumption = ValueFormatter.formatConsumption(getRoot().getContext(), consumption, consumptionUnit, statusLabel);
            changeIcon = ValueFormatter.getPercentIconRes(change);
            boolean changeMissing = change == null;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= noteEmpty ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= tagEmpty ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= distanceMissing ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= changeMissing ? 0x10L : 0x8L;
            }
            // An empty note or tag and a null distance hide their views; TextUtils.isEmpty treats
            // null and an empty string alike.
            noteVisibility = noteEmpty ? 8 : 0;
            distanceVisibility = distanceMissing ? 8 : 0;
            quantityVisibility = changeMissing ? 8 : 0;
            tagVisibility = tagEmpty ? 8 : 0;
        } else {
            formattedConsumption = null;
            formattedQuantity = null;
            statusLabel = null;
            title = null;
            formattedDate = null;
            formattedAmount = null;
            formattedDistance = null;
            tag = null;
            note = null;
            formattedTotalDistance = null;
            formattedUnitPrice = null;
            formattedPeriod = null;
            quantityVisibility = 0;
            distanceVisibility = 0;
            statusVisibility = 0;
            color = 0;
            iconIndex = 0;
            changeIcon = 0;
            periodVisibility = 0;
            noteVisibility = 0;
            tagVisibility = 0;
            consumptionVisibility = 0;
            arrowIcon = 0;
            statusIcon = 0;
        }

        // Every item-derived view is written in this one block, so an item change refreshes text,
        // visibility and drawables together.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
            this.statusText.setVisibility(statusVisibility);
            BindingAdapters.setStartDrawable(this.statusText, statusIcon);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.colorView.setBackgroundColor(color);
            MaterialButton button = this.iconButton;
            // The icon resource comes from the item's rank, resolved through the button's own
            // context.
            int iconResource = ValueFormatter.getBadgeColor(button.getContext(), iconIndex);
            // a resource id of 0 keeps the button's current icon
            if (iconResource != 0) {
                button.setIconResource(iconResource);
            }
            TextViewBindingAdapter.setText(this.amountText, formattedAmount);
            TextViewBindingAdapter.setText(this.dateText, formattedDate);
            TextViewBindingAdapter.setText(this.distanceText, formattedDistance);
            this.distanceText.setVisibility(distanceVisibility);
            TextViewBindingAdapter.setText(this.quantityText, formattedQuantity);
            BindingAdapters.setStartDrawable(this.quantityText, changeIcon);
            this.quantityText.setVisibility(quantityVisibility);
            BindingAdapters.setStartDrawable(this.consumptionText, arrowIcon);
            TextViewBindingAdapter.setText(this.consumptionText, formattedConsumption);
            this.consumptionText.setVisibility(consumptionVisibility);
            TextViewBindingAdapter.setText(this.tagText, tag);
            this.tagText.setVisibility(tagVisibility);
            TextViewBindingAdapter.setText(this.noteText, note);
            this.noteText.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.totalDistanceText, formattedTotalDistance);
            TextViewBindingAdapter.setText(this.unitPriceText, formattedUnitPrice);
            this.periodLabel.setVisibility(periodVisibility);
            TextViewBindingAdapter.setText(this.periodText, formattedPeriod);
            this.periodText.setVisibility(periodVisibility);
        }
        // Listeners are attached only when 0x4 is set, which happens on the first pass or after
        // invalidateAll; item or actions changes do not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.card.setOnClickListener(mCallback1);
            this.iconButton.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View view) {
        // Both cases read mActions and mItem at click time instead of values captured at bind
        // time, so a click acts on whatever was bound last.
        switch(sourceId) {
            case 1: {
                DetailActions actions = mActions;
                Summary item = mItem;
                // Without both an actions object and an item, the card click does nothing.
                if (actions != null && item != null) {
                    // opens the entry's content URI inside this app
                    Fragment fragment = (LogbookListFragment) actions;
                    // The item's startMillis is appended as the id in the content URI that the
                    // edit intent opens.
                    long id = item.startMillis;
                    Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(LogbookContract.contentUri, id));
                    intent.setPackage(fragment.requireContext().getPackageName());
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the click arrives.
                    fragment.requireContext().startActivity(intent);
                }
            }
            break;
            case 2: {
                DetailActions actions = mActions;
                Summary item = mItem;
                // Case 2 checks only actions, then hands the current item to the fragment's
                // showLogbookDialog.
                if (actions != null) {
                    ((LogbookListFragment) actions).showLogbookDialog(item);
                }
            }
            break;
        }
    }
    // dirty flag: 0x1 actions, 0x2 item, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
