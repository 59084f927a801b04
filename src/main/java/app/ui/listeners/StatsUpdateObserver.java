/*
 * Rebuilds the statistics views of a ServiceFragment whenever an observed LiveData value changes.
 * Each instance is bound to one stream, and its int section chooses how onChanged casts the
 * incoming value and which part of the fragment's binding it rewrites. Chart branches reset a
 * chart, take axis ranges, grid flags and colours from the first list element, add series and call
 * markDirty. Table branches clear a table and add a header, a separator, one row per record and,
 * for some, a totals row. Other branches fill chip selectors and reset view model selections, or
 * toggle binding visibility flags from a FetchState.
 */
package app.ui.listeners;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import app.cache.ThemeUtils;
import app.db.row.InvoiceTotals;
import app.db.row.IntValueEntry;
import app.db.row.OrderRecord;
import app.db.row.PaymentRecord;
import app.db.row.PricingRules;
import app.db.row.ShippingRecord;
import app.db.row.TaxRecord;
import app.format.ValueFormatter;
import app.model.IdNameItem;
import app.scale.SeriesData;
import app.units.UnitRegistry;
import app.viewmodel.FetchState;
import app.viewmodel.LogbookSection;

import de.garlavik.android.R;
import de.garlavik.android.ui.widget.ChipSelector;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import unnamed.ServiceFragment;

public final class StatsUpdateObserver implements Observer {
  /**
   * Chooses the branch in onChanged and so fixes the type the observed value is cast to; values 0
   * to 11 have their own branches and any other value is handled as a list of TaxRecord.
   */
  public final int section;
  /**
   * Fragment whose binding, view model, resources and chartColor every branch reads or writes.
   */
  public final ServiceFragment fragment;

