/*
 * Binds a vehicle detail screen. The constructor maps the inflated view tree into slots and
 * fields, and executeBindings fills key-figure cards, title/value rows, cost figures, a reminder
 * list and a picture from two LiveData values of a VehicleDataViewModel. Setters and LiveData
 * observers only set bits in mDirtyFlags under the lock and request a rebind. executeBindings
 * later copies and clears those bits, recomputes just the sections whose masks they hit, and
 * pushes the results into the views. Within a pass, extra bits in a local copy of the flags record
 * which branch each condition took, so later blocks format only values that will be shown. The
 * included bindings are invalidated, given the lifecycle owner, polled for pending work and
 * executed together with this binding.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import java.math.BigDecimal;
import java.util.Date;

import app.catalog.store.CatalogItem;
import app.format.ValueFormatter;
import app.list.ItemActionListener;
import app.units.UnitRegistry;
import app.data.model.VehicleInfo;
import app.viewmodel.VehicleDataViewModel;

/**
 * Binding for the detail screen. It fills included key-figure and title/value layouts from the
 * records and vehicle LiveData of a VehicleDataViewModel.
 */
public final class VehicleInfoBinding extends DetailFormBinding {
	/**
	 * 54 is the number of binding slots and must equal the count passed to mapBindings.
	 */
	public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(54);
	/**
	 * Keys are view ids and values are slot indexes in the bindings array. It is filled once in
	 * the static block below, before any instance is built.
	 */
	public static final SparseIntArray VIEW_IDS;
	// dirty flags; mDirtyFlags_1 holds the bits that do not fit into mDirtyFlags
	public long mDirtyFlags = -1L;
	public long mDirtyFlags_1 = -1L;
	/**
	 * Each of these 28 included bindings, together with pictureBinding, appears in
	 * hasPendingBindings, invalidateAll, setLifecycleOwner and the executeBindingsOn list at the
	 * end of executeBindings. A new include has to be added to all four, or its views will not
	 * refresh, report pending work or follow the lifecycle.
	 */
	public final LabelGroupBinding costFigure;
	public final LabelGroupBinding periodCostFigure;
	public final LabelGroupBinding distanceCostFigure;
	public final ListItemReminderListBindingBase reminderList;
	public final TextPairBinding ownerRow;
	public final TextPairBinding plateRow;
	public final TextPairBinding colorRow;
	public final TextPairBinding engineRow;
	public final TextPairBinding fuelRow;
	public final TextPairBinding mileageRow;
	public final TextPairBinding powerRow;
	public final TextPairBinding torqueRow;
	public final TextPairBinding weightRow;
	public final TextPairBinding insuranceRow;
	public final TextPairBinding taxRow;
	public final TextPairBinding inspectionRow;
	public final TextPairBinding serviceRow;
	public final TextPairBinding warrantyRow;
	public final TextPairBinding purchaseRow;
	public final TextPairBinding notesRow;
	public final LabelGroupBinding priceFigure;
	public final LabelGroupBinding odometerFigure;
	/**
	 * Not an include, so it holds no binding of its own. executeBindings only toggles its
	 * visibility, from upperCardVisibility.
	 */
	public final MaterialCardView priceCard;
	public final LabelGroupBinding valueFigure;
	public final LabelGroupBinding serviceFigure;
	public final LabelGroupBinding insuranceFigure;
	/**
	 * Visibility comes from lowerCardVisibility, which needs secondaryTracking to still be true
	 * after the tracking override in executeBindings.
	 */
	public final MaterialCardView reminderCard;
	public final LabelGroupBinding dueFigure;
	public final LabelGroupBinding nextFigure;
	public final LabelGroupBinding lastFigure;

	static {
		// Each call lists the layouts included under the view at the first index and the slots
		// they land in. For example, the view in slot 14 holds eight item_title_value includes in
		// slots 34 to 41.
		INCLUDES.setIncludes(1, new String[]{"listitem_reminderlist"}, new int[]{33}, new int[]{R.layout.listitem_reminderlist});
		INCLUDES.setIncludes(2, new String[]{"vehiclelistitem_vehiclepicture_image"}, new int[]{21}, new int[]{R.layout.vehiclelistitem_vehiclepicture_image});
		INCLUDES.setIncludes(3, new String[]{"item_keyfigure", "item_keyfigure"}, new int[]{22, 23},
				new int[]{R.layout.item_keyfigure, R.layout.item_keyfigure});
		INCLUDES.setIncludes(6, new String[]{"item_keyfigure", "item_keyfigure", "item_keyfigure"}, new int[]{24, 25, 26},
				new int[]{R.layout.item_keyfigure, R.layout.item_keyfigure, R.layout.item_keyfigure});
		INCLUDES.setIncludes(9, new String[]{"item_keyfigure", "item_keyfigure", "item_keyfigure"}, new int[]{27, 28, 29},
				new int[]{R.layout.item_keyfigure, R.layout.item_keyfigure, R.layout.item_keyfigure});
		INCLUDES.setIncludes(11, new String[]{"item_keyfigure", "item_keyfigure", "item_keyfigure"}, new int[]{30, 31, 32},
				new int[]{R.layout.item_keyfigure, R.layout.item_keyfigure, R.layout.item_keyfigure});
		INCLUDES.setIncludes(14,
				new String[]{"item_title_value", "item_title_value", "item_title_value", "item_title_value",
				"item_title_value", "item_title_value", "item_title_value", "item_title_value"},
				new int[]{34, 35, 36, 37, 38, 39, 40, 41},
				new int[]{R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value,
				R.layout.item_title_value});
		INCLUDES.setIncludes(16, new String[]{"item_title_value", "item_title_value", "item_title_value"},
				new int[]{42, 43, 44}, new int[]{R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value});
		INCLUDES.setIncludes(18, new String[]{"item_title_value", "item_title_value"}, new int[]{45, 46},
				new int[]{R.layout.item_title_value, R.layout.item_title_value});
		INCLUDES.setIncludes(20, new String[]{"item_title_value", "item_title_value", "item_title_value"},
				new int[]{47, 48, 49}, new int[]{R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value});

		// Slots 50 to 53 are located by view id rather than by binding tag, so they sit after the
		// 50 slots filled from tags and includes.
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(2131297353, 50);
		VIEW_IDS.put(2131297102, 51);
		VIEW_IDS.put(2131297103, 52);
		VIEW_IDS.put(R.id.vehiclelist_note, 53);
	}

	/**
	 * mapBindings fills the 54 slots from tagged views, from the includes listed in INCLUDES, and
	 * from the four views VIEW_IDS maps to slots 50 to 53.
	 */
	public VehicleInfoBinding(View root, DataBindingComponent bindingComponent) {
		// mapBindings returns an Object array with one entry per slot, 54 in all. The private
		// constructor below casts it entry by entry, so any layout change that moves a view must
		// be mirrored in those indexes.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, INCLUDES, VIEW_IDS));
	}

