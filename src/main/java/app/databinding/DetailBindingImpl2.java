/*
 * Binds one Summary item onto a detail screen: a toolbar, an avatar coloured from the item, three
 * grids of included title/value rows, a warning row and two cards that hide themselves. setItem
 * stores the item, marks it dirty and asks for a rebind. executeBindings then takes and clears the
 * dirty bits under the lock, derives every text, colour and visibility from the item in one pass,
 * pushes them into the views and finally runs each child row binding. Bits 0x4 (full invalidate)
 * and 0x2 (new item) both trigger the item block, but static row titles are set only on a full
 * invalidate.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import java.math.BigDecimal;
import java.util.Date;

import billing.Summary;
import dates.DateFormatter;
import app.format.ValueFormatter;
import text.StringJoiner;

public final class DetailBindingImpl2 extends MainBaseBinding {

	@Nullable
	public static final IncludedLayouts INCLUDES;
	@Nullable
	public static final SparseIntArray VIEWS_WITH_IDS;

	static {
		// There are twenty-three binding slots. Container slot 3 holds the included rows in slots
		// 8 to 13, where slot 10 is the warning layout; slot 5 holds slot 14, and slot 7 holds
		// slots 15 and 16. The constructor casts these slots to the row fields in that order.
		INCLUDES = new IncludedLayouts(23);
		INCLUDES.setIncludes(3, new String[]{"item_title_value", "item_title_value", "item_warning", "item_title_value", "item_title_value", "item_title_value"}, new int[]{8, 9, 10, 11, 12, 13}, new int[]{R.layout.item_title_value, R.layout.item_title_value, R.layout.item_warning, R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value});
		INCLUDES.setIncludes(5, new String[]{"item_title_value"}, new int[]{14}, new int[]{R.layout.item_title_value});
		INCLUDES.setIncludes(7, new String[]{"item_title_value", "item_title_value"}, new int[]{15, 16}, new int[]{R.layout.item_title_value, R.layout.item_title_value});
		VIEWS_WITH_IDS = new SparseIntArray();
		// Views that have ids but no binding expressions get slots 17 to 22; the constructor reads
		// them only into locals, so this binding keeps none of them.
		VIEWS_WITH_IDS.put(R.id.appbar, 17);
		VIEWS_WITH_IDS.put(2131297093, 18);
		VIEWS_WITH_IDS.put(2131296964, 19);
		VIEWS_WITH_IDS.put(2131297213, 20);
		VIEWS_WITH_IDS.put(2131297217, 21);
		VIEWS_WITH_IDS.put(2131297049, 22);
	}

	public final MaterialCardView firstCard;
	public final MaterialCardView secondCard;
	public final TextPairBinding rowPrimary;
	public final TextPairBinding rowDate;
	public final TextPairBinding rowStatus;
	public final TextPairBinding rowBalance;
	public final TextPairBinding rowNote;
	public final TextPairBinding rowExtra;
	public final TextPairBinding rowStart;
	public final TextPairBinding rowEnd;
	/**
	 * Pending-change bits, guarded by synchronized(this): 0x1 means the warning row property
	 * changed, 0x2 the item was replaced and 0x4 a full invalidate. Higher bits are set only
	 * inside executeBindings, to record which branch a derived value took.
	 */
	public long dirtyFlags;

	public DetailBindingImpl2(@Nullable View root, @Nullable DataBindingComponent bindingComponent) {
		// mapBindings walks the inflated root once and fills the 23-slot array that the private
		// constructor unpacks.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, INCLUDES, VIEWS_WITH_IDS));
	}

	private DetailBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The superclass receives slots in its own parameter order: toolbar 1, avatar 2,
		// summaryGrid 5, coordinator 0, warning row 10, contentGrid 7 and footerGrid 3.
		super(bindingComponent, root, (MaterialToolbar) bindings[1], (ImageView) bindings[2], (GridLayout) bindings[5], (CoordinatorLayout) bindings[0], (TextPairBinding2) bindings[10], (GridLayout) bindings[7], (GridLayout) bindings[3]);
		// invalidateAll at the end of the constructor overwrites this with only the 0x4 bit.
		this.dirtyFlags = -1L;
		final AppBarLayout appbar = (AppBarLayout) bindings[17];
		final LinearLayout card_content = (LinearLayout) bindings[19];
		final ProgressBar loading = (ProgressBar) bindings[18];
		final TextView title = (TextView) bindings[22];
		final TextView title_info = (TextView) bindings[20];
		final TextView title_repay = (TextView) bindings[21];
		rowPrimary = (TextPairBinding) bindings[8];
		// Each row field is assigned and attached to this binding as its container before
		// invalidateAll below, which calls into every row.
		setContainedBinding(this.rowPrimary);
		rowDate = (TextPairBinding) bindings[9];
		setContainedBinding(this.rowDate);
		rowStatus = (TextPairBinding) bindings[11];
		setContainedBinding(this.rowStatus);
		rowBalance = (TextPairBinding) bindings[12];
		setContainedBinding(this.rowBalance);
		rowNote = (TextPairBinding) bindings[13];
		setContainedBinding(this.rowNote);
		firstCard = (MaterialCardView) bindings[4];
		// Tags on bound views are cleared once the views are mapped; setRootTag below then tags
		// the root with this binding.
		firstCard.setTag(null);
		rowExtra = (TextPairBinding) bindings[14];
		setContainedBinding(this.rowExtra);
		secondCard = (MaterialCardView) bindings[6];
		secondCard.setTag(null);
		rowStart = (TextPairBinding) bindings[15];
		setContainedBinding(this.rowStart);
		rowEnd = (TextPairBinding) bindings[16];
		setContainedBinding(this.rowEnd);
		this.toolbar.setTag(null);
		this.avatar.setTag(null);
		this.summaryGrid.setTag(null);
		this.coordinator.setTag(null);
		setContainedBinding(this.warningItem);
		this.contentGrid.setTag(null);
		this.footerGrid.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// The bits are copied and cleared in one locked step, so a setter that runs during this
		// pass marks the bits again and schedules another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		Summary item = this.item;
		// Both 0x2 (setItem) and 0x4 (invalidateAll) select the item block, so a full invalidate
		// also recomputes every value derived from the item.
		long itemDirty = dirtyFlags & 6L;
		BigDecimal amount;
		boolean amountMissing;
		CharSequence amountText;
		CharSequence primaryText;
		CharSequence dateText;
		String details;
		String accountNumber;
		int color;
		boolean hasExtra;
		int warningVisibility;
		int secondCardVisibility;
		String extraTitle;
		String toolbarTitle;
		CharSequence rangeText;
		CharSequence startText;
		if (itemDirty != 0L) {
			BigDecimal value;
			String unit;
			Date startDate;
			Integer colorValue;
			int kind;
			Date dueDate;
			String title;
			boolean showWarning;
			BigDecimal penalty;
			boolean negative;
			// With a null item every derived value falls back to null, false or 0, which further
			// down yields empty range text, colour 0, a hidden warning row and hidden first and
			// second cards.
			if (item != null) {
				kind = item.kind;
				colorValue = item.grade;
				amount = item.interest;
				accountNumber = item.tag;
				details = item.note;
				// negative holds only for a non-null interest below zero. For example, -5.00 has
				// signum -1 and picks the refund title, while 0 or null picks the costs title.
				negative = amount != null && amount.signum() == -1;
				startDate = item.startDate;
				// hasExtra means the item has a non-null seq; it drives the recurring suffix on
				// the toolbar title and the count text on the status row.
				hasExtra = item.seq != null;
				penalty = item.penalty;
				showWarning = item.isStatusActive();
				title = item.title;
				dueDate = item.dueDate;
				unit = item.label;
				value = item.principal;
			} else {
				unit = null;
				value = null;
				negative = false;
				penalty = null;
				showWarning = false;
				title = null;
				dueDate = null;
				kind = 0;
				colorValue = null;
				startDate = null;
				hasExtra = false;
				amount = null;
				details = null;
				accountNumber = null;
			}
			if (itemDirty != 0L) {
				dirtyFlags |= negative ? 16L : 8L;
			}
			if ((dirtyFlags & 6L) != 0L) {
				// 5120 is 0x1400 and 2560 is 0xA00. Of these bits, only 0x1000 (hasExtra) is read
				// again, and it gates the lookup of the count string further down.
				dirtyFlags |= hasExtra ? 5120L : 2560L;
			}
			if ((dirtyFlags & 6L) != 0L) {
				dirtyFlags |= showWarning ? 64L : 32L;
			}
			// safeUnbox turns a null grade into 0, so the avatar background becomes colour int 0.
			color = ViewDataBinding.safeUnbox(colorValue);
			amountMissing = amount == null;
			// negative amounts get a different title on the extra row
			Resources resources;
			int titleRes;
			if (negative) {
				resources = getRoot().getResources();
				titleRes = R.string.logdetail_refund;
			} else {
				resources = getRoot().getResources();
				titleRes = R.string.logdetail_costs;
			}
			extraTitle = resources.getString(titleRes);
			String suffix;
			// When hasExtra is true, the toolbar title gets the recurring suffix in parentheses,
			// read through the toolbar's resources; otherwise the suffix is empty.
			if (hasExtra) {
				suffix = " (" + this.toolbar.getResources().getString(R.string.logdetail_recurring_suffix) + ")";
			} else {
				suffix = "";
			}
			// The penalty is formatted with the same kind as the principal, and rowStart shows it
			// inside the second card.
			startText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), penalty, kind);
			boolean penaltyMissing = penalty == null;
			// 0 and 8 are View.VISIBLE and View.GONE, so the warning row shows only when
			// isStatusActive() returns true.
			warningVisibility = showWarning ? 0 : 8;
			dateText = ValueFormatter.formatDateOr(dueDate, "");
			Context context = getRoot().getContext();
			// A missing start or due date is passed to formatRange as time 0L. Only when both
			// dates are missing is formatRange skipped and the range left empty.
			if (startDate == null && dueDate == null) {
				rangeText = "";
			} else {
				int[] flags = DateFormatter.flags;
				rangeText = DateFormatter.formatRange(context, startDate != null ? startDate.getTime() : 0L, dueDate != null ? dueDate.getTime() : 0L, 4, 2, false, false);
			}
			amountText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), amount, unit);
			primaryText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), value, kind);
			if ((dirtyFlags & 6L) != 0L) {
				if (amountMissing) {
					// 0x4000 marks a missing amount and 0x2000 a present one; 0x2000 is the bit
					// that lets amountZero below call signum.
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
			if ((dirtyFlags & 6L) != 0L) {
				// The second card depends only on penaltyMissing and is GONE whenever penalty is
				// null.
				dirtyFlags |= penaltyMissing ? 65536L : 32768L;
			}
			toolbarTitle = StringJoiner.join(title, suffix);
			secondCardVisibility = penaltyMissing ? 8 : 0;
		} else {
			amountText = null;
			primaryText = null;
			extraTitle = null;
			toolbarTitle = null;
			secondCardVisibility = 0;
			details = null;
			rangeText = null;
			startText = null;
			accountNumber = null;
			dateText = null;
			hasExtra = false;
			amount = null;
			amountMissing = false;
			warningVisibility = 0;
			color = 0;
		}
		boolean hideAmountCard;
		String countText;
		// The count string is built only when hasExtra set bit 0x1000. It fills the resource's two
		// arguments with minCount and then maxCount, and either may be null.
		if ((dirtyFlags & 0x1000L) != 0L) {
			Integer max;
			Integer min;
			if (item != null) {
				max = item.maxCount;
				min = item.minCount;
			} else {
				max = null;
				min = null;
			}
			Context context = getRoot().getContext();
			Object[] args = new Object[2];
			args[0] = min;
			// hideAmountCard starts as true on both paths, so a missing amount keeps the first
			// card hidden.
			hideAmountCard = true;
			args[1] = max;
			countText = context.getString(R.string.logdetail_count_of, args);
		} else {
			hideAmountCard = true;
			countText = null;
		}
		// amountZero needs a present amount (bit 0x2000) whose signum is 0; 0.00 counts as zero,
		// because BigDecimal.signum ignores scale.
		boolean amountZero = (0x2000L & dirtyFlags) != 0L && (amount != null ? amount.signum() : 0) == 0;
		long itemDirtyAfter = dirtyFlags & 6L;
		String extraValue;
		int firstCardVisibility;
		if (itemDirtyAfter != 0L) {
			// The status row's value is the count text only for items with a seq; otherwise it is
			// cleared to null.
			extraValue = hasExtra ? countText : null;
			// the amount card is hidden when there is no amount or it is zero
			if (!amountMissing) {
				hideAmountCard = amountZero;
			}
			dirtyFlags = itemDirtyAfter != 0L ? dirtyFlags | (hideAmountCard ? 256L : 128L) : dirtyFlags;
			// With interest 12.50 the first card is VISIBLE; with 0.00 or null it is GONE.
			firstCardVisibility = hideAmountCard ? 8 : 0;
		} else {
			firstCardVisibility = 0;
			extraValue = null;
		}
		// Static row titles and the warning text come from resources and are set only on a full
		// invalidate (bit 0x4), not on every setItem.
		if ((4L & dirtyFlags) != 0L) {
			rowPrimary.setTitle(getRoot().getResources().getString(R.string.logdetail_odometer));
			rowDate.setTitle(getRoot().getResources().getString(R.string.logdetail_date));
			rowStatus.setTitle(getRoot().getResources().getString(R.string.logdetail_recurring));
			rowBalance.setTitle(getRoot().getResources().getString(R.string.trip_detail_tag));
			rowNote.setTitle(getRoot().getResources().getString(R.string.logdetail_location));
			rowStart.setTitle(getRoot().getResources().getString(R.string.logdetail_distance));
			rowEnd.setTitle(getRoot().getResources().getString(R.string.logdetail_period));
			warningItem.setValue(getRoot().getResources().getString(R.string.logdetail_warning));
		}
		// Every value derived from the item is pushed on an item change or a full rebind,
		// including the nulls from a null item, so text left by a previous item is overwritten.
		if ((dirtyFlags & 6L) != 0L) {
			rowPrimary.setSubtitle(primaryText);
			rowDate.setSubtitle(dateText);
			rowStatus.setSubtitle(extraValue);
			rowBalance.setSubtitle(accountNumber);
			rowNote.setSubtitle(details);
			firstCard.setVisibility(firstCardVisibility);
			rowExtra.setTitle(extraTitle);
			rowExtra.setSubtitle(amountText);
			secondCard.setVisibility(secondCardVisibility);
			rowStart.setSubtitle(startText);
			rowEnd.setSubtitle(rangeText);
			toolbar.setTitle(toolbarTitle);
			avatar.setBackgroundColor(color);
			warningItem.getRoot().setVisibility(warningVisibility);
		}
		// Child row bindings run after their values are set, so their own pending changes take
		// effect in this same pass.
		ViewDataBinding.executeBindingsOn(rowPrimary);
		ViewDataBinding.executeBindingsOn(rowDate);
		ViewDataBinding.executeBindingsOn(warningItem);
		ViewDataBinding.executeBindingsOn(rowStatus);
		ViewDataBinding.executeBindingsOn(rowBalance);
		ViewDataBinding.executeBindingsOn(rowNote);
		ViewDataBinding.executeBindingsOn(rowExtra);
		ViewDataBinding.executeBindingsOn(rowStart);
		ViewDataBinding.executeBindingsOn(rowEnd);
	}

	@Override
	public final boolean hasPendingBindings() {
		// The binding is pending when it has its own dirty bits or any included row is pending;
		// the lock covers only the binding's own bits.
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		if (this.rowPrimary.hasPendingBindings()) {
			return true;
		}
		if (this.rowDate.hasPendingBindings()) {
			return true;
		}
		if (this.warningItem.hasPendingBindings()) {
			return true;
		}
		if (this.rowStatus.hasPendingBindings()) {
			return true;
		}
		if (this.rowBalance.hasPendingBindings()) {
			return true;
		}
		if (this.rowNote.hasPendingBindings()) {
			return true;
		}
		if (this.rowExtra.hasPendingBindings()) {
			return true;
		}
		if (this.rowStart.hasPendingBindings()) {
			return true;
		}
		if (this.rowEnd.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// The bits are replaced rather than ORed, so a pending 0x1 or 0x2 folds into the full
			// rebind, and the 0x4 pass recomputes all item values anyway.
			dirtyFlags = 0x4L;
		}
		this.rowPrimary.invalidateAll();
		this.rowDate.invalidateAll();
		this.warningItem.invalidateAll();
		this.rowStatus.invalidateAll();
		this.rowBalance.invalidateAll();
		this.rowNote.invalidateAll();
		this.rowExtra.invalidateAll();
		this.rowStart.invalidateAll();
		this.rowEnd.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				// Local field 0 is the warning row binding; any other local field id is ignored
				// and returns false.
				return onChangeWarningItem((TextPairBinding2) object, fieldId);
		}
		return false;
	}

	private boolean onChangeWarningItem(TextPairBinding2 WarningItem, int fieldId) {
		// Only property id 0 sets bit 0x1 and reports the change as handled; other property ids
		// return false.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void setItem(@Nullable Summary Item) {
		// The item is stored before the bit is set, so the pass that the rebind request schedules
		// sees the new item together with bit 0x2.
		this.item = Item;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		// 28 is the same variable id that setVariable accepts.
		notifyPropertyChanged(28);
		super.requestRebind();
	}

	@Override
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// The owner is handed to every included row as well, so their observers follow the same
		// lifecycle.
		super.setLifecycleOwner(lifecycleOwner);
		this.rowPrimary.setLifecycleOwner(lifecycleOwner);
		this.rowDate.setLifecycleOwner(lifecycleOwner);
		this.warningItem.setLifecycleOwner(lifecycleOwner);
		this.rowStatus.setLifecycleOwner(lifecycleOwner);
		this.rowBalance.setLifecycleOwner(lifecycleOwner);
		this.rowNote.setLifecycleOwner(lifecycleOwner);
		this.rowExtra.setLifecycleOwner(lifecycleOwner);
		this.rowStart.setLifecycleOwner(lifecycleOwner);
		this.rowEnd.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only id 28 is accepted, and its value is cast to Summary. Any other id returns false,
		// which tells the caller the variable was not set.
		if (28 == variableId) {
			setItem((Summary) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

}