  public StatsUpdateObserver(ServiceFragment fragment, int section) {
    this.section = section;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object data) {
    // Local aliases for the view model sections that the selector branches (4 and 11) reset to
    // their first entry.
    LogbookSection section1 = LogbookSection.ODOMETER_TREND;
    LogbookSection section2 = LogbookSection.ODOMETER_TABLE;
    LogbookSection section3 = LogbookSection.FUELCONSUMPTION_TABLE;
    LogbookSection section4 = LogbookSection.FUELCONSUMPTION_STAT;
    LogbookSection section5 = LogbookSection.FUELCONSUMPTION_TREND;
    LogbookSection section6 = LogbookSection.FUELPRICE_STAT;
    LogbookSection section7 = LogbookSection.FUELPRICE_TREND;
    // Reference status for the flag branches: a flag is shown only while the observed state
    // differs from FINISHED.
    FetchState state = FetchState.FINISHED;
    switch (section) {
      // Line chart on chartSecondary built from OrderRecord rows, with a second, thinner series
      // drawn in a brightened fragment colour.
      case 0 -> {{
          List<OrderRecord> list = (List<OrderRecord>) data;
          var context = fragment.getContext();
          if (context != null) {
            fragment.binding.chartSecondary.reset();
            // A null or empty list leaves the chart reset, and markDirty still runs below, so the
            // chart is redrawn empty.
            if (list != null && list.size() > 0) {
              // searchStr equal to 0 selects a day-numbered x axis; any other value selects a
              // twelve-month axis. The other branches make the same test.
              boolean isNumberFormat = list.get(0).searchStr == 0;
              String title = ValueFormatter.getFormattedString(context, R.array.order_record_item, list.get(0).fuVi);
              fragment.binding.titleSecondary.setText(title);
              boolean horizontalGrid = list.get(0).sgh;
              boolean verticalGrid = list.get(0).sgv;
              boolean integerScale = list.get(0).sgp;
              fragment.binding.chartSecondary.setShowHorizontalGridLines(horizontalGrid);
              fragment.binding.chartSecondary.setShowVerticalGridLines(verticalGrid);
              fragment.binding.chartSecondary.getNumberFormatAxisX().setGroupingUsed(false);
              fragment.binding.chartSecondary.getNumberFormatAxisY().setMinimumFractionDigits(2);
              // The y range comes from the first element only, so every row is expected to carry
              // the same miFp and maFp.
              fragment.binding.chartSecondary.setMinY(list.get(0).miFp);
              fragment.binding.chartSecondary.setMaxY(list.get(0).maFp);
              fragment.binding.chartSecondary.setValuePaddingFactorY(0.1F);
              fragment.binding.chartSecondary.setOffsetX(BigDecimal.ONE);
              fragment.binding.chartSecondary.setTextOffsetFactorX(0.5F);
              if (isNumberFormat) {
                // Daily axis: at most the last 30 days
                int start = (list.get(0).maxYear - list.get(0).minYear) > 30 ? (list.get(0).maxYear - 30) : list.get(0).minYear;
                fragment.binding.chartSecondary.setStartX(new BigDecimal(start));
                // The axis ends one past maxYear, and the mapping below gives that end position an
                // empty label, so the extra slot carries no number.
                fragment.binding.chartSecondary.setEndX(new BigDecimal(list.get(0).maxYear + 1));
                HashMap<BigDecimal, String> value = new HashMap<BigDecimal, String>();
                value.put(new BigDecimal(list.get(0).maxYear + 1),"");
                fragment.binding.chartSecondary.setMappingValuesX(value);
              } else {
                // Monthly axis
                fragment.binding.chartSecondary.setMappingValuesX(ServiceFragment.createMonthMapping(true));
                fragment.binding.chartSecondary.setStartX(BigDecimal.ZERO);
                fragment.binding.chartSecondary.setEndX(new BigDecimal(12));
              }
              fragment.binding.chartSecondary.setTitleY(ValueFormatter.formatWithUnit(fragment.getContext(), list.get(0).fuVi, list.get(0).v5).toString());
              SeriesData series = new SeriesData(0, list.get(0).c11);
              series.label = fragment.getResources().getString(R.string.format_amount_credittotal, ValueFormatter.getShortName(context, list.get(0).fuVi));
              series.sorted = integerScale;
              // Colour of the second series: the fragment's chartColor brightened by the float
              // resource disabled_alpha.
              int alternatingBackColor1 = ThemeUtils.brightenColor(fragment.chartColor, ResourcesCompat.getFloat(fragment.getResources(), R.dimen.disabled_alpha));
              SeriesData seriesGrid = new SeriesData(0, alternatingBackColor1);
              seriesGrid.label = fragment.getResources().getString(R.string.format_amount_pendingbalance);
              seriesGrid.count = 1;
              // Line weight of 1 density-independent pixel, converted to pixels through the
              // display density.
              seriesGrid.weight = 1f * context.getResources().getDisplayMetrics().density;
              // Both series are added before their points are filled; the loop below writes into
              // these same objects.
              fragment.binding.chartSecondary.addDataSet(series);
              fragment.binding.chartSecondary.addDataSet(seriesGrid);
              // Each record gives one point to each series, and both points use the same x value
              // vx.
              for (OrderRecord entry : list) {
                series.put(entry.vx, entry.cl10, false);
                seriesGrid.put(entry.vx, entry.fpMov, false);
              }
            }
            // Runs whether or not data arrived, so a reset chart is always redrawn.
            fragment.binding.chartSecondary.markDirty();
          }
        }}
      // Five-column table in tablePrimary from InvoiceTotals rows, ending with a totals row.
      case 1 -> {{
          List<InvoiceTotals> list = (List<InvoiceTotals>) data;
          var context = fragment.getContext();
          if (context != null) {
            int columnWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_drawpadding);
            boolean isNumberFormat = false;
            DateFormatSymbols symbols = new DateFormatSymbols();
            if (list != null && list.size() > 0) {
              isNumberFormat = list.get(0).searchStr == 0;
              // The pattern from regex_decimalformat_tax formats the average and grid columns; the
              // sum column goes through ValueFormatter instead.
              DecimalFormat fmt = (DecimalFormat) (DecimalFormat.getInstance());
              String decimalFormat = context.getResources().getString(R.string.regex_decimalformat_tax);
              fmt.applyPattern(decimalFormat);
              BigDecimal sumTax = BigDecimal.ZERO;
              BigDecimal firstAverageSum = null;
              BigDecimal firstGridSum = null;
              boolean isFirst = true;
              // Rows are removed first; without this each update would add another full table
              // below the old one.
              fragment.binding.tablePrimary.removeAllViews();
              // The header's third cell is chosen by the unit type of the first record's fuVi, and
              // its fifth cell is null when that record's coAllBC is 0.
              fragment.binding.tablePrimary.addView(fragment.createFiveColumnRow(context, columnWidth, context.getResources().getString(isNumberFormat ? R.string.column_day : R.string.column_month),
                  null,
                  (UnitRegistry.getInstance(fragment.getContext()).getUnitType(list.get(0).fuVi) == 3) ? "-2" : "-1",
                  ValueFormatter.getCurrencyName(fragment.getContext(), list.get(0).fuCi).toString(),
                  list.get(0).coAllBC > 0 ? context.getResources().getString(R.string.format_amount_pricegrid) : null
              ));
              ServiceFragment.addSeparator(fragment.binding.tablePrimary, context, columnWidth, ThemeUtils.resolveThemeData(fragment.requireContext(), R.attr.statsSeparatorColor));
              // Running totals for the last row: the sum of coa over all rows and, in sumTax, the
              // sum of sfq.
              int orderReceived = 0;
              for (InvoiceTotals entry : list) {
                orderReceived += entry.coa;
                sumTax = sumTax.add(entry.sfq);
                int tableAxis = isNumberFormat ? entry.year : entry.month;
                // month is 1-based, so month 3 reads index 2 of the locale's month names; in day
                // mode the year field is printed as it stands.
                String column = isNumberFormat ? String.valueOf(tableAxis) : symbols.getMonths()[tableAxis - 1];
                String quantity = String.valueOf(entry.coa);
                String sumValue = ValueFormatter.formatNumberWithCode(fragment.getContext(), entry.sfq, entry.fuVi, entry.v13, false).toString();
                String averageValue = entry.fCA != null ? fmt.format(entry.fCA) : context.getResources().getString(R.string.null_value);
                // Per row, the grid cell is null when that row's coAllBC is 0, and the null_value
                // string when fBCCA is missing.
                String gridSum = entry.coAllBC > 0 ? (entry.fBCCA != null ? fmt.format(entry.fBCCA) : context.getResources().getString(R.string.null_value)) : null;
                fragment.binding.tablePrimary.addView(fragment.createFiveColumnRow(context, columnWidth, column, quantity, sumValue, averageValue, gridSum));
                // The totals row's average and grid cells take fCT and fBCCT from the first row
                // only; they are not added up across rows.
                if (isFirst) {
                  firstAverageSum = entry.fCT != null ? entry.fCT : null;
                  firstGridSum = entry.fBCCT != null ? entry.fBCCT : null;
                  isFirst = false;
                }
              }
              ServiceFragment.addSeparator(fragment.binding.tablePrimary, context, columnWidth, ThemeUtils.resolveThemeData(fragment.requireContext(), R.attr.statsSeparatorColor));
              // Totals row: an empty label, the summed coa, sumTax formatted with the first row's
              // fuVi and v13, and the first row's fCT and fBCCT.
              fragment.binding.tablePrimary.addView(fragment.createFiveColumnRow(context, columnWidth, "", String.valueOf(orderReceived),
                  ValueFormatter.formatNumberWithCode(context, sumTax, list.get(0).fuVi, list.get(0).v13, false ).toString(),
                  firstAverageSum != null ? fmt.format(firstAverageSum) : context.getResources().getString(R.string.null_value),
                  list.get(0).coAllBC > 0
                      ? (firstGridSum != null ? fmt.format(firstGridSum) : context.getResources().getString(R.string.null_value))
                      : null
              ));
            }
          }
        }}
      // Three-column table in tableTertiary listing the minimum (os) and maximum (oe) per day or
      // month.
      case 2 -> {{
          List<ShippingRecord> list = (List<ShippingRecord>) data;
          var context = fragment.getContext();
          if (context != null) {
            int columnWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_drawpadding);
            boolean isNumberFormat = false;
            DateFormatSymbols symbols = new DateFormatSymbols();
            if (list != null && list.size() > 0) {
              isNumberFormat = list.get(0).searchStr == 0;
              fragment.binding.tableTertiary.removeAllViews();
              fragment.binding.tableTertiary.addView(
                  ServiceFragment.createThreeColumnRow(context, columnWidth, (isNumberFormat ? context.getResources().getString(R.string.column_day) : context.getResources().getString(R.string.column_month)),
                      context.getResources().getString(R.string.column_minimum), context.getResources().getString(R.string.column_maximum)));
              ServiceFragment.addSeparator(fragment.binding.tableTertiary, context, columnWidth, ThemeUtils.resolveThemeData(fragment.requireContext(), R.attr.statsSeparatorColor));
              for (ShippingRecord entry : list) {
                int tableAxis = isNumberFormat ? entry.year : entry.month;
                // Rows missing either bound are left out entirely, while the header and separator
                // stay.
                if (entry.os != null && entry.oe != null) {
                  String column = isNumberFormat ? String.valueOf(tableAxis) : symbols.getMonths()[tableAxis - 1];
                  // Both bounds are rounded to whole numbers with HALF_UP, so 12.5 becomes 13 and
                  // 12.49 becomes 12.
                  BigDecimal min = entry.os.setScale(0, RoundingMode.HALF_UP);
                  BigDecimal max = entry.oe.setScale(0, RoundingMode.HALF_UP);
                  fragment.binding.tableTertiary.addView(
                      ServiceFragment.createThreeColumnRow(context, columnWidth, column, ValueFormatter.formatNumberWithUnit(context, min, entry.vud).toString(), ValueFormatter.formatNumberWithUnit(context, max, entry.vud).toString()));
                }
              }
            }
          }
        }}
      // Single-series line chart on chartQuaternary from PaymentRecord rows. Its axis setup
      // matches case 0, but the y-axis title comes from v2 and the axis keeps its default fraction
      // digits.
      case 3 -> {{
          List<PaymentRecord> list = (List<PaymentRecord>) data;
          var context = fragment.getContext();
          if (context != null) {
            fragment.binding.chartQuaternary.reset();
            if (list != null && list.size() > 0) {
              boolean isNumberFormat = list.get(0).searchStr == 0;
              boolean horizontalGrid = list.get(0).sgh;
              boolean verticalGrid = list.get(0).sgv;
              boolean integerScale = list.get(0).sgp;
              fragment.binding.chartQuaternary.setShowHorizontalGridLines(horizontalGrid);
              fragment.binding.chartQuaternary.setShowVerticalGridLines(verticalGrid);
              fragment.binding.chartQuaternary.getNumberFormatAxisX().setGroupingUsed(false);
              fragment.binding.chartQuaternary.setMinY(list.get(0).miFp);
              fragment.binding.chartQuaternary.setMaxY(list.get(0).maFp);
              fragment.binding.chartQuaternary.setValuePaddingFactorY(0.1F);
              fragment.binding.chartQuaternary.setOffsetX(BigDecimal.ONE);
              fragment.binding.chartQuaternary.setTextOffsetFactorX(0.5F);
              if (isNumberFormat) {
                // Daily axis: at most the last 30 days
                int start = (list.get(0).maxYear - list.get(0).minYear) > 30 ? (list.get(0).maxYear - 30) : list.get(0).minYear;
                fragment.binding.chartQuaternary.setStartX(new BigDecimal(start));
                fragment.binding.chartQuaternary.setEndX(new BigDecimal(list.get(0).maxYear + 1));
                HashMap<BigDecimal, String> value = new HashMap<BigDecimal, String>();
                value.put(new BigDecimal(list.get(0).maxYear + 1),"");
                fragment.binding.chartQuaternary.setMappingValuesX(value);
              } else {
                // Monthly axis
                fragment.binding.chartQuaternary.setMappingValuesX(ServiceFragment.createMonthMapping(true));
                fragment.binding.chartQuaternary.setStartX(BigDecimal.ZERO);
                fragment.binding.chartQuaternary.setEndX(new BigDecimal(12));
              }
              fragment.binding.chartQuaternary.setTitleY(ValueFormatter.getLongName(fragment.getContext(), list.get(0).v2).toString());
              SeriesData series = new SeriesData(0, list.get(0).fC);
              series.sorted = integerScale;
              series.label = context.getResources().getString(R.string.format_amount_salestotal);
              fragment.binding.chartQuaternary.addDataSet(series);
              // Points are keyed by vx with the value l11 and go into the series already added to
              // the chart.
              for (PaymentRecord entry : list) {
                series.put(entry.vx, entry.l11, false);
              }
            }
            fragment.binding.chartQuaternary.markDirty();
          }
        }}
      // Fills the four selectors from the same IntValueEntry list, then resets each dependent view
      // model section to its first entry.
      case 4 -> {{
          List<IntValueEntry> list = (List<IntValueEntry>) data;
          // The boolean passed to fillSelectors splits the list across two selector pairs: true
          // for primary and secondary, false for tertiary and quaternary.
          fragment.fillSelectors(list, true, fragment.binding.selectorPrimary, fragment.binding.selectorSecondary);
          fragment.fillSelectors(list, false, fragment.binding.selectorTertiary, fragment.binding.selectorQuaternary);
          fragment.viewModel.selectItem(section5, 0, true);
          fragment.viewModel.selectItem(section4, 0, true);
          fragment.viewModel.selectItem(section3, 0, true);
          // The range is set only when a first entry exists, using its low and high.
          if (list.size() > 0) {
            fragment.viewModel.selectRange(list.get(0).low, list.get(0).high, true);
          }
          fragment.viewModel.selectItem(section1, 0, true);
          fragment.viewModel.selectItem(section2, 0, true);
          fragment.viewModel.selectItem(section7, 0, true);
          fragment.viewModel.selectItem(section6, 0, true);
          // Each visibility flag is read after fillSelectors has run and depends on the item count
          // of one selector, so these lines must stay below the fill calls.
          fragment.binding.setShowFooter(fragment.binding.selectorPrimary.getItemCount() > 0);
          fragment.binding.setShowRetry(fragment.binding.selectorTertiary.getItemCount() > 0);
          fragment.binding.setShowProgress(fragment.binding.selectorQuaternary.getItemCount() > 0);
          fragment.binding.setShowChart(fragment.binding.selectorSecondary.getItemCount() > 0);
          fragment.binding.executePendingBindings();
        }}
      // Cases 5 to 9 each drive one binding flag from a FetchState; each is skipped while the
      // binding is null.
      case 5 -> {{
          FetchState status = (FetchState) data;
          if (fragment.binding != null) {
            // FINISHED gives false and any other state gives true, so the loading view shows only
            // while a fetch is not finished.
            fragment.binding.setShowLoading(!status.equals(state));
            fragment.binding.executePendingBindings();
          }
        }}
      case 6 -> {{
          FetchState status = (FetchState) data;
          if (fragment.binding != null) {
            // Same rule as the loading flag, applied to the error view.
            fragment.binding.setShowError(!status.equals(state));
            fragment.binding.executePendingBindings();
          }
        }}
      case 7 -> {{
          FetchState status = (FetchState) data;
          if (fragment.binding != null) {
            // Same rule, applied to the empty view.
            fragment.binding.setShowEmpty(!status.equals(state));
            fragment.binding.executePendingBindings();
          }
        }}
      case 8 -> {{
          FetchState status = (FetchState) data;
          if (fragment.binding != null) {
            // Same rule, applied to the content view.
            fragment.binding.setShowContent(!status.equals(state));
            fragment.binding.executePendingBindings();
          }
        }}
      case 9 -> {{
          FetchState status = (FetchState) data;
          if (fragment.binding != null) {
            // Same rule, applied to the header view.
            fragment.binding.setShowHeader(!status.equals(state));
            fragment.binding.executePendingBindings();
          }
        }}
      // Price chart on chartPrimary with up to three series: gross price, discount price and a
      // grid line.
      case 10 -> {{
          List<PricingRules> list = (List<PricingRules>) data;
          var context = fragment.getContext();
          if (context != null) {
            fragment.binding.chartPrimary.reset();
            if (list.size() > 0) {
              boolean isNumberFormat = list.get(0).searchStr == 0;
              String title = ValueFormatter.getFormattedString(context, R.array.pricingrules_total_item, list.get(0).fuVi);
              fragment.binding.titlePrimary.setText(title);
              boolean horizontalGrid = list.get(0).sgh;
              boolean verticalGrid = list.get(0).sgv;
              boolean integerScale = list.get(0).sgp;
              fragment.binding.chartPrimary.setShowHorizontalGridLines(horizontalGrid);
              fragment.binding.chartPrimary.setShowVerticalGridLines(verticalGrid);
              // When v12 is set, the discount series is never added to the chart, even if it has
              // points.
              boolean disableGrid = list.get(0).v12;
              BigDecimal priceRangeMin = null;
              if (list.get(0).miFc != null) {
                // The lower bound is the smaller of miFc and miBCFc, so 1.50 and 1.20 give 1.20.
                // When miFc is null, no minimum is set even if miBCFc is present.
                priceRangeMin = list.get(0).miBCFc != null ? list.get(0).miFc.min(list.get(0).miBCFc) : list.get(0).miFc;
              }
              if (priceRangeMin != null) {
                fragment.binding.chartPrimary.setMinY(priceRangeMin);
              }
              BigDecimal priceRangeMax = null;
              // The upper bound uses maFc alone; when it is null, setMaxY is not called.
              if (list.get(0).maFc != null) {
                priceRangeMax = list.get(0).maFc;
              }
              if (priceRangeMax != null) {
                fragment.binding.chartPrimary.setMaxY(priceRangeMax);
              }
              fragment.binding.chartPrimary.setValuePaddingFactorY(0.1F);
              fragment.binding.chartPrimary.getNumberFormatAxisX().setGroupingUsed(false);
              fragment.binding.chartPrimary.setOffsetX(BigDecimal.ONE);
              fragment.binding.chartPrimary.setTextOffsetFactorX(0.5F);
              if (isNumberFormat) {
                // Daily axis: at most the last 30 days
                int start = (list.get(0).maxYear - list.get(0).minYear) > 30 ? (list.get(0).maxYear - 30) : list.get(0).minYear;
                fragment.binding.chartPrimary.setStartX(new BigDecimal(start));
                fragment.binding.chartPrimary.setEndX(new BigDecimal(list.get(0).maxYear + 1));
                HashMap<BigDecimal, String> value = new HashMap<BigDecimal, String>();
                value.put(new BigDecimal(list.get(0).maxYear + 1),"");
                fragment.binding.chartPrimary.setMappingValuesX(value);
              } else {
                // Monthly axis
                fragment.binding.chartPrimary.setMappingValuesX(ServiceFragment.createMonthMapping(true));
                fragment.binding.chartPrimary.setStartX(BigDecimal.ZERO);
                fragment.binding.chartPrimary.setEndX(new BigDecimal(12));
              }
              String unit = ValueFormatter.getCurrencyName(fragment.getContext(), list.get(0).fuCi).toString();
              fragment.binding.chartPrimary.setTitleY(unit);
              SeriesData series = new SeriesData(0, list.get(0).c11);
              series.label = context.getResources().getString(R.string.format_amount_salepricegross);
              series.sorted = integerScale;
              // The discount series uses the first record's c11 brightened by pale_alpha, so it
              // reads as a lighter shade of the main series.
              int alternatingBackColor1 = ThemeUtils.brightenColor(list.get(0).c11, ResourcesCompat.getFloat(fragment.getResources(), R.dimen.pale_alpha));
              SeriesData seriesAlternative = new SeriesData(0, alternatingBackColor1);
              seriesAlternative.label = context.getResources().getString(R.string.format_amount_salepricediscount);
              seriesAlternative.sorted = integerScale;
              // The discount line is 1.5 density-independent pixels wide; the grid line below is
              // 1.
              seriesAlternative.weight = 1.5f * context.getResources().getDisplayMetrics().density;
              int alternatingBackColor2 = ThemeUtils.brightenColor(fragment.chartColor, ResourcesCompat.getFloat(fragment.getResources(), R.dimen.disabled_alpha));
              SeriesData seriesGrid = new SeriesData(0, alternatingBackColor2);
              seriesGrid.label = context.getResources().getString(R.string.format_amount_salepricegrid);
              seriesGrid.count = 1;
              seriesGrid.weight = 1f * context.getResources().getDisplayMetrics().density;
              seriesGrid.visible = true;
              // All three series are filled before any is added, and every point is keyed by dasy.
              for (PricingRules entry : list) {
                series.put(entry.dasy, entry.fCA, true);
                seriesAlternative.put(entry.dasy, entry.fBCCA, true);
                seriesGrid.put(entry.dasy, entry.fCAm, true);
              }
              fragment.binding.chartPrimary.addDataSet(series);
              // The discount series is added only when it received at least one point and v12 is
              // false; the main and grid series are always added.
              if (seriesAlternative.points.size() > 0 && !disableGrid) {
                fragment.binding.chartPrimary.addDataSet(seriesAlternative);
              }
              fragment.binding.chartPrimary.addDataSet(seriesGrid);
            }
            fragment.binding.chartPrimary.markDirty();
          }
        }}
      // Builds chip data for two selectors from IdNameItem rows and enables the summary only when
      // exactly two items exist.
      case 11 -> {{
          List<IdNameItem> list = (List<IdNameItem>) data;
          ChipSelector[] chipGroups = new ChipSelector[] { fragment.binding.selectorFifth, fragment.binding.selectorSixth };
          if (list.size() > 0) {
            for (IdNameItem entry : list) {
              // the tank's fuel, named as the cost report's tank labels (PaymentFragment.tankLabel) name it
              entry.label = ValueFormatter.getFormattedString(fragment.getContext(), R.array.powertrain_names, entry.type != null ? entry.type : 0);
            }
            // Both chip groups receive the same list instance with the labels set above.
            for (var i = 0; i < 2; i++) {
              chipGroups[i].setData(list);
            }
          }
          // With exactly two items, five sections reset their option to index 0; with any other
          // count the options stay as they were.
          if (list.size() == 2) {
            fragment.viewModel.selectOption(section5, 0, true);
            fragment.viewModel.selectOption(section4, 0, true);
            fragment.viewModel.selectOption(section3, 0, true);
            fragment.viewModel.selectOption(section7, 0, true);
            fragment.viewModel.selectOption(section6, 0, true);
          }
          fragment.binding.setShowSummary(list.size() == 2);
          fragment.binding.executePendingBindings();
        }}
      // Reached for any section value from 12 upward and for negative values. It builds a bar
      // chart on chartTertiary and a four-column table in tableSecondary from TaxRecord rows.
      default -> {{
          List<TaxRecord> list = (List<TaxRecord>) data;
          var context = fragment.getContext();
          if (context != null) {
            // Chart and table are both cleared up front, so data that fails the check below leaves
            // them empty.
            fragment.binding.chartTertiary.reset();
            fragment.binding.tableSecondary.removeAllViews();
            int columnWidth = fragment.getResources().getDimensionPixelSize(R.dimen.icon_drawpadding);
            // Month mode always proceeds; day mode proceeds only when the first record has both
            // minYear and maxYear.
            if (list != null && list.size() > 0 &&
                (list.get(0).searchStr != 0 || (list.get(0).searchStr == 0 && list.get(0).minYear != null && list.get(0).maxYear != null))) {
              // In this branch the horizontal grid flag comes from active rather than sgh.
              boolean isNumberFormat = list.get(0).searchStr == 0;
              boolean horizontalGrid = list.get(0).active;
              boolean verticalGrid = list.get(0).sgv;
              fragment.binding.chartTertiary.setShowHorizontalGridLines(horizontalGrid);
              fragment.binding.chartTertiary.setShowVerticalGridLines(verticalGrid);
              fragment.binding.chartTertiary.getNumberFormatAxisX().setGroupingUsed(false);
              fragment.binding.chartTertiary.setBarChartPaddingX(true);
              fragment.binding.chartTertiary.setOffsetX(BigDecimal.ONE);
              // Bars grow from zero because the y axis starts at 0.
              fragment.binding.chartTertiary.setStartY(BigDecimal.ZERO);
              if (isNumberFormat) {
                // Daily axis: at most the last 30 days
                int start = (list.get(0).maxYear - list.get(0).minYear) > 30 ? (list.get(0).maxYear - 30) : list.get(0).minYear;
                // Unlike the line charts, the day axis ends at maxYear itself and sets no label
                // mapping.
                int end = list.get(0).maxYear;
                fragment.binding.chartTertiary.setStartX(new BigDecimal(start));
                fragment.binding.chartTertiary.setEndX(new BigDecimal(end));
              } else {
                // Monthly axis
                fragment.binding.chartTertiary.setMappingValuesX(ServiceFragment.createMonthMapping(false));
                fragment.binding.chartTertiary.setStartX(BigDecimal.ONE);
                fragment.binding.chartTertiary.setEndX(new BigDecimal(12));
              }
              fragment.binding.chartTertiary.setTitleY(ValueFormatter.getLongName(fragment.getContext(), list.get(0).vud).toString());
              // The interval column header is passed only in day mode; month mode passes null for
              // it.
              fragment.binding.tableSecondary.addView(
                  ServiceFragment.createFourColumnRow(context, columnWidth, (isNumberFormat ? context.getResources().getString(R.string.column_day) : context.getResources().getString(R.string.column_month)),
                      context.getResources().getString(R.string.column_tax),
                      isNumberFormat ? context.getResources().getString(R.string.column_interval) : null,
                      context.getResources().getString(R.string.column_base_tax)));
              ServiceFragment.addSeparator(fragment.binding.tableSecondary, context, columnWidth, ThemeUtils.resolveThemeData(fragment.requireContext(), R.attr.statsSeparatorColor));
              SeriesData series = new SeriesData(1, list.get(0).fC);
              series.label = context.getResources().getString(R.string.report_amount_taxes);
              fragment.binding.chartTertiary.addDataSet(series);
              DateFormatSymbols symbols = new DateFormatSymbols();
              // Stays null until the first non-null mi, then adds each later non-null mi. For mi
              // values null, 10, null and 5 it ends at 15; when every mi is null it stays null.
              BigDecimal sumBase = null;

              for (TaxRecord entry : list) {
                sumBase = (sumBase != null) ? (entry.mi != null ? sumBase.add(entry.mi) : sumBase) : entry.mi;
                // Every record adds a bar, even one whose mi is null; only the table row below is
                // skipped for such records.
                series.put(BigDecimal.valueOf(isNumberFormat ? entry.year : entry.month), entry.mi, false);
                // Interval in months, limited to 1..12
                BigDecimal recordInterval = BigDecimal.valueOf(entry.tfd / 30f);
                BigDecimal recordMinimum = BigDecimal.ONE;
                if (recordInterval.compareTo(recordMinimum) < 0) {
                  recordInterval = recordMinimum;
                }
                if (recordInterval.compareTo(BigDecimal.valueOf(12L)) > 0) {
                  recordInterval = BigDecimal.valueOf(12L);
                }
                if (entry.mi != null) {
                  // Raw tfd used as the divisor for the last column; tfd 0 has signum 0, so that
                  // column shows zero instead of dividing.
                  BigDecimal recordRange = BigDecimal.valueOf((float) entry.tfd);
                  fragment.binding.tableSecondary.addView(
                      ServiceFragment.createFourColumnRow(context, columnWidth, (isNumberFormat ? String.valueOf(entry.year) : symbols.getMonths()[entry.month - 1]),
                          ValueFormatter.formatValueOr(context, entry.mi, entry.vud, "", true).toString(),
                          isNumberFormat ? ValueFormatter.formatValueOr(context, recordInterval.signum() > 0 ? entry.mi.divide(recordInterval, RoundingMode.HALF_DOWN) : BigDecimal.ZERO, entry.vud, "", true).toString() : null,
                          ValueFormatter.formatValueOr(context, recordRange.signum() > 0 ? entry.mi.divide(recordRange, RoundingMode.HALF_DOWN) : BigDecimal.ZERO, entry.vud, "", true).toString())
                  );
                }
              }
              ServiceFragment.addSeparator(fragment.binding.tableSecondary, context, columnWidth, ThemeUtils.resolveThemeData(fragment.requireContext(), R.attr.statsSeparatorColor));
              // The totals row fills only the tax column, with sumBase formatted by the first
              // record's vud.
              fragment.binding.tableSecondary.addView(ServiceFragment.createFourColumnRow(context, columnWidth,
                  "", ValueFormatter.formatValueOr(context, sumBase, list.get(0).vud, "", true).toString(), "", ""));
            }
            // Runs even when the check above failed, so the cleared chart is redrawn empty.
            fragment.binding.chartTertiary.markDirty();
          }
        }}
    }
  }
}
