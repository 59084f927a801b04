/*
 * Binds a Summary record onto a detail screen made of a toolbar, a colored avatar, three grids of
 * included title/value rows and a warning item. setItem marks dirty bit 0x2 and invalidateAll sets
 * bit 0x4. executeBindings copies and clears these bits under the lock, derives strings, colors
 * and titles from the item through ValueFormatter and UnitRegistry, and writes them into the row
 * bindings before executing each child binding. Extra bits added during a pass decide which item
 * fields are read, so an incomplete summary gets its status text in place of consumption. Children
 * are invalidated, queried for pending work and given the lifecycle owner along with this binding.
 */
package app.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;

import java.math.BigDecimal;
import java.util.Date;

import de.garlavik.android.R;
import billing.Summary;
import app.format.ValueFormatter;
import app.text.StringJoiner;
import app.units.UnitRegistry;

public final class SummaryBinding extends MainLayoutBinding  {
  /**
   * 23 is the number of binding slots and must equal the count passed to mapBindings in the
   * constructor. Each setIncludes call names a parent view slot, the included layout names, the
   * slots their bindings land in, and their layout resources.
   */
  public static final IncludedLayouts sIncludes = new IncludedLayouts(23);
  public static final SparseIntArray sViewsWithIds;
  static {
    // View slot 3 holds five includes in slots 6 to 10; slot 8 uses item_warning and is later cast
    // to TextPairBinding2, while the others become title/value rows.
    sIncludes.setIncludes(3, 
            new String[] {"item_title_value", "item_title_value", "item_warning", "item_title_value", "item_title_value"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {R.layout.item_title_value, R.layout.item_title_value, R.layout.item_warning, R.layout.item_title_value, R.layout.item_title_value});
    // View slot 4 holds the costs, costs-per-distance and price-per-unit rows in slots 11 to 13.
    sIncludes.setIncludes(4, 
            new String[] {"item_title_value", "item_title_value", "item_title_value"},
            new int[] {11, 12, 13},
            new int[] {R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value});
    // View slot 5 holds the quantity, distance, consumption and onboard consumption rows in slots
    // 14 to 17.
    sIncludes.setIncludes(5, 
            new String[] {"item_title_value", "item_title_value", "item_title_value", "item_title_value"},
            new int[] {14, 15, 16, 17},
            new int[] {R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value, R.layout.item_title_value});
    // Assigns slots 18 to 22 to these view ids so mapBindings records those views in the array as
    // well.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.row_action, 18);
    sViewsWithIds.put(R.id.title_description, 19);
    sViewsWithIds.put(R.id.detail_text, 20);
    sViewsWithIds.put(R.id.title_mileage, 21);
    sViewsWithIds.put(R.id.row_mileage, 22);
  }

  // bit 0: warning item, bit 1: item, bit 2: invalidate all
  public long mDirtyFlags = -1L;
  /**
   * Included row bindings, covering every slot from 6 to 17 except slot 8. Each is registered as a
   * contained binding, so it is invalidated, executed and given the lifecycle owner together with
   * this binding.
   */
  public final TextPairBinding rowOdometer;
  public final TextPairBinding rowDate;
  public final TextPairBinding rowTag;
  public final TextPairBinding rowPlace;
  public final TextPairBinding rowCosts;
  public final TextPairBinding rowCostsPerDistance;
  public final TextPairBinding rowPricePerUnit;
  public final TextPairBinding rowQuantity;
  public final TextPairBinding rowDistance;
  public final TextPairBinding rowConsumption;
  public final TextPairBinding rowOnboardConsumption;

  public SummaryBinding(View view, DataBindingComponent component) {
    // mapBindings walks the inflated view tree and returns a 23-entry array indexed by slot,
    // holding both views and included bindings. The private constructor then casts each slot.
    this(view, component, ViewDataBinding.mapBindings(component, view, 23, sIncludes, sViewsWithIds));
  }
  private SummaryBinding(View view, DataBindingComponent component, Object[] bindings) {
    // The shared views go to the parent class in its parameter order. A slot number that does not
    // match the layout fails with ClassCastException at construction.
    super(component, view
        , (MaterialToolbar) bindings[1]
        , (ImageView) bindings[2]
        , (GridLayout) bindings[4]
        , (CoordinatorLayout) bindings[0]
        , (TextPairBinding2) bindings[8]
        , (GridLayout) bindings[5]
        , (GridLayout) bindings[3]
        );
    this.rowOdometer = (TextPairBinding) bindings[6];
    // setContainedBinding links each included row to this binding as its parent.
    setContainedBinding(this.rowOdometer);
    this.rowDate = (TextPairBinding) bindings[7];
    setContainedBinding(this.rowDate);
    this.rowTag = (TextPairBinding) bindings[9];
    setContainedBinding(this.rowTag);
    this.rowPlace = (TextPairBinding) bindings[10];
    setContainedBinding(this.rowPlace);
    this.rowCosts = (TextPairBinding) bindings[11];
    setContainedBinding(this.rowCosts);
    this.rowCostsPerDistance = (TextPairBinding) bindings[12];
    setContainedBinding(this.rowCostsPerDistance);
    this.rowPricePerUnit = (TextPairBinding) bindings[13];
    setContainedBinding(this.rowPricePerUnit);
    this.rowQuantity = (TextPairBinding) bindings[14];
    setContainedBinding(this.rowQuantity);
    this.rowDistance = (TextPairBinding) bindings[15];
    setContainedBinding(this.rowDistance);
    this.rowConsumption = (TextPairBinding) bindings[16];
    setContainedBinding(this.rowConsumption);
    this.rowOnboardConsumption = (TextPairBinding) bindings[17];
    setContainedBinding(this.rowOnboardConsumption);
    // Clearing the tags removes the markers data binding placed on these views during mapping.
    this.toolbar.setTag(null);
    this.avatar.setTag(null);
    this.summaryGrid.setTag(null);
    this.coordinator.setTag(null);
    setContainedBinding(this.warningItem);
    this.contentGrid.setTag(null);
    this.footerGrid.setTag(null);
    // Associates this binding with the root view so it can be looked up from that view.
    setRootTag(view);
    // Sets bit 0x4, so the first pass writes the fixed titles as well as every item value.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock means a setItem or field change that arrives during this
    // pass sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0L;
    }
    Summary item = this.item;
    // The mask 6 covers bit 0x2 (item set) and bit 0x4 (invalidate all); either one recomputes
    // every item-derived value. Bit 0x1 alone recomputes nothing here.
    long itemFlags = dirtyFlags & 6L;
    int incomplete;
    int deviationColor;
    int volumeUnit;
    CharSequence distanceText;
    BigDecimal averageConsumption;
    int consumptionUnit;
    String label;
    String description;
    int distanceUnit;
    CharSequence firstDateText;
    String toolbarTitle;
    CharSequence totalCostText;
    int color;
    int hasDeviation;
    int warningVisibility;
    int consumptionColor;
    BigDecimal deviation;
    CharSequence odometerText;
    String currencyCode;
    CharSequence lastConsumptionText;
    String distanceTitle;
    String consumptionTitle;
    String quantityTitle;
    String unitPriceTitle;
    CharSequence costPerDistanceText;
    String costPerDistanceTitle;
    if (itemFlags != 0L) {
        Integer colorValue;
        BigDecimal distance;
        BigDecimal lastConsumption;
        Date firstDate;
        BigDecimal odometer;
        int costBasis;
        BigDecimal totalCost;
        int distanceFormat;
        int typeIndex;
        String name;
        boolean hasWarning;
        int subtypeIndex;
        BigDecimal costPerDistance;
        BigDecimal referenceConsumption;
        // A null item leaves every field null or zero. Because incomplete is then 0 and hasWarning
        // false, the complete-case flags are added and the warning row is hidden.
        if (item != null) {
            colorValue = item.grade;
            distanceFormat = item.width;
            Integer incompleteCount = item.statusCode;
            // A null statusCode, or a value of 0 or below, counts as complete; for example, a
            // statusCode of 2 makes incomplete 1.
            incomplete = incompleteCount != null && incompleteCount.intValue() > 0 ? 1 : 0;
            typeIndex = item.phase;
            distance = item.penalty;
            lastConsumption = item.highWater;
            firstDate = item.dueDate;
            deviation = item.lowWater;
            volumeUnit = item.stage;
            costBasis = item.height;
            distanceUnit = item.kind;
            referenceConsumption = item.lhsAmount;
            totalCost = item.interest;
            label = item.tag;
            description = item.note;
            costPerDistance = item.floor;
            subtypeIndex = item.step;
            averageConsumption = item.ceiling;
            hasWarning = item.isStatusActive();
            name = item.title;
            currencyCode = item.label;
            odometer = item.principal;
            consumptionUnit = item.cycle;
        } else {
            deviation = null;
            name = null;
            currencyCode = null;
            totalCost = null;
            subtypeIndex = 0;
            typeIndex = 0;
            costPerDistance = null;
            distance = null;
            distanceUnit = 0;
            volumeUnit = 0;
            firstDate = null;
            odometer = null;
            consumptionUnit = 0;
            colorValue = null;
            distanceFormat = 0;
            label = null;
            description = null;
            referenceConsumption = null;
            averageConsumption = null;
            incomplete = 0;
            hasWarning = false;
            lastConsumption = null;
            costBasis = 0;
        }
        if (itemFlags != 0L) {
            // 5392 = 0x1510 includes 0x400, which enables the incomplete-text lookup. 2696 = 0xA88
            // includes 0x8 and 0x800, which enable the unitPrice and quantity reads. As a
            // result, each of those item fields is read only in the case that uses it.
            dirtyFlags |= incomplete != 0 ? 5392L : 2696L;
        }
        // Records the warning state in bit 0x40 or 0x20 of the local copy; the row's visibility
        // itself comes from hasWarning further down.
        dirtyFlags = (dirtyFlags & 6L) != 0L ? dirtyFlags | (hasWarning ? 64L : 32L) : dirtyFlags;
        // safeUnbox turns a null grade into 0, and 0 as a color int is fully transparent, so the
        // avatar background disappears.
        color = ViewDataBinding.safeUnbox(colorValue);
        firstDateText = ValueFormatter.formatDateOr(firstDate, "");
        deviationColor = ValueFormatter.getSignColor(deviation);
        if (deviation != null) {
            hasDeviation = 1;
        } else {
            hasDeviation = 0;
        }
        // Every resource lookup goes through the root view's context, so titles and formatting
        // follow that view's resources and locale.
        String volumeUnitSymbol = ValueFormatter.getLongName(getRoot().getContext(), volumeUnit);
        quantityTitle = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.logdetail_quantity_titles, volumeUnit);
        distanceTitle = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.logdetail_distance_titles, distanceUnit);
        distanceText = ValueFormatter.formatNumberWithCode(getRoot().getContext(), distance, distanceUnit, distanceFormat, false);
        consumptionTitle = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.logdetail_consumption_titles, distanceUnit);
        String distanceUnitSymbol = ValueFormatter.getLongName(getRoot().getContext(), distanceUnit);
        String typeText = ValueFormatter.formatTypeName(getRoot().getContext(), typeIndex, subtypeIndex).toString();
        // 0 is View.VISIBLE and 8 is View.GONE, so without a warning the row also takes up no
        // space.
        warningVisibility = hasWarning ? 0 : 8;
        // The toolbar title is assembled from the name, " (", the type text and ")", with the type
        // text computed first.
        String titlePrefix = StringJoiner.concat(name, " (");
        // The null_value string is passed as the fallback text for the cost-per-distance value.
        costPerDistanceText = ValueFormatter.formatCustomNumber(getRoot().getContext(), costPerDistance, currencyCode,
                distanceUnit, costBasis, getRoot().getResources().getString(R.string.null_value));
        totalCostText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), totalCost, currencyCode);
        odometerText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), odometer, distanceUnit);
        UnitRegistry unitRegistry = UnitRegistry.getInstance(getRoot().getContext());
        // Consumption is colored only when both the average and the reference exist. compareTo
        // yields -1, 0 or 1; for example, 6.8 against 7.2 gives -1. UnitRegistry turns that result
        // and the consumption unit into a color, and 0 is used otherwise.
        consumptionColor = averageConsumption != null && referenceConsumption != null
                ? unitRegistry.getComparisonColor(consumptionUnit, averageConsumption.compareTo(referenceConsumption)) : 0;
        lastConsumptionText = ValueFormatter.formatConsumption(getRoot().getContext(), lastConsumption, consumptionUnit, "");
        // Bit 0x4000 gates building the deviation text below, and 0x2000 marks its absence. This
        // mask test is always true here, since the branch runs only when itemFlags is nonzero and
        // bits are only ever added to the copy.
        if ((dirtyFlags & 6L) != 0L) {
            if (hasDeviation != 0) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        }
        // These titles embed the unit's long name, so they change with the unit and are rebuilt on
        // every item pass, unlike the fixed titles written only under bit 0x4.
        unitPriceTitle = getRoot().getContext().getString(R.string.logdetail_price_per, volumeUnitSymbol);
        costPerDistanceTitle = getRoot().getContext().getString(R.string.logdetail_costs_per, distanceUnitSymbol);
        toolbarTitle = StringJoiner.concat(titlePrefix + typeText, ")");
    } else {
        // Nothing to recompute: every derived value is null or zero, and the later row updates are
        // skipped because bindFlags is zero.
        deviation = null;
        unitPriceTitle = null;
        description = null;
        firstDateText = null;
        distanceTitle = null;
        quantityTitle = null;
        lastConsumptionText = null;
        consumptionTitle = null;
        currencyCode = null;
        totalCostText = null;
        costPerDistanceText = null;
        odometerText = null;
        costPerDistanceTitle = null;
        distanceUnit = 0;
        label = null;
        consumptionColor = 0;
        averageConsumption = null;
        consumptionUnit = 0;
        warningVisibility = 0;
        volumeUnit = 0;
        hasDeviation = 0;
        color = 0;
        toolbarTitle = null;
        incomplete = 0;
        distanceText = null;
        deviationColor = 0;
    }
    String deviationText;
    // Runs only when a deviation exists. The value is formatted as a percent, with 100 passed as
    // the final argument, and wrapped in " (" and ")" so it can follow the distance text.
    if ((dirtyFlags & 0x4000L) != 0L) {
        Context context = getRoot().getContext();
        CharSequence deviationValue;
        if (deviation == null) {
            deviationValue = "";
        } else {
            deviationValue = ValueFormatter.formatPercent(context, deviation, distanceUnit, true, BigDecimal.valueOf(100L));
        }
        deviationText = StringJoiner.concat(" (" + deviationValue, ")");
    } else {
        deviationText = null;
    }
    long bindFlags = dirtyFlags & 6L;
    // Incomplete summaries pass null as the consumption value, which leaves the formatter only the
    // fallback text.
    BigDecimal shownConsumption = bindFlags != 0L ? incomplete != 0 ? null : averageConsumption : null;
    String consumptionFallback;
    // describeStatus is called only when bit 0x400 is set, and the flag step above sets that bit
    // only for incomplete summaries.
    if ((dirtyFlags & 0x400L) != 0L && item != null) {
        consumptionFallback = item.describeStatus(getRoot().getContext());
    } else {
        consumptionFallback = null;
    }
    BigDecimal unitPrice;
    // Bits 0x8 and 0x800 are added only for complete summaries, so for incomplete ones unitPrice
    // and quantity stay null. A null item also leaves them null because of the item check.
    if ((dirtyFlags & 8L) != 0L && item != null) {
        unitPrice = item.budget;
    } else {
        unitPrice = null;
    }
    BigDecimal quantity;
    if ((dirtyFlags & 0x800L) != 0L && item != null) {
        quantity = item.sumAmount;
    } else {
        quantity = null;
    }
    CharSequence unitPriceText;
    CharSequence averageConsumptionText;
    CharSequence quantityText;
    CharSequence distanceWithDeviation;
    // For incomplete summaries, unit price and quantity are forced to null so that their
    // placeholder strings appear. The consumption fallback becomes the item's incomplete text;
    // otherwise it is the shared placeholder.
    if (bindFlags != 0L) {
        if (incomplete != 0) {
            unitPrice = null;
        }
        if (incomplete == 0) {
            consumptionFallback = getRoot().getResources().getString(R.string.null_value);
        }
        BigDecimal shownQuantity = incomplete != 0 ? null : quantity;
        // deviationText is built only when hasDeviation is set, so otherwise the suffix is an
        // empty string. TextUtils.concat appends the suffix to the distance text and keeps any
        // spans in either part.
        String deviationSuffix = hasDeviation != 0 ? deviationText : "";
        unitPriceText = ValueFormatter.formatAmountWithCode(getRoot().getContext(), unitPrice, currencyCode, volumeUnit,
                getRoot().getResources().getString(R.string.null_value));
        averageConsumptionText = ValueFormatter.formatConsumption(getRoot().getContext(), shownConsumption,
                consumptionUnit, consumptionFallback);
        quantityText = ValueFormatter.formatValueOr(getRoot().getContext(), shownQuantity, volumeUnit,
                getRoot().getResources().getString(R.string.null_value), false);
        distanceWithDeviation = TextUtils.concat(distanceText, deviationSuffix);
    } else {
        unitPriceText = null;
        averageConsumptionText = null;
        quantityText = null;
        distanceWithDeviation = null;
    }
    // Fixed titles depend only on bit 0x4, so they are written on the first pass and after
    // invalidateAll, not on each item change.
    if ((dirtyFlags & 4L) != 0L) {
        this.rowOdometer.setTitle(getRoot().getResources().getString(R.string.logdetail_odometer));
        this.rowDate.setTitle(getRoot().getResources().getString(R.string.logdetail_date));
        this.rowTag.setTitle(getRoot().getResources().getString(R.string.trip_detail_tag));
        this.rowPlace.setTitle(getRoot().getResources().getString(R.string.logdetail_place));
        this.rowCosts.setTitle(getRoot().getResources().getString(R.string.logdetail_costs));
        this.rowOnboardConsumption.setTitle(getRoot().getResources().getString(R.string.logdetail_onboard_consumption));
        this.warningItem.setLabel(getRoot().getResources().getString(R.string.logdetail_warning));
    }
    // Every item-derived value is pushed into the rows here, including the formatter output for
    // null inputs when the item is null.
    if (bindFlags != 0L) {
        this.rowOdometer.setSubtitle(odometerText);
        this.rowDate.setSubtitle(firstDateText);
        this.rowTag.setSubtitle(label);
        this.rowPlace.setSubtitle(description);
        this.rowCosts.setSubtitle(totalCostText);
        this.rowCostsPerDistance.setTitle(costPerDistanceTitle);
        this.rowCostsPerDistance.setSubtitle(costPerDistanceText);
        this.rowPricePerUnit.setTitle(unitPriceTitle);
        this.rowPricePerUnit.setSubtitle(unitPriceText);
        this.rowQuantity.setTitle(quantityTitle);
        this.rowQuantity.setSubtitle(quantityText);
        this.rowDistance.setTitle(distanceTitle);
        this.rowDistance.setSubtitle(distanceWithDeviation);
        // setCount receives the sign color of the deviation. The consumption row gets the
        // comparison color, or 0 when the average or the reference is missing.
        this.rowDistance.setCount(deviationColor);
        this.rowConsumption.setTitle(consumptionTitle);
        this.rowConsumption.setSubtitle(averageConsumptionText);
        this.rowConsumption.setCount(consumptionColor);
        this.rowOnboardConsumption.setSubtitle(lastConsumptionText);
        this.toolbar.setTitle(toolbarTitle);
        this.avatar.setBackgroundColor(color);
        // Visibility is set on the root view of the included warning layout, not through one of
        // its binding properties.
        this.warningItem.getRoot().setVisibility(warningVisibility);
    }
    // Child bindings are executed on every pass, even one with no dirty bits of its own, so values
    // just set on them reach their views now.
    ViewDataBinding.executeBindingsOn(this.rowOdometer);
    ViewDataBinding.executeBindingsOn(this.rowDate);
    ViewDataBinding.executeBindingsOn(this.warningItem);
    ViewDataBinding.executeBindingsOn(this.rowTag);
    ViewDataBinding.executeBindingsOn(this.rowPlace);
    ViewDataBinding.executeBindingsOn(this.rowCosts);
    ViewDataBinding.executeBindingsOn(this.rowCostsPerDistance);
    ViewDataBinding.executeBindingsOn(this.rowPricePerUnit);
    ViewDataBinding.executeBindingsOn(this.rowQuantity);
    ViewDataBinding.executeBindingsOn(this.rowDistance);
    ViewDataBinding.executeBindingsOn(this.rowConsumption);
    ViewDataBinding.executeBindingsOn(this.rowOnboardConsumption);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing replaces any pending bits with 0x4. That bit alone still
        // recomputes everything because it lies inside the 6 mask.
        mDirtyFlags = 0x4L;
    }
    // Each included row is invalidated as well, so its own bindings rerun when this pass executes
    // them.
    this.rowOdometer.invalidateAll();
    this.rowDate.invalidateAll();
    this.warningItem.invalidateAll();
    this.rowTag.invalidateAll();
    this.rowPlace.invalidateAll();
    this.rowCosts.invalidateAll();
    this.rowCostsPerDistance.invalidateAll();
    this.rowPricePerUnit.invalidateAll();
    this.rowQuantity.invalidateAll();
    this.rowDistance.invalidateAll();
    this.rowConsumption.invalidateAll();
    this.rowOnboardConsumption.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Own dirty bits are checked under the same lock that executeBindings uses. Each child is then
    // asked in turn, and any child with pending work makes the whole binding pending.
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true;
        }
    }
    if (rowOdometer.hasPendingBindings()) {
        return true;
    }
    if (rowDate.hasPendingBindings()) {
        return true;
    }
    if (warningItem.hasPendingBindings()) {
        return true;
    }
    if (rowTag.hasPendingBindings()) {
        return true;
    }
    if (rowPlace.hasPendingBindings()) {
        return true;
    }
    if (rowCosts.hasPendingBindings()) {
        return true;
    }
    if (rowCostsPerDistance.hasPendingBindings()) {
        return true;
    }
    if (rowPricePerUnit.hasPendingBindings()) {
        return true;
    }
    if (rowQuantity.hasPendingBindings()) {
        return true;
    }
    if (rowDistance.hasPendingBindings()) {
        return true;
    }
    if (rowConsumption.hasPendingBindings()) {
        return true;
    }
    if (rowOnboardConsumption.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet;
    // Only variable id 28 maps to setItem; any other id returns false to tell the caller this
    // layout has no such variable.
    if (28 == variableId) {
      setItem((Summary) variable);
      variableSet = true;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(Summary item) {
    // Marks bit 0x2, so the next pass rebuilds every item-derived value. notifyPropertyChanged
    // uses the same id 28 as setVariable.
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Each child gets the same lifecycle owner as this binding, so their observers follow the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.rowOdometer.setLifecycleOwner(lifecycleOwner);
    this.rowDate.setLifecycleOwner(lifecycleOwner);
    this.warningItem.setLifecycleOwner(lifecycleOwner);
    this.rowTag.setLifecycleOwner(lifecycleOwner);
    this.rowPlace.setLifecycleOwner(lifecycleOwner);
    this.rowCosts.setLifecycleOwner(lifecycleOwner);
    this.rowCostsPerDistance.setLifecycleOwner(lifecycleOwner);
    this.rowPricePerUnit.setLifecycleOwner(lifecycleOwner);
    this.rowQuantity.setLifecycleOwner(lifecycleOwner);
    this.rowDistance.setLifecycleOwner(lifecycleOwner);
    this.rowConsumption.setLifecycleOwner(lifecycleOwner);
    this.rowOnboardConsumption.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    // Only local field 0 is handled, and its object is the TextPairBinding2 warning item. Any
    // other local field returns false and causes no rebind.
    if (localFieldId != 0) {
      return false;
    }
    TextPairBinding2 warning = (TextPairBinding2) object;
    // fieldId 0 sets bit 0x1. That bit lies outside the 6 mask, so the resulting pass recomputes
    // no item values but still executes the child bindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          changed = true;
      }
    }
    return changed;
  }
}