	/**
	 * Takes the already mapped array. The public constructor passes it straight through, so no
	 * view is looked up twice.
	 */
	private VehicleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 is the root NestedScrollView and slot 21 is the included picture layout. Each
		// cast must agree with the view type at that slot.
		super(bindingComponent, root, (TextView) bindings[10], (TextView) bindings[5], (TextView) bindings[8],
				(TextView) bindings[12], (NestedScrollView) bindings[0], (GridLayout) bindings[14],
				(TextView) bindings[13], (VehiclePictureBinding) bindings[21], (GridLayout) bindings[18],
				(TextView) bindings[17], (GridLayout) bindings[16], (TextView) bindings[15],
				(GridLayout) bindings[20], (TextView) bindings[19]);
		((LinearLayout) bindings[1]).setTag(null);
		((FlexboxLayout) bindings[11]).setTag(null);
		// setContainedBinding links each included binding to this one, so it is treated as part of
		// this binding.
		costFigure = (LabelGroupBinding) bindings[30];
		setContainedBinding(costFigure);
		periodCostFigure = (LabelGroupBinding) bindings[31];
		setContainedBinding(periodCostFigure);
		distanceCostFigure = (LabelGroupBinding) bindings[32];
		setContainedBinding(distanceCostFigure);
		// Slot 33 is the only include under view 1.
		reminderList = (ListItemReminderListBindingBase) bindings[33];
		setContainedBinding(reminderList);
		// Slots 34 to 41 are the eight title/value rows under grid view 14, and that grid is
		// handed to the super constructor.
		ownerRow = (TextPairBinding) bindings[34];
		setContainedBinding(ownerRow);
		plateRow = (TextPairBinding) bindings[35];
		setContainedBinding(plateRow);
		colorRow = (TextPairBinding) bindings[36];
		setContainedBinding(colorRow);
		engineRow = (TextPairBinding) bindings[37];
		setContainedBinding(engineRow);
		fuelRow = (TextPairBinding) bindings[38];
		setContainedBinding(fuelRow);
		mileageRow = (TextPairBinding) bindings[39];
		setContainedBinding(mileageRow);
		powerRow = (TextPairBinding) bindings[40];
		setContainedBinding(powerRow);
		torqueRow = (TextPairBinding) bindings[41];
		setContainedBinding(torqueRow);
		// Slots 42 to 44 sit under view 16, and slots 45 and 46 under view 18.
		weightRow = (TextPairBinding) bindings[42];
		setContainedBinding(weightRow);
		insuranceRow = (TextPairBinding) bindings[43];
		setContainedBinding(insuranceRow);
		taxRow = (TextPairBinding) bindings[44];
		setContainedBinding(taxRow);
		inspectionRow = (TextPairBinding) bindings[45];
		setContainedBinding(inspectionRow);
		serviceRow = (TextPairBinding) bindings[46];
		setContainedBinding(serviceRow);
		((LinearLayout) bindings[2]).setTag(null);
		// Slots 47 to 49 are the three rows under view 20.
		warrantyRow = (TextPairBinding) bindings[47];
		setContainedBinding(warrantyRow);
		purchaseRow = (TextPairBinding) bindings[48];
		setContainedBinding(purchaseRow);
		notesRow = (TextPairBinding) bindings[49];
		setContainedBinding(notesRow);
		((FlexboxLayout) bindings[3]).setTag(null);
		// Slots 22 and 23 are the two key-figure includes under flexbox view 3.
		priceFigure = (LabelGroupBinding) bindings[22];
		setContainedBinding(priceFigure);
		odometerFigure = (LabelGroupBinding) bindings[23];
		setContainedBinding(odometerFigure);
		priceCard = (MaterialCardView) bindings[4];
		priceCard.setTag(null);
		((FlexboxLayout) bindings[6]).setTag(null);
		// Slots 24 to 26 sit under flexbox view 6.
		valueFigure = (LabelGroupBinding) bindings[24];
		setContainedBinding(valueFigure);
		serviceFigure = (LabelGroupBinding) bindings[25];
		setContainedBinding(serviceFigure);
		insuranceFigure = (LabelGroupBinding) bindings[26];
		setContainedBinding(insuranceFigure);
		reminderCard = (MaterialCardView) bindings[7];
		reminderCard.setTag(null);
		((FlexboxLayout) bindings[9]).setTag(null);
		// Slots 27 to 29 sit under flexbox view 9.
		dueFigure = (LabelGroupBinding) bindings[27];
		setContainedBinding(dueFigure);
		nextFigure = (LabelGroupBinding) bindings[28];
		setContainedBinding(nextFigure);
		lastFigure = (LabelGroupBinding) bindings[29];
		setContainedBinding(lastFigure);
		// The binding tags were only needed by mapBindings to find these views; they are cleared
		// now that each view is held.
		balanceView.setTag(null);
		dateView.setTag(null);
		detailValue.setTag(null);
		detailScrollFlipper.setTag(null);
		scrollContainer.setTag(null);
		detailGrid.setTag(null);
		detailValue1.setTag(null);
		// pictureBinding is a field of the super class filled from slot 21. It is registered here
		// with the super fields rather than beside the other includes.
		setContainedBinding(pictureBinding);
		extraGrid.setTag(null);
		extraValue.setTag(null);
		footerGrid.setTag(null);
		footerValue.setTag(null);
		additionalGrid.setTag(null);
		additionalValue.setTag(null);
		// Stores this binding on the root view, so the binding can later be looked up from that
		// view.
		setRootTag(root);
		// invalidateAll replaces the initial -1 flags with bit 0x40 and requests the first bind.
		invalidateAll();
	}

	/**
	 * Runs one pass. It snapshots the flags, derives values section by section, pushes them into
	 * views and the included bindings, and then lets each included binding run its own pass. The
	 * sections depend on each other through marker bits set earlier in the same pass, so their
	 * order matters.
	 */
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		long dirtyFlags_1;
		// The flags are copied and cleared under the lock. A setter or LiveData change that
		// arrives during this pass then marks bits for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
			dirtyFlags_1 = mDirtyFlags_1;
			mDirtyFlags_1 = 0L;
		}
		// The three variables are read into locals once. A setter that runs during the pass then
		// cannot change a value halfway through the derivations.
		ItemActionListener item = this.item;
		View.OnClickListener summaryHandler = this.summaryHandler;
		VehicleDataViewModel detailData = this.detailData;
		// distanceCostText starts as null because only the positive distance-cost case assigns it
		// later. Every other local is assigned on each path before it is read.
		CharSequence distanceCostText = null;
		boolean secondaryTracking;
		int upperStartPresent;
		int trackingEnabled;
		int totalCostPresent;
		CharSequence secondDateRelativeText;
		String picturePath;
		CharSequence fourthDateText;
		String fourthText;
		String fifthText;
		CharSequence primaryAmountText;
		Integer pictureColor;
		CharSequence secondaryAmountText;
		CharSequence firstDateText;
		String intervalText;
		int lowerStartPositive;
		int totalCostPositive;
		int periodCostPositive;
		BigDecimal totalCost;
		CharSequence firstDateRelativeText;
		BigDecimal periodCost;
		Boolean hideTargets;
		CharSequence secondPriceText;
		CharSequence firstQuantityText;
		CharSequence secondQuantityText;
		CharSequence firstPriceText;
		CharSequence periodCostTitle;
		int upperTargetPositive;
		int upperStartPositive;
		int lowerTargetPositive;
		int distanceCostPositive;
		BigDecimal distanceCost;
		BigDecimal upperCurrent;
		CharSequence secondDateText;
		BigDecimal lowerStart;
		int upperCardVisibility;
		int periodCostVisibility;
		String unitDescription;
		CharSequence secondaryQuantityText;
		String secondIntervalText;
		int upperCurrentPositive;
		String costUnit;
		int distanceCostVisibility;
		CharSequence thirdDateText;
		int lowerCurrentPositive;
		int upperUnit;
		String thirdText;
		int upperCurrentZero;
		BigDecimal upperStart;
		int lowerCurrentZero;
		int lowerUnit;
		CatalogItem records;
		String secondText;
		String firstText;
		CharSequence distanceCostTitle;
		BigDecimal lowerCurrent;
		BigDecimal lowerTarget;
		BigDecimal upperTarget;
		LiveData vehicleLiveData;
		VehicleInfo vehicle;
		String quantityUnit;
		String upperUnitLabel;
		int targetVisibility;
		String lowerUnitLabel;
		int detailVisibility;
		int extraVisibility;
		int footerVisibility;
		int additionalVisibility;
		int recordsVisibility;
		// Stored bits: 0x1 records changed, 0x2 picture binding, 0x4 vehicle changed, 0x8 item,
		// 0x10 summary handler, 0x20 detailData, 0x40 full invalidation. 0x65 covers every change
		// that affects records or the vehicle.
		if ((0x65L & dirtyFlags) != 0L) {
			// A change that touches only the vehicle (0x4) fails this test and takes the else
			// branch below. That branch leaves the records views alone.
			long recordsBits = dirtyFlags & 0x61L;
			if (recordsBits != 0L) {
				LiveData recordsLiveData;
				// With a null detailData, null is registered under id 0, so no records observer
				// stays active and records become null.
				if (detailData != null) {
					recordsLiveData = detailData.secondaryVehicle;
				} else {
					recordsLiveData = null;
				}
				// Observer id 0 must match case 0 in onFieldChange, which sets bit 0x1 when the
				// records LiveData changes.
				updateLiveDataRegistration(0, recordsLiveData);
				if (recordsLiveData != null) {
					records = (CatalogItem) recordsLiveData.getValue();
				} else {
					records = null;
				}
				int hasRecords;
				if (records != null) {
					hasRecords = 1;
				} else {
					hasRecords = 0;
				}
				if (recordsBits != 0L) {
					// Bit 0x100 marks records present and 0x80 marks records missing. Only
					// recordsVisibility is used after this point.
					if (hasRecords != 0) {
						dirtyFlags |= 0x100L;
					} else {
						dirtyFlags |= 0x80L;
					}
				}
				if (hasRecords == 0) {
					recordsVisibility = 8;
				} else {
					recordsVisibility = 0;
				}
			} else {
				// The records views update only under mask 0x61, which is clear on this path, so
				// these defaults never reach a view.
				records = null;
				recordsVisibility = 0;
			}
			// 0x64 = 0x40 | 0x20 | 0x4. Vehicle-derived values are recomputed on full
			// invalidation, on a new detailData, or when the vehicle LiveData changes.
			long vehicleBits = dirtyFlags & 0x64L;
			if (vehicleBits != 0L) {
				if (detailData != null) {
					// The same null handling as for records: without detailData nothing is
					// observed under id 2 and vehicle stays null.
					vehicleLiveData = detailData.primaryVehicle;
				} else {
					vehicleLiveData = null;
				}
				// Observer id 2 must match case 2 in onFieldChange, which sets bit 0x4 when the
				// vehicle LiveData changes.
				updateLiveDataRegistration(2, vehicleLiveData);
				if (vehicleLiveData != null) {
					vehicle = (VehicleInfo) vehicleLiveData.getValue();
				} else {
					vehicle = null;
				}
				Integer lowerUnitBoxed;
				boolean hasExtra;
				Date fourthDate;
				Date thirdDate;
				Date firstDate;
				Date secondDate;
				int intervalUnit;
				int unitType;
				int trackingActive;
				BigDecimal firstQuantity;
				BigDecimal primaryAmount;
				Integer intervalLength;
				BigDecimal secondaryAmount;
				boolean hasFooter;
				BigDecimal secondPrice;
				String currency;
				int hasDetails;
				BigDecimal secondQuantity;
				BigDecimal firstPrice;
				int trackingDisabled;
				boolean hasAdditional;
				Integer secondIntervalLength;
				int secondIntervalUnit;
				if (vehicle != null) {
					// The detail grid shows when any of the five texts is non-empty or when
					// firstDate or fourthDate is set. TextUtils.isEmpty treats null as empty.
					if (TextUtils.isEmpty(vehicle.insurancePolicy2) && TextUtils.isEmpty(vehicle.insuranceLink)
							&& TextUtils.isEmpty(vehicle.insurancePolicyMemo) && TextUtils.isEmpty(vehicle.insuranceMemo)
							&& TextUtils.isEmpty(vehicle.insurancePolicy1) && vehicle.ownerSince == null
							&& vehicle.inspectionFirst == null) {
						hasDetails = 0;
					} else {
						hasDetails = 1;
					}
					// The root view's context supplies resources and locale to every
					// ValueFormatter call in this section.
					Context context = getRoot().getContext();
					Date firstDateValue = vehicle.ownerSince;
					if (firstDateValue != null) {
						// Relative dates are measured against thirdDate. A null first or second
						// date gives null text.
						firstDateRelativeText = ValueFormatter.formatRelativeDate(context, firstDateValue, vehicle.inspectionNextDpf, false);
					} else {
						firstDateRelativeText = null;
					}
					// Each vehicle field is copied into a local here, so the formatting below
					// never dereferences vehicle. The else branch gives each local the value a
					// missing vehicle implies: null for objects, and 0 or false for primitives.
					picturePath = vehicle.recordId;
					intervalLength = vehicle.maintenanceAlertDays;
					secondQuantity = vehicle.inspectionDate;
					firstText = vehicle.insurancePolicy2;
					secondDate = vehicle.inspectionNext;
					upperUnit = vehicle.fuelUnit;
					intervalUnit = vehicle.fuelTankSize;
					totalCost = vehicle.fuelTotalRate;
					currency = vehicle.licensePlate;
					Context secondContext = getRoot().getContext();
					Date secondDateValue = vehicle.inspectionNext;
					if (secondDateValue != null) {
						secondDateRelativeText = ValueFormatter.formatRelativeDate(secondContext, secondDateValue, vehicle.inspectionNextDpf, false);
					} else {
						secondDateRelativeText = null;
					}
					lowerUnitBoxed = vehicle.requestedFuelUnitQuality;
					upperStart = vehicle.auto0;
					upperCurrent = vehicle.fuelUsageConsumption;
					distanceCost = vehicle.fuelUsageTotalPerDay;
					thirdText = vehicle.insurancePolicyMemo;
					secondIntervalLength = vehicle.requestedFuelUnit;
					// A trackingMode of 0 or more counts as active, and exactly -1 counts as
					// disabled. A value below -1 is neither: with -2 the period cost figure is
					// hidden, but the price card stays visible.
					trackingActive = vehicle.maintenanceIntervalMonths >= 0 ? 1 : 0;
					unitType = vehicle.modelVersion;
					hasAdditional = vehicle.hasAdditionalDetails();
					trackingDisabled = vehicle.maintenanceIntervalMonths == -1 ? 1 : 0;
					hasFooter = vehicle.hasFooterDetails();
					periodCost = vehicle.fuelUsagePerDay;
					secondText = vehicle.insuranceLink;
					firstPrice = vehicle.inspectionNextExhaustOpacity;
					secondaryAmount = vehicle.odometerMax;
					lowerCurrent = vehicle.fuelTotalUsed;
					hideTargets = vehicle.fuelTypeExemption;
					hasExtra = vehicle.hasExtraDetails();
					lowerTarget = vehicle.fuelTotalPrice;
					fourthDate = vehicle.inspectionFirst;
					secondaryTracking = vehicle.hasSecondaryTracking();
					firstQuantity = vehicle.inspectionNextHu;
					thirdDate = vehicle.inspectionNextDpf;
					firstDate = vehicle.ownerSince;
					upperTarget = vehicle.fuelUsagePrice;
					secondPrice = vehicle.inspectionNextEmissionTest;
					fourthText = vehicle.insuranceMemo;
					lowerStart = vehicle.fuelUsageRate;
					fifthText = vehicle.insurancePolicy1;
					primaryAmount = vehicle.odometerMin;
					pictureColor = vehicle.vehicleIndex;
					secondIntervalUnit = vehicle.requestedFuelPricePerUnit;
				} else {
					secondDate = null;
					secondIntervalLength = null;
					currency = null;
					primaryAmount = null;
					secondPrice = null;
					intervalLength = null;
					secondQuantity = null;
					firstPrice = null;
					secondaryAmount = null;
					firstQuantity = null;
					totalCost = null;
					firstText = null;
					firstDateRelativeText = null;
					upperStart = null;
					secondDateRelativeText = null;
					distanceCost = null;
					thirdText = null;
					picturePath = null;
					upperCurrent = null;
					lowerUnitBoxed = null;
					periodCost = null;
					secondText = null;
					lowerCurrent = null;
					hideTargets = null;
					lowerTarget = null;
					fourthDate = null;
					thirdDate = null;
					firstDate = null;
					upperTarget = null;
					fourthText = null;
					lowerStart = null;
					fifthText = null;
					pictureColor = null;
					upperUnit = 0;
					intervalUnit = 0;
					unitType = 0;
					hasDetails = 0;
					trackingActive = 0;
					hasAdditional = false;
					trackingDisabled = 0;
					hasFooter = false;
					hasExtra = false;
					secondaryTracking = false;
					secondIntervalUnit = 0;
				}
				// Bits above 0x40 are local branch markers. Each records which side of a condition
				// this pass took, so later blocks know whether to format a value. They live only
				// in the local copy and are never written back to mDirtyFlags.
				if (vehicleBits != 0L) {
					// 1073741824 is 0x40000000 for details present and 536870912 is 0x20000000 for
					// none. The following pairs use the same scheme, with the larger bit for the
					// true side.
					dirtyFlags |= hasDetails != 0 ? 1073741824L : 536870912L;
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x1000000000 means trackingActive and 0x800000000 means not active.
					dirtyFlags |= trackingActive != 0 ? 68719476736L : 34359738368L;
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x400000000000000 means hasAdditional and 0x200000000000000 means not.
					dirtyFlags |= hasAdditional ? 288230376151711744L : 144115188075855872L;
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x100000 means tracking disabled (mode -1) and 0x80000 means not.
					dirtyFlags |= trackingDisabled != 0 ? 1048576L : 524288L;
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x400000000 means hasFooter and 0x200000000 means not.
					dirtyFlags |= hasFooter ? 17179869184L : 8589934592L;
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x40000000000000 means hasExtra and 0x20000000000000 means not.
					dirtyFlags |= hasExtra ? 18014398509481984L : 9007199254740992L;
				}
				// 0x4000000000000000 means hasSecondaryTracking and 0x2000000000000000 means not.
				// These bits hold the value from before the tracking override further down.
				dirtyFlags = (dirtyFlags & 0x64L) != 0L
						? dirtyFlags | (secondaryTracking ? 4611686018427387904L : 2305843009213693952L) : dirtyFlags;
				detailVisibility = hasDetails != 0 ? 0 : 8;
				// The same formatter is called again below for the second interval, with 1 in
				// place of 0 as the last argument.
				String intervalLengthText = ValueFormatter.formatTypeName(getRoot().getContext(), intervalLength, 0).toString();
				secondDateText = ValueFormatter.formatDateShort(secondDate);
				upperUnitLabel = ValueFormatter.getLongName(getRoot().getContext(), upperUnit);
				// The unit name and unit label come from two parallel string arrays, both indexed
				// by intervalUnit. A second pair of lookups uses secondIntervalUnit the same way.
				String intervalUnitName = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.vehicleinfo_tank_unit_names, intervalUnit);
				String intervalUnitLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.vehicleinfo_tank_unit_labels, intervalUnit);
				if (totalCost != null) {
					totalCostPresent = 1;
				} else {
					totalCostPresent = 0;
				}
				// A null lowerUnit unboxes to 0, matching upperUnit's default when there is no
				// vehicle.
				lowerUnit = ViewDataBinding.safeUnbox(lowerUnitBoxed);
				if (upperStart != null) {
					upperStartPresent = 1;
				} else {
					upperStartPresent = 0;
				}
				String secondIntervalLengthText = ValueFormatter.formatTypeName(getRoot().getContext(), secondIntervalLength, 1).toString();
				periodCostVisibility = trackingActive != 0 ? 0 : 8;
				// costUnit is shared by costFigure, periodCostFigure and distanceCostFigure.
				// quantityUnit is shared by priceFigure and odometerFigure.
				costUnit = ValueFormatter.formatWithUnit(getRoot().getContext(), unitType, currency);
				quantityUnit = ValueFormatter.getLongName(getRoot().getContext(), unitType);
				// unitName feeds only unitDescription, the text of balanceView.
				String unitName = ValueFormatter.getShortName(getRoot().getContext(), unitType);
				secondQuantityText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), secondQuantity, unitType);
				additionalVisibility = hasAdditional ? 0 : 8;
				if (trackingDisabled != 0) {
					upperCardVisibility = 8;
				} else {
					upperCardVisibility = 0;
				}
				// XOR with 1 swaps 0 and 1, so trackingEnabled is 1 unless trackingMode is -1.
				trackingEnabled = trackingDisabled ^ 1;
				footerVisibility = hasFooter ? 0 : 8;
				firstPriceText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), firstPrice, currency);
				secondaryAmountText = ValueFormatter.formatNumber(getRoot().getContext(), secondaryAmount);
				// secondaryAmount is formatted twice: as a plain number for odometerFigure and
				// with its unit for serviceRow.
				secondaryQuantityText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), secondaryAmount, unitType);
				// A null hideTargets unboxes to false, so targets are shown by default.
				boolean hideTargetsValue = ViewDataBinding.safeUnbox(hideTargets);
				if (hasExtra) {
					extraVisibility = 0;
				} else {
					extraVisibility = 8;
				}
				fourthDateText = ValueFormatter.formatDateShort(fourthDate);
				distanceCostVisibility = secondaryTracking ? 0 : 8;
				firstQuantityText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), firstQuantity, unitType);
				thirdDateText = ValueFormatter.formatDateShort(thirdDate);
				firstDateText = ValueFormatter.formatDateShort(firstDate);
				secondPriceText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), secondPrice, currency);
				primaryAmountText = ValueFormatter.formatNumber(getRoot().getContext(), primaryAmount);
				String secondIntervalUnitName = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.vehicleinfo_tank_unit_names, secondIntervalUnit);
				String secondIntervalUnitLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.vehicleinfo_tank_unit_labels, secondIntervalUnit);
				// 0x10000000000000 means totalCost present and 0x8000000000000 means absent.
				// Later, the absent bit lets periodCost decide hasCosts.
				if ((dirtyFlags & 0x64L) != 0L) {
					if (totalCostPresent != 0) {
						dirtyFlags |= 0x10000000000000L;
					} else {
						dirtyFlags |= 0x8000000000000L;
					}
				}
				// 0x4000000 means upperStart present and 0x2000000 means absent. Later, the absent
				// bit lets upperCurrent decide hasUpperValues.
				if ((dirtyFlags & 0x64L) != 0L) {
					if (upperStartPresent != 0) {
						dirtyFlags |= 0x4000000L;
					} else {
						dirtyFlags |= 0x2000000L;
					}
				}
				long vehicleBits2 = dirtyFlags & 0x64L;
				if (vehicleBits2 != 0L) {
					// In dirtyFlags_1, 0x40 means tracking not disabled and 0x20 means disabled.
					if (trackingDisabled == 0) {
						dirtyFlags_1 |= 0x40L;
					} else {
						dirtyFlags_1 |= 0x20L;
					}
				}
				if (vehicleBits2 != 0L) {
					// In dirtyFlags_1, 16 (0x10) means targets hidden and 8 means shown.
					dirtyFlags_1 |= hideTargetsValue ? 16L : 8L;
				}
				// A null amount counts as sign 0 here, so null and zero follow the same
				// not-positive path. BigDecimal signum ignores scale, so 0.00 also gives 0.
				int totalCostSign;
				if (totalCost != null) {
					totalCostSign = totalCost.signum();
				} else {
					totalCostSign = 0;
				}
				int upperStartSign;
				if (upperStart != null) {
					upperStartSign = upperStart.signum();
				} else {
					upperStartSign = 0;
				}
				int upperCurrentSign;
				if (upperCurrent != null) {
					upperCurrentSign = upperCurrent.signum();
				} else {
					upperCurrentSign = 0;
				}
				int distanceCostSign;
				if (distanceCost != null) {
					distanceCostSign = distanceCost.signum();
				} else {
					distanceCostSign = 0;
				}
				int periodCostSign;
				if (periodCost != null) {
					periodCostSign = periodCost.signum();
				} else {
					periodCostSign = 0;
				}
				int lowerCurrentSign;
				if (lowerCurrent != null) {
					lowerCurrentSign = lowerCurrent.signum();
				} else {
					lowerCurrentSign = 0;
				}
				int lowerTargetSign;
				if (lowerTarget != null) {
					lowerTargetSign = lowerTarget.signum();
				} else {
					lowerTargetSign = 0;
				}
				int upperTargetSign = upperTarget != null ? upperTarget.signum() : 0;
				int lowerStartSign = lowerStart != null ? lowerStart.signum() : 0;
				periodCostTitle = ValueFormatter.intervalTitle(getRoot().getContext(), intervalLength, intervalUnitName);
				// intervalText is built as this prefix plus the length text. A label L and a
				// length text T give "L: T".
				String intervalPrefix = intervalUnitLabel + ": ";
				lowerUnitLabel = ValueFormatter.getLongName(getRoot().getContext(), lowerUnit);
				// The string resource takes unitName as its format argument.
				unitDescription = getRoot().getContext().getString(R.string.vinfo_costs_per, unitName);
				// Hidden targets make insuranceFigure and lastFigure GONE, because both use
				// targetVisibility.
				targetVisibility = hideTargetsValue ? 8 : 0;
				distanceCostTitle = ValueFormatter.intervalTitle(getRoot().getContext(), secondIntervalLength, secondIntervalUnitName);
				String secondIntervalPrefix = secondIntervalUnitLabel + ": ";
				if (totalCostSign == 1) {
					totalCostPositive = 1;
				} else {
					totalCostPositive = 0;
				}
				if (upperStartSign == 1) {
					upperStartPositive = 1;
				} else {
					upperStartPositive = 0;
				}
				if (upperCurrentSign == 1) {
					upperCurrentPositive = 1;
				} else {
					upperCurrentPositive = 0;
				}
				// Zero and positive are tracked separately: a negative upperCurrent is neither, so
				// it is not shown as a value but still gets a trend icon.
				if (upperCurrentSign == 0) {
					upperCurrentZero = 1;
				} else {
					upperCurrentZero = 0;
				}
				if (distanceCostSign == 1) {
					distanceCostPositive = 1;
				} else {
					distanceCostPositive = 0;
				}
				if (periodCostSign == 1) {
					periodCostPositive = 1;
				} else {
					periodCostPositive = 0;
				}
				if (lowerCurrentSign == 0) {
					lowerCurrentZero = 1;
				} else {
					lowerCurrentZero = 0;
				}
				if (lowerCurrentSign == 1) {
					lowerCurrentPositive = 1;
				} else {
					lowerCurrentPositive = 0;
				}
				if (lowerTargetSign == 1) {
					lowerTargetPositive = 1;
				} else {
					lowerTargetPositive = 0;
				}
				if (upperTargetSign == 1) {
					upperTargetPositive = 1;
				} else {
					upperTargetPositive = 0;
				}
				if (lowerStartSign == 1) {
					lowerStartPositive = 1;
				} else {
					lowerStartPositive = 0;
				}
				if (vehicleBits2 != 0L) {
					// 0x10000 means totalCost positive and 0x8000 means not. The positive bit
					// gates the currency formatting further down.
					if (totalCostPositive != 0) {
						dirtyFlags |= 0x10000L;
					} else {
						dirtyFlags |= 0x8000L;
					}
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x1000000000000000 means upperStart positive and 0x800000000000000 means
					// not.
					if (upperStartPositive != 0) {
						dirtyFlags |= 0x1000000000000000L;
					} else {
						dirtyFlags |= 0x800000000000000L;
					}
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x1000 means upperCurrent positive and gates its formatting. 0x800 means
					// zero, negative or null.
					if (upperCurrentPositive != 0) {
						dirtyFlags |= 0x1000L;
					} else {
						dirtyFlags |= 0x800L;
					}
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					if (upperCurrentZero != 0) {
						dirtyFlags_1 |= 1L;
					} else {
						// 0x8000000000000000L is the sign bit, the last free bit of the long. It
						// marks upperCurrent as non-zero. The zero case, which includes null
						// because a null signum is taken as 0, spills into dirtyFlags_1 bit 1.
						dirtyFlags |= 0x8000000000000000L;
					}
				}
				long vehicleBits3 = dirtyFlags & 0x64L;
				if (vehicleBits3 != 0L) {
					// In dirtyFlags_1, 4 means distanceCost positive and 2 means not.
					if (distanceCostPositive != 0) {
						dirtyFlags_1 |= 4L;
					} else {
						dirtyFlags_1 |= 2L;
					}
				}
				if (vehicleBits3 != 0L) {
					if (periodCostPositive != 0) {
						// 0x100000000 means periodCost positive and 0x80000000 means not.
						dirtyFlags |= 0x100000000L;
					} else {
						dirtyFlags |= 0x80000000L;
					}
				}
				long vehicleBits4 = dirtyFlags & 0x64L;
				// In dirtyFlags_1, 0x100 means lowerCurrent is zero or null and 0x80 means
				// non-zero. The 0x80 bit drives the lower trend icon.
				dirtyFlags_1 = vehicleBits4 != 0L
						? lowerCurrentZero != 0 ? dirtyFlags_1 | 0x100L : dirtyFlags_1 | 0x80L : dirtyFlags_1;
				if (vehicleBits4 != 0L) {
					// 0x400000000000 means lowerCurrent positive and 0x200000000000 means not.
					if (lowerCurrentPositive != 0) {
						dirtyFlags |= 0x400000000000L;
					} else {
						dirtyFlags |= 0x200000000000L;
					}
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x40000000000 means lowerTarget positive and 0x20000000000 means not.
					if (lowerTargetPositive != 0) {
						dirtyFlags |= 0x40000000000L;
					} else {
						dirtyFlags |= 0x20000000000L;
					}
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x1000000000000 means upperTarget positive and 0x800000000000 means not.
					if (upperTargetPositive != 0) {
						dirtyFlags |= 0x1000000000000L;
					} else {
						dirtyFlags |= 0x800000000000L;
					}
				}
				if ((dirtyFlags & 0x64L) != 0L) {
					// 0x4000000000 means lowerStart positive and 0x2000000000 means not.
					if (lowerStartPositive != 0) {
						dirtyFlags |= 0x4000000000L;
					} else {
						dirtyFlags |= 0x2000000000L;
					}
				}
				intervalText = intervalPrefix + intervalLengthText;
				secondIntervalText = secondIntervalPrefix + secondIntervalLengthText;
			} else {
				upperCurrent = null;
				periodCost = null;
				costUnit = null;
				secondText = null;
				totalCost = null;
				lowerStart = null;
				distanceCostTitle = null;
				upperStart = null;
				distanceCost = null;
				firstText = null;
				secondIntervalText = null;
				intervalText = null;
				unitDescription = null;
				upperUnitLabel = null;
				primaryAmountText = null;
				vehicle = null;
				vehicleLiveData = null;
				quantityUnit = null;
				secondQuantityText = null;
				secondPriceText = null;
				thirdDateText = null;
				secondaryQuantityText = null;
				firstQuantityText = null;
				firstPriceText = null;
				secondDateText = null;
				firstDateRelativeText = null;
				firstDateText = null;
				lowerCurrent = null;
				hideTargets = null;
				lowerTarget = null;
				upperTarget = null;
				thirdText = null;
				lowerUnitLabel = null;
				secondaryAmountText = null;
				secondDateRelativeText = null;
				picturePath = null;
				fourthDateText = null;
				fourthText = null;
				fifthText = null;
				pictureColor = null;
				periodCostVisibility = 0;
				lowerUnit = 0;
				upperUnit = 0;
				upperCurrentPositive = 0;
				totalCostPositive = 0;
				periodCostPositive = 0;
				lowerStartPositive = 0;
				lowerTargetPositive = 0;
				lowerCurrentPositive = 0;
				upperTargetPositive = 0;
				upperStartPositive = 0;
				upperCurrentZero = 0;
				distanceCostPositive = 0;
				lowerCurrentZero = 0;
				targetVisibility = 0;
				upperCardVisibility = 0;
				upperStartPresent = 0;
				trackingEnabled = 0;
				totalCostPresent = 0;
				secondaryTracking = false;
				detailVisibility = 0;
				footerVisibility = 0;
				extraVisibility = 0;
				additionalVisibility = 0;
				periodCostTitle = null;
				distanceCostVisibility = 0;
			}
		} else {
			upperCurrent = null;
			periodCost = null;
			costUnit = null;
			secondText = null;
			totalCost = null;
			lowerStart = null;
			distanceCostTitle = null;
			upperStart = null;
			distanceCost = null;
			firstText = null;
			secondIntervalText = null;
			intervalText = null;
			unitDescription = null;
			upperUnitLabel = null;
			primaryAmountText = null;
			vehicle = null;
			vehicleLiveData = null;
			quantityUnit = null;
			secondQuantityText = null;
			secondPriceText = null;
			thirdDateText = null;
			secondaryQuantityText = null;
			firstQuantityText = null;
			firstPriceText = null;
			secondDateText = null;
			firstDateRelativeText = null;
			firstDateText = null;
			lowerCurrent = null;
			hideTargets = null;
			lowerTarget = null;
			upperTarget = null;
			thirdText = null;
			lowerUnitLabel = null;
			records = null;
			secondaryAmountText = null;
			secondDateRelativeText = null;
			picturePath = null;
			fourthDateText = null;
			fourthText = null;
			fifthText = null;
			pictureColor = null;
			periodCostVisibility = 0;
			lowerUnit = 0;
			upperUnit = 0;
			upperCurrentPositive = 0;
			totalCostPositive = 0;
			periodCostPositive = 0;
			lowerStartPositive = 0;
			lowerTargetPositive = 0;
			lowerCurrentPositive = 0;
			upperTargetPositive = 0;
			upperStartPositive = 0;
			upperCurrentZero = 0;
			distanceCostPositive = 0;
			lowerCurrentZero = 0;
			targetVisibility = 0;
			upperCardVisibility = 0;
			upperStartPresent = 0;
			trackingEnabled = 0;
			totalCostPresent = 0;
			secondaryTracking = false;
			detailVisibility = 0;
			footerVisibility = 0;
			extraVisibility = 0;
			additionalVisibility = 0;
			recordsVisibility = 0;
			periodCostTitle = null;
			distanceCostVisibility = 0;
		}
		int upperTrendIcon;
		// This runs only when upperCurrent is non-zero. The icon follows the sign of upperCurrent
		// compared with upperStart, and stays 0 when either is null.
		if ((dirtyFlags & 0x8000000000000000L) != 0L) {
			UnitRegistry unitRegistry = UnitRegistry.getInstance(getRoot().getContext());
			if (upperCurrent != null && upperStart != null) {
				// compareTo ignores scale and returns -1, 0 or 1. For example, upperCurrent 7.5
				// against upperStart 6 passes 1, while 2.0 against 2.00 passes 0.
				upperTrendIcon = unitRegistry.getArrowIcon(upperUnit, upperCurrent.compareTo(upperStart));
			} else {
				upperTrendIcon = 0;
			}
		} else {
			upperTrendIcon = 0;
		}
		CharSequence upperCurrentFormatted;
		// Formatting happens only for a positive upperCurrent. Any other value leaves the text
		// null.
		if ((dirtyFlags & 0x1000L) != 0L) {
			upperCurrentFormatted = ValueFormatter.formatNumber(getRoot().getContext(), upperCurrent);
		} else {
			upperCurrentFormatted = null;
		}
		int hasCosts;
		// Bit 0x8000000000000 means totalCost is null; in that case periodCost decides hasCosts.
		if ((dirtyFlags & 0x8000000000000L) != 0L && periodCost != null) {
			hasCosts = 1;
		} else {
			hasCosts = 0;
		}
		CharSequence distanceCostFormatted;
		// Bit 4 in dirtyFlags_1 means distanceCost is positive.
		if ((dirtyFlags_1 & 4L) != 0L) {
			distanceCostFormatted = ValueFormatter.formatCurrency(getRoot().getContext(), distanceCost);
		} else {
			distanceCostFormatted = null;
		}
		CharSequence upperStartFormatted;
		// Formatted only for a positive upperStart; a positive lowerStart is handled the same way
		// just below.
		if ((dirtyFlags & 0x1000000000000000L) != 0L) {
			upperStartFormatted = ValueFormatter.formatNumber(getRoot().getContext(), upperStart);
		} else {
			upperStartFormatted = null;
		}
		CharSequence lowerStartFormatted;
		if ((dirtyFlags & 0x4000000000L) != 0L) {
			lowerStartFormatted = ValueFormatter.formatNumber(getRoot().getContext(), lowerStart);
		} else {
			lowerStartFormatted = null;
		}
		int lowerTrendIcon;
		CharSequence lowerCurrentFormatted;
		CharSequence lowerTargetFormatted;
		CharSequence upperTargetFormatted;
		// 0x1440000000000 = 0x1000000000000 (upperTarget positive) | 0x400000000000 (lowerCurrent
		// positive) | 0x40000000000 (lowerTarget positive). dirtyFlags_1 0x80 means lowerCurrent
		// is non-zero. When none of these is set, nothing in this block needs formatting.
		if ((dirtyFlags & 0x1440000000000L) == 0L && (dirtyFlags_1 & 0x80L) == 0L) {
			upperTargetFormatted = null;
			lowerCurrentFormatted = null;
			lowerTargetFormatted = null;
			lowerTrendIcon = 0;
		} else {
			// The vehicle is read again from detailData. Registration stays under id 2, so vehicle
			// changes keep setting bit 0x4.
			if (detailData != null) {
				vehicleLiveData = detailData.primaryVehicle;
			}
			updateLiveDataRegistration(2, vehicleLiveData);
			if (vehicleLiveData != null) {
				vehicle = (VehicleInfo) vehicleLiveData.getValue();
			}
			// lowerCurrentBits is set when lowerCurrent is positive. Together with the non-zero
			// bit, it decides whether the value, the icon or both are needed.
			long lowerCurrentBits = dirtyFlags & 0x400000000000L;
			if (lowerCurrentBits == 0L && (dirtyFlags_1 & 0x80L) == 0L) {
				lowerCurrentFormatted = null;
				lowerTrendIcon = 0;
			} else {
				if (vehicle != null) {
					// lowerCurrent is read again from the same vehicle field that filled it in the
					// vehicle section.
					lowerCurrent = vehicle.fuelTotalUsed;
				}
				if ((dirtyFlags_1 & 0x80L) != 0L) {
					UnitRegistry unitRegistry = UnitRegistry.getInstance(getRoot().getContext());
					if (lowerCurrent != null && lowerStart != null) {
						// As for the upper card: for example, lowerCurrent 3 against lowerStart 5
						// passes -1 to getArrowIcon.
						lowerTrendIcon = unitRegistry.getArrowIcon(lowerUnit, lowerCurrent.compareTo(lowerStart));
					} else {
						lowerTrendIcon = 0;
					}
				} else {
					lowerTrendIcon = 0;
				}
				if (lowerCurrentBits != 0L) {
					lowerCurrentFormatted = ValueFormatter.formatNumber(getRoot().getContext(), lowerCurrent);
				} else {
					lowerCurrentFormatted = null;
				}
			}
			if ((dirtyFlags & 0x40000000000L) != 0L) {
				if (vehicle != null) {
					lowerTarget = vehicle.fuelTotalPrice;
				}
				lowerTargetFormatted = ValueFormatter.formatNumber(getRoot().getContext(), lowerTarget);
			} else {
				lowerTargetFormatted = null;
			}
			if ((dirtyFlags & 0x1000000000000L) != 0L) {
				if (vehicle != null) {
					upperTarget = vehicle.fuelUsagePrice;
				}
				upperTargetFormatted = ValueFormatter.formatNumber(getRoot().getContext(), upperTarget);
			} else {
				upperTargetFormatted = null;
			}
		}
		int hasUpperValues;
		// 0x2000000 means upperStart is null. In that case a non-null upperCurrent alone makes
		// hasUpperValues 1.
		if ((dirtyFlags & 0x2000000L) != 0L && upperCurrent != null) {
			hasUpperValues = 1;
		} else {
			hasUpperValues = 0;
		}
		// 0x10000 and 0x100000000 mean totalCost and periodCost are positive. Only then is the
		// currency formatted.
		CharSequence totalCostFormatted = (dirtyFlags & 0x10000L) != 0L
				? ValueFormatter.formatCurrency(getRoot().getContext(), totalCost) : null;
		CharSequence periodCostFormatted = (dirtyFlags & 0x100000000L) != 0L
				? ValueFormatter.formatCurrency(getRoot().getContext(), periodCost) : null;
		long trackingBits = dirtyFlags & 0x64L;
		// When trackingMode is -1, secondaryTracking is forced to false here, which later hides
		// the reminder card. distanceCostVisibility was already computed from the value before
		// this override.
		if (trackingBits != 0L) {
			if (trackingEnabled == 0) {
				secondaryTracking = false;
			}
			if (trackingBits != 0L) {
				if (secondaryTracking) {
					// 0x40000 means secondaryTracking is still true after the override, and
					// 0x20000 means false. The lower-card checks below key on 0x40000.
					dirtyFlags |= 0x40000L;
				} else {
					dirtyFlags |= 0x20000L;
				}
			}
		} else {
			secondaryTracking = false;
		}
		long valueBits = dirtyFlags & 0x64L;
		CharSequence upperCurrentText;
		if (valueBits != 0L) {
			// Only strictly positive values are shown. Zero, negative or null leaves the figure's
			// value null. For example, totalCost -5 has signum -1, so costFigure gets no value.
			upperCurrentText = upperCurrentPositive != 0 ? upperCurrentFormatted : null;
			if (totalCostPositive == 0) {
				totalCostFormatted = null;
			}
			// After this, hasUpperValues is 1 when either upperStart or upperCurrent is non-null.
			if (upperStartPresent != 0) {
				hasUpperValues = 1;
			}
			if (periodCostPositive == 0) {
				periodCostFormatted = null;
			}
			if (lowerStartPositive == 0) {
				lowerStartFormatted = null;
			}
			if (lowerTargetPositive == 0) {
				lowerTargetFormatted = null;
			}
			if (lowerCurrentPositive == 0) {
				lowerCurrentFormatted = null;
			}
			if (upperTargetPositive == 0) {
				upperTargetFormatted = null;
			}
			// After this, hasCosts is 1 when either totalCost or periodCost is non-null.
			if (totalCostPresent != 0) {
				hasCosts = 1;
			}
			if (upperStartPositive == 0) {
				upperStartFormatted = null;
			}
			// A zero or null upperCurrent gets no trend icon.
			if (upperCurrentZero != 0) {
				upperTrendIcon = 0;
			}
			// Worked case: distanceCost 12 has signum 1, so bit 4 is set, the currency text is
			// formatted and copied here. With 0 the text stays null.
			if (distanceCostPositive != 0) {
				distanceCostText = distanceCostFormatted;
			}
			// The same rule applies to the lower card: a zero or null lowerCurrent gets no trend
			// icon.
			if (lowerCurrentZero != 0) {
				lowerTrendIcon = 0;
			}
			if (valueBits != 0L) {
				// 0x1000000 means hasUpperValues and 0x800000 means neither upper value is
				// present. Only the latter lets upperTarget decide dateView.
				if (hasUpperValues != 0) {
					dirtyFlags |= 0x1000000L;
				} else {
					dirtyFlags |= 0x800000L;
				}
			}
			if ((dirtyFlags & 0x64L) != 0L) {
				// 0x4000 means hasCosts and 0x2000 means neither totalCost nor periodCost is
				// present.
				if (hasCosts != 0) {
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
		} else {
			distanceCostText = null;
			totalCostFormatted = null;
			periodCostFormatted = null;
			lowerStartFormatted = null;
			upperCurrentText = null;
			upperStartFormatted = null;
			upperTargetFormatted = null;
			lowerTargetFormatted = null;
			lowerCurrentFormatted = null;
			hasUpperValues = 0;
			lowerTrendIcon = 0;
			upperTrendIcon = 0;
			hasCosts = 0;
		}
		int hasAnyCost;
		// Bit 0x2000 means hasCosts is 0; in that case distanceCost decides whether the balance
		// text has anything to show.
		if ((dirtyFlags & 0x2000L) != 0L && distanceCost != null) {
			hasAnyCost = 1;
		} else {
			hasAnyCost = 0;
		}
		// targetBits is set only when upperStart and upperCurrent are both null, the one case in
		// which upperTarget can decide dateView.
		long targetBits = dirtyFlags & 0x800000L;
		boolean showTargets;
		if (targetBits != 0L) {
			if (detailData != null) {
				vehicleLiveData = detailData.primaryVehicle;
			}
			updateLiveDataRegistration(2, vehicleLiveData);
			if (vehicleLiveData != null) {
				vehicle = (VehicleInfo) vehicleLiveData.getValue();
			}
			if (vehicle != null) {
				// hideTargets is read again from the vehicle, and a null value unboxes to false as
				// before.
				hideTargets = vehicle.fuelTypeExemption;
			}
			boolean hideTargetsValue = ViewDataBinding.safeUnbox(hideTargets);
			showTargets = !hideTargetsValue;
			if (targetBits != 0L) {
				if (!hideTargetsValue) {
					// 0x400 means targets are shown for the dateView check and 0x200 means hidden.
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			if ((dirtyFlags & 0x80000000000L) != 0L) {
				if (!hideTargetsValue) {
					dirtyFlags |= 0x400000L;
				} else {
					dirtyFlags |= 0x200000L;
				}
			}
		} else {
			showTargets = false;
		}
		long lowerBits = dirtyFlags & 0x40000L;
		int hasLowerStart;
		// lowerBits is set only while secondaryTracking holds, so lower-card values are derived
		// only when the reminder card can show.
		if (lowerBits != 0L) {
			if (lowerStart != null) {
				hasLowerStart = 1;
			} else {
				hasLowerStart = 0;
			}
			if (lowerBits != 0L) {
				if (hasLowerStart != 0) {
					// 0x100000000000000 means lowerStart present and 0x80000000000000 means
					// absent. The absent bit lets lowerCurrent decide hasLowerValues just below.
					dirtyFlags |= 0x100000000000000L;
				} else {
					dirtyFlags |= 0x80000000000000L;
				}
			}
		} else {
			hasLowerStart = 0;
		}
		long costBits = dirtyFlags & 0x64L;
		int balanceVisibility;
		if (costBits != 0L) {
			// balanceView shows when any of totalCost, periodCost or distanceCost is non-null,
			// even if that value is zero or negative.
			if (hasCosts != 0) {
				hasAnyCost = 1;
			}
			if (costBits != 0L) {
				// 268435456 is 0x10000000 for some cost present and 134217728 is 0x8000000 for
				// none.
				dirtyFlags |= hasAnyCost != 0 ? 268435456L : 134217728L;
			}
			// Worked case: totalCost and periodCost null but distanceCost 0. hasCosts is 0, bit
			// 0x2000 is set, distanceCost is non-null, so hasAnyCost is 1 and balanceView shows.
			if (hasAnyCost == 0) {
				balanceVisibility = 8;
			} else {
				balanceVisibility = 0;
			}
		} else {
			balanceVisibility = 0;
		}
		int hasLowerValues;
		if ((dirtyFlags & 0x80000000000000L) != 0L) {
			if (detailData != null) {
				vehicleLiveData = detailData.primaryVehicle;
			}
			updateLiveDataRegistration(2, vehicleLiveData);
			if (vehicleLiveData != null) {
				vehicle = (VehicleInfo) vehicleLiveData.getValue();
			}
			// Worked case: lowerStart null and fuelTotalUsed 80 give hasLowerValues 1, so the
			// reminder card can show without any target.
			if ((vehicle != null ? vehicle.fuelTotalUsed : lowerCurrent) != null) {
				hasLowerValues = 1;
			} else {
				hasLowerValues = 0;
			}
		} else {
			hasLowerValues = 0;
		}
		long lowerBits2 = dirtyFlags & 0x40000L;
		// After this block, hasLowerValues is 1 when lowerStart or lowerCurrent is non-null, and 0
		// whenever secondaryTracking is false.
		if (lowerBits2 != 0L) {
			if (hasLowerStart != 0) {
				hasLowerValues = 1;
			}
			if (lowerBits2 != 0L) {
				if (hasLowerValues != 0) {
					// 0x100000000000 means lower values present and 0x80000000000 means none. The
					// none bit is what lets lowerTarget decide the card.
					dirtyFlags |= 0x100000000000L;
				} else {
					dirtyFlags |= 0x80000000000L;
				}
			}
		} else {
			hasLowerValues = 0;
		}
		// The hide-targets check is repeated here. Bit 0x80000000000 (neither lowerStart nor
		// lowerCurrent set) is only set just above, after the earlier check had already run.
		if ((dirtyFlags & 0x80000000000L) != 0L) {
			if (detailData != null) {
				vehicleLiveData = detailData.primaryVehicle;
			}
			updateLiveDataRegistration(2, vehicleLiveData);
			vehicle = vehicleLiveData != null ? (VehicleInfo) vehicleLiveData.getValue() : vehicle;
			boolean hideTargetsValue = ViewDataBinding.safeUnbox(vehicle != null ? vehicle.fuelTypeExemption : hideTargets);
			showTargets = !hideTargetsValue;
			if ((dirtyFlags & 0x800000L) != 0L) {
				if (!hideTargetsValue) {
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			if ((dirtyFlags & 0x80000000000L) != 0L) {
				if (!hideTargetsValue) {
					dirtyFlags |= 0x400000L;
				} else {
					dirtyFlags |= 0x200000L;
				}
			}
		}
		int showLowerCard;
		// 0x400000 means targets are not hidden for the lower card. A non-null lowerTarget then
		// makes the card a candidate.
		if ((dirtyFlags & 0x400000L) != 0L && (vehicle != null ? vehicle.fuelTotalPrice : lowerTarget) != null) {
			showLowerCard = 1;
		} else {
			showLowerCard = 0;
		}
		int showDate;
		if ((dirtyFlags & 0x400L) != 0L && (vehicle != null ? vehicle.fuelUsagePrice : upperTarget) != null) {
			showDate = 1;
		} else {
			showDate = 0;
		}
		// dateView shows when upperStart or upperCurrent is non-null. Failing both, it shows when
		// targets are not hidden and upperTarget is non-null.
		if ((dirtyFlags & 0x800000L) == 0L || !showTargets) {
			showDate = 0;
		}
		// The lower card follows the same target rule as dateView: the target path counts only
		// when no lower value exists and targets are shown.
		if ((dirtyFlags & 0x80000000000L) == 0L || !showTargets) {
			showLowerCard = 0;
		}
		long dateBits = dirtyFlags & 0x64L;
		int dateVisibility;
		if (dateBits != 0L) {
			if (hasUpperValues != 0) {
				showDate = 1;
			}
			if (dateBits != 0L) {
				// 1099511627776 is 0x10000000000 for a shown date and 549755813888 is 0x8000000000
				// for hidden.
				dirtyFlags |= showDate != 0 ? 1099511627776L : 549755813888L;
			}
			// Worked case: upperStart and upperCurrent null, hideTargets false and upperTarget 40.
			// Bit 0x800000 is set, showTargets is true, 0x400 is set, so showDate is 1 and
			// dateView is visible. With hideTargets true it becomes GONE.
			if (showDate == 0) {
				dateVisibility = 8;
			} else {
				dateVisibility = 0;
			}
		} else {
			dateVisibility = 0;
		}
		// The reminder card shows only when secondaryTracking holds after the tracking override.
		// It also needs lowerStart or lowerCurrent to be non-null, or targets not hidden with
		// lowerTarget non-null.
		if ((dirtyFlags & 0x40000L) != 0L) {
			if (hasLowerValues != 0) {
				showLowerCard = 1;
			}
		} else {
			showLowerCard = 0;
		}
		long lowerCardBits = dirtyFlags & 0x64L;
		int lowerCardVisibility;
		if (lowerCardBits != 0L) {
			// Worked case: trackingMode -1 forces secondaryTracking false earlier, so reminderCard
			// is GONE even when lowerStart and lowerCurrent are set.
			if (!secondaryTracking) {
				showLowerCard = 0;
			}
			if (lowerCardBits != 0L) {
				// 1125899906842624 is 0x4000000000000 for a shown lower card and 562949953421312
				// is 0x2000000000000 for hidden.
				dirtyFlags |= showLowerCard != 0 ? 1125899906842624L : 562949953421312L;
			}
			lowerCardVisibility = showLowerCard != 0 ? 0 : 8;
		} else {
			lowerCardVisibility = 0;
		}
		// Every view fed from the vehicle is refreshed together whenever bits 0x40, 0x20 or 0x4
		// are set.
		if ((dirtyFlags & 0x64L) != 0L) {
			costFigure.setUnit(costUnit);
			costFigure.setValue(totalCostFormatted);
			periodCostFigure.getRoot().setVisibility(periodCostVisibility);
			periodCostFigure.setUnit(costUnit);
			periodCostFigure.setTitle(periodCostTitle);
			periodCostFigure.setValue(periodCostFormatted);
			distanceCostFigure.getRoot().setVisibility(distanceCostVisibility);
			distanceCostFigure.setUnit(costUnit);
			distanceCostFigure.setTitle(distanceCostTitle);
			distanceCostFigure.setValue(distanceCostText);
			// Each row's subtitle comes from one vehicle-derived text, while its title is set only
			// under bit 0x40 further down. A null subtitle reaches the row as null.
			ownerRow.setSubtitle(firstText);
			plateRow.setSubtitle(secondText);
			colorRow.setSubtitle(thirdText);
			engineRow.setSubtitle(fourthText);
			fuelRow.setSubtitle(fifthText);
			mileageRow.setSubtitle(firstDateText);
			powerRow.setSubtitle(firstDateRelativeText);
			torqueRow.setSubtitle(fourthDateText);
			weightRow.setSubtitle(secondDateText);
			insuranceRow.setSubtitle(firstPriceText);
			taxRow.setSubtitle(firstQuantityText);
			inspectionRow.setSubtitle(secondDateRelativeText);
			serviceRow.setSubtitle(secondaryQuantityText);
			warrantyRow.setSubtitle(thirdDateText);
			purchaseRow.setSubtitle(secondPriceText);
			notesRow.setSubtitle(secondQuantityText);
			priceFigure.setUnit(quantityUnit);
			priceFigure.setValue(primaryAmountText);
			odometerFigure.setUnit(quantityUnit);
			odometerFigure.setValue(secondaryAmountText);
			priceCard.setVisibility(upperCardVisibility);
			valueFigure.setSubtitle(upperUnitLabel);
			valueFigure.setValue(upperStartFormatted);
			// A trend icon of 0 is passed on as is, for a zero, null or missing comparison value.
			serviceFigure.setIcon(upperTrendIcon);
			serviceFigure.setSubtitle(upperUnitLabel);
			serviceFigure.setValue(upperCurrentText);
			insuranceFigure.getRoot().setVisibility(targetVisibility);
			insuranceFigure.setSubtitle(upperUnitLabel);
			insuranceFigure.setValue(upperTargetFormatted);
			reminderCard.setVisibility(lowerCardVisibility);
			dueFigure.setSubtitle(lowerUnitLabel);
			dueFigure.setValue(lowerStartFormatted);
			nextFigure.setIcon(lowerTrendIcon);
			nextFigure.setSubtitle(lowerUnitLabel);
			nextFigure.setValue(lowerCurrentFormatted);
			lastFigure.getRoot().setVisibility(targetVisibility);
			lastFigure.setSubtitle(lowerUnitLabel);
			lastFigure.setValue(lowerTargetFormatted);
			// TextViewBindingAdapter.setText changes the text only when it differs from the text
			// already shown.
			TextViewBindingAdapter.setText(this.balanceView, unitDescription);
			this.balanceView.setVisibility(balanceVisibility);
			TextViewBindingAdapter.setText(this.dateView, intervalText);
			this.dateView.setVisibility(dateVisibility);
			TextViewBindingAdapter.setText(this.detailValue, secondIntervalText);
			this.detailGrid.setVisibility(detailVisibility);
			this.detailValue1.setVisibility(detailVisibility);
			// The picture gets recordId as its path and vehicleIndex as its position. Both are
			// null when there is no vehicle.
			this.pictureBinding.setPictureUrl(picturePath);
			this.pictureBinding.setPosition(pictureColor);
			this.extraGrid.setVisibility(extraVisibility);
			this.extraValue.setVisibility(extraVisibility);
			this.footerGrid.setVisibility(footerVisibility);
			this.footerValue.setVisibility(footerVisibility);
			this.additionalGrid.setVisibility(additionalVisibility);
			this.additionalValue.setVisibility(additionalVisibility);
		}
		// Titles, icons and picture styling depend on no variable, so they are set only on full
		// invalidation. The upper and lower cards share the same three title resources in the same
		// order.
		if ((dirtyFlags & 0x40L) != 0L) {
			costFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_all_costs));
			reminderList.setHighlighted(false);
			ownerRow.setTitle(getRoot().getResources().getString(R.string.vinfo_licence_number));
			plateRow.setTitle(getRoot().getResources().getString(R.string.vinfo_ident_number));
			colorRow.setTitle(getRoot().getResources().getString(R.string.vinfo_engine));
			engineRow.setTitle(getRoot().getResources().getString(R.string.vinfo_insurance));
			fuelRow.setTitle(getRoot().getResources().getString(R.string.vinfo_notes));
			mileageRow.setTitle(getRoot().getResources().getString(R.string.vinfo_first_registration));
			powerRow.setTitle(getRoot().getResources().getString(R.string.vinfo_age));
			torqueRow.setTitle(getRoot().getResources().getString(R.string.vinfo_manufactured));
			weightRow.setTitle(getRoot().getResources().getString(R.string.vinfo_purchase_date));
			insuranceRow.setTitle(getRoot().getResources().getString(R.string.vinfo_purchase_price));
			taxRow.setTitle(getRoot().getResources().getString(R.string.vinfo_purchase_odometer));
			inspectionRow.setTitle(getRoot().getResources().getString(R.string.vinfo_owned_for));
			serviceRow.setTitle(getRoot().getResources().getString(R.string.vinfo_owned_distance));
			warrantyRow.setTitle(getRoot().getResources().getString(R.string.vinfo_sale_date));
			purchaseRow.setTitle(getRoot().getResources().getString(R.string.vinfo_sale_price));
			notesRow.setTitle(getRoot().getResources().getString(R.string.vinfo_sale_odometer));
			priceFigure.setIcon(R.drawable.ic_keyfig_odometer);
			priceFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_odometer));
			odometerFigure.setIcon(R.drawable.ic_keyfig_distance);
			odometerFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_distance_driven));
			valueFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_average));
			serviceFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_last));
			insuranceFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_onboard));
			dueFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_average));
			nextFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_last));
			lastFigure.setTitle(getRoot().getResources().getString(R.string.vinfo_onboard));
			// The picture's checked state and placeholder size are fixed values, so like the
			// titles they are pushed only on full invalidation.
			this.pictureBinding.setChecked(Boolean.TRUE);
			this.pictureBinding.setPlaceholderSize(getRoot().getResources().getDimension(R.dimen.vehicle_info_picture_size));
		}
		// 0x61 = invalidation, a new detailData, or a records change. Null records hide both the
		// reminder list and detailScrollFlipper, since 8 is View.GONE and 0 is View.VISIBLE.
		if ((dirtyFlags & 0x61L) != 0L) {
			reminderList.getRoot().setVisibility(recordsVisibility);
			reminderList.setAccount(records);
			this.detailScrollFlipper.setVisibility(recordsVisibility);
		}
		// 0x48 = invalidation or a new item.
		if ((dirtyFlags & 0x48L) != 0L) {
			reminderList.setSummary(item);
		}
		// 0x50 = invalidation or a new summary handler.
		if ((dirtyFlags & 0x50L) != 0L) {
			this.pictureBinding.setClickListener(summaryHandler);
		}
		// Included bindings run after this binding has pushed values into them, so they apply
		// those values in the same pass.
		ViewDataBinding.executeBindingsOn(this.pictureBinding);
		ViewDataBinding.executeBindingsOn(priceFigure);
		ViewDataBinding.executeBindingsOn(odometerFigure);
		ViewDataBinding.executeBindingsOn(valueFigure);
		ViewDataBinding.executeBindingsOn(serviceFigure);
		ViewDataBinding.executeBindingsOn(insuranceFigure);
		ViewDataBinding.executeBindingsOn(dueFigure);
		ViewDataBinding.executeBindingsOn(nextFigure);
		ViewDataBinding.executeBindingsOn(lastFigure);
		ViewDataBinding.executeBindingsOn(costFigure);
		ViewDataBinding.executeBindingsOn(periodCostFigure);
		ViewDataBinding.executeBindingsOn(distanceCostFigure);
		ViewDataBinding.executeBindingsOn(reminderList);
		ViewDataBinding.executeBindingsOn(ownerRow);
		ViewDataBinding.executeBindingsOn(plateRow);
		ViewDataBinding.executeBindingsOn(colorRow);
		ViewDataBinding.executeBindingsOn(engineRow);
		ViewDataBinding.executeBindingsOn(fuelRow);
		ViewDataBinding.executeBindingsOn(mileageRow);
		ViewDataBinding.executeBindingsOn(powerRow);
		ViewDataBinding.executeBindingsOn(torqueRow);
		ViewDataBinding.executeBindingsOn(weightRow);
		ViewDataBinding.executeBindingsOn(insuranceRow);
		ViewDataBinding.executeBindingsOn(taxRow);
		ViewDataBinding.executeBindingsOn(inspectionRow);
		ViewDataBinding.executeBindingsOn(serviceRow);
		ViewDataBinding.executeBindingsOn(warrantyRow);
		ViewDataBinding.executeBindingsOn(purchaseRow);
		ViewDataBinding.executeBindingsOn(notesRow);
	}

	/**
	 * This binding's own flags are read under the lock; included bindings are asked outside it.
	 * Any pending child counts as pending.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			if (mDirtyFlags_1 != 0) {
				return true;
			}
		}
		// The checks stop at the first pending child. Their order does not change the result, only
		// how many children are asked.
		if (pictureBinding.hasPendingBindings()) {
			return true;
		}
		if (priceFigure.hasPendingBindings()) {
			return true;
		}
		if (odometerFigure.hasPendingBindings()) {
			return true;
		}
		if (valueFigure.hasPendingBindings()) {
			return true;
		}
		if (serviceFigure.hasPendingBindings()) {
			return true;
		}
		if (insuranceFigure.hasPendingBindings()) {
			return true;
		}
		if (dueFigure.hasPendingBindings()) {
			return true;
		}
		if (nextFigure.hasPendingBindings()) {
			return true;
		}
		if (lastFigure.hasPendingBindings()) {
			return true;
		}
		if (costFigure.hasPendingBindings()) {
			return true;
		}
		if (periodCostFigure.hasPendingBindings()) {
			return true;
		}
		if (distanceCostFigure.hasPendingBindings()) {
			return true;
		}
		if (reminderList.hasPendingBindings()) {
			return true;
		}
		if (ownerRow.hasPendingBindings()) {
			return true;
		}
		if (plateRow.hasPendingBindings()) {
			return true;
		}
		if (colorRow.hasPendingBindings()) {
			return true;
		}
		if (engineRow.hasPendingBindings()) {
			return true;
		}
		if (fuelRow.hasPendingBindings()) {
			return true;
		}
		if (mileageRow.hasPendingBindings()) {
			return true;
		}
		if (powerRow.hasPendingBindings()) {
			return true;
		}
		if (torqueRow.hasPendingBindings()) {
			return true;
		}
		if (weightRow.hasPendingBindings()) {
			return true;
		}
		if (insuranceRow.hasPendingBindings()) {
			return true;
		}
		if (taxRow.hasPendingBindings()) {
			return true;
		}
		if (inspectionRow.hasPendingBindings()) {
			return true;
		}
		if (serviceRow.hasPendingBindings()) {
			return true;
		}
		if (warrantyRow.hasPendingBindings()) {
			return true;
		}
		if (purchaseRow.hasPendingBindings()) {
			return true;
		}
		if (notesRow.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	/**
	 * Only bit 0x40 is needed, because every section's mask includes it. mDirtyFlags_1 is cleared
	 * because no setter or observer ever sets its bits. Included bindings are invalidated too, so
	 * their views refresh on the next pass.
	 */
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x40L;
			mDirtyFlags_1 = 0L;
		}
		// Each child resets its own flags and requests its own rebind.
		pictureBinding.invalidateAll();
		priceFigure.invalidateAll();
		odometerFigure.invalidateAll();
		valueFigure.invalidateAll();
		serviceFigure.invalidateAll();
		insuranceFigure.invalidateAll();
		dueFigure.invalidateAll();
		nextFigure.invalidateAll();
		lastFigure.invalidateAll();
		costFigure.invalidateAll();
		periodCostFigure.invalidateAll();
		distanceCostFigure.invalidateAll();
		reminderList.invalidateAll();
		ownerRow.invalidateAll();
		plateRow.invalidateAll();
		colorRow.invalidateAll();
		engineRow.invalidateAll();
		fuelRow.invalidateAll();
		mileageRow.invalidateAll();
		powerRow.invalidateAll();
		torqueRow.invalidateAll();
		weightRow.invalidateAll();
		insuranceRow.invalidateAll();
		taxRow.invalidateAll();
		inspectionRow.invalidateAll();
		serviceRow.invalidateAll();
		warrantyRow.invalidateAll();
		purchaseRow.invalidateAll();
		notesRow.invalidateAll();
		// Called after the flags are set, so the requested pass sees bit 0x40 and runs every
		// section.
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field ids follow the updateLiveDataRegistration ids: 0 is the records LiveData and
		// 2 the vehicle LiveData. Only fieldId 0 counts as a change. Returning true lets the
		// framework schedule a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeStateBackground(fieldId);
			// Id 1 goes to onChangePictureBinding, which marks bit 0x2.
			case 1 :
				return onChangePictureBinding(fieldId);
			case 2 :
				// Bit 0x4 is part of masks 0x64 and 0x65, so a vehicle change reruns every
				// vehicle-derived view but not the records views.
				if (fieldId == 0) {
					synchronized (this) {
						mDirtyFlags |= 0x4L;
					}
					return true;
				}
				return false;
		}
		return false;
	}

	/**
	 * Id 32 must equal the id that setVariable routes to this setter.
	 */
	@Override
	public final void setSummaryHandler(ItemActionListener Item) {
		// The listener is stored in the item field. Bit 0x8 later passes it to
		// reminderList.setSummary.
		this.item = Item;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		// Notifies property observers first, then schedules the pass that applies the new value.
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	/**
	 * Id 33 must equal the id that setVariable routes to this setter.
	 */
	@Override
	public final void setClickHandler(View.OnClickListener SummaryHandler) {
		// Stored in summaryHandler. Bit 0x10 later hands it to pictureBinding as its click
		// listener.
		this.summaryHandler = SummaryHandler;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}

	/**
	 * Id 62 must equal the id that setVariable routes to this setter. Bit 0x20 reruns both the
	 * records and the vehicle sections, because the LiveData sources come from detailData.
	 */
	@Override
	public final void setDetailData(VehicleDataViewModel DetailData) {
		// Replacing detailData re-registers both LiveData observers on the next pass, because mask
		// 0x20 reaches both updateLiveDataRegistration calls.
		this.detailData = DetailData;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(62);
		super.requestRebind();
	}

	/**
	 * Every included binding gets the same owner, so their LiveData observers follow this
	 * binding's lifecycle.
	 */
	@Override
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// The parent's own LiveData registrations follow the owner first, then each child gets the
		// same owner.
		super.setLifecycleOwner(lifecycleOwner);
		pictureBinding.setLifecycleOwner(lifecycleOwner);
		priceFigure.setLifecycleOwner(lifecycleOwner);
		odometerFigure.setLifecycleOwner(lifecycleOwner);
		valueFigure.setLifecycleOwner(lifecycleOwner);
		serviceFigure.setLifecycleOwner(lifecycleOwner);
		insuranceFigure.setLifecycleOwner(lifecycleOwner);
		dueFigure.setLifecycleOwner(lifecycleOwner);
		nextFigure.setLifecycleOwner(lifecycleOwner);
		lastFigure.setLifecycleOwner(lifecycleOwner);
		costFigure.setLifecycleOwner(lifecycleOwner);
		periodCostFigure.setLifecycleOwner(lifecycleOwner);
		distanceCostFigure.setLifecycleOwner(lifecycleOwner);
		reminderList.setLifecycleOwner(lifecycleOwner);
		ownerRow.setLifecycleOwner(lifecycleOwner);
		plateRow.setLifecycleOwner(lifecycleOwner);
		colorRow.setLifecycleOwner(lifecycleOwner);
		engineRow.setLifecycleOwner(lifecycleOwner);
		fuelRow.setLifecycleOwner(lifecycleOwner);
		mileageRow.setLifecycleOwner(lifecycleOwner);
		powerRow.setLifecycleOwner(lifecycleOwner);
		torqueRow.setLifecycleOwner(lifecycleOwner);
		weightRow.setLifecycleOwner(lifecycleOwner);
		insuranceRow.setLifecycleOwner(lifecycleOwner);
		taxRow.setLifecycleOwner(lifecycleOwner);
		inspectionRow.setLifecycleOwner(lifecycleOwner);
		serviceRow.setLifecycleOwner(lifecycleOwner);
		warrantyRow.setLifecycleOwner(lifecycleOwner);
		purchaseRow.setLifecycleOwner(lifecycleOwner);
		notesRow.setLifecycleOwner(lifecycleOwner);
	}

	/**
	 * Unknown ids return false and leave the binding unchanged.
	 */
	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// A value of the wrong type throws ClassCastException at the cast. null passes every cast
		// and clears the stored variable.
		if (32 == variableId) {
			setSummaryHandler((ItemActionListener) variable);
		}
		else if (33 == variableId) {
			setClickHandler((View.OnClickListener) variable);
		}
		else if (62 == variableId) {
			setDetailData((VehicleDataViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Sets bit 0x2 when the included picture binding reports field 0, and returns true from inside
	 * the lock. Other field ids leave the flags unchanged and return false.
	 */
	public final boolean onChangePictureBinding(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Bit 0x1 is part of masks 0x61 and 0x65, so a records change reruns only the records section,
	 * not the vehicle views.
	 */
	public final boolean onChangeStateBackground(int fieldId) {
		// Reached through id 0, the records LiveData registered in the records section of
		// executeBindings.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}
}
