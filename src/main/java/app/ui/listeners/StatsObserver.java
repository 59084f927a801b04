/*
 * Observes live data for a charts screen and renders each emitted value into the PaymentFragment's
 * ChartsBinding. The kind set at construction decides how the value is read. Kinds 0 to 3 toggle
 * visibility flags from a LoadState3, and 4 stores an export entry. Kind 6 refills the chip
 * selectors and resets the cost sections, while 5 and 8 rebuild tables. Kind 7 rebuilds a pie
 * chart with its share table, 9 builds a costs-per-distance bar chart, and any other kind builds a
 * bar chart with one data set per category. Every table and chart kind first clears what it owns,
 * so each emission fully replaces the previous content.
 */
package app.ui.listeners;

import de.garlavik.android.R;
import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.cache.ThemeUtils;
import app.databinding.ChartsBinding;
import app.db.row.AmountRecord;
import app.db.row.SearchRow;
import app.db.row.SummaryRow;
import app.db.row.TradeRecord;
import app.export.ExportEntry;
import app.format.ValueFormatter;
import unnamed.PaymentFragment;
import app.scale.PieSlice;
import app.scale.SeriesData;
import app.viewmodel.CostSection;
import app.viewmodel.LoadState3;

import de.garlavik.android.ui.widget.PieChart;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public final class StatsObserver implements Observer {

    /**
     * Selects the branch in onChanged and so the type each emitted value must have.
     */
    public final int kind;
    public final PaymentFragment fragment;

    public StatsObserver(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Shared by kinds 0 to 3: their flag is set true for every state other than FINISHED and
        // false once FINISHED arrives.
        LoadState3 finished = LoadState3.FINISHED;
        PaymentFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                LoadState3 state = (LoadState3) obj;
                ChartsBinding chartsBinding = fragment.binding;
                // Skipped while the binding is null; otherwise executePendingBindings applies the
                // new flag immediately instead of on the next frame.
                if (chartsBinding != null) {
                    chartsBinding.setShowCharts(!state.equals(finished));
                    fragment.binding.executePendingBindings();
                    return;
                }
                return;
            }
            case 1: {
                LoadState3 state = (LoadState3) obj;
                ChartsBinding chartsBinding = fragment.binding;
                if (chartsBinding != null) {
                    chartsBinding.setShowPie(!state.equals(finished));
                    fragment.binding.executePendingBindings();
                    return;
                }
                return;
            }
            case 2: {
                LoadState3 state = (LoadState3) obj;
                ChartsBinding chartsBinding = fragment.binding;
                if (chartsBinding != null) {
                    chartsBinding.setShowList(!state.equals(finished));
                    fragment.binding.executePendingBindings();
                    return;
                }
                return;
            }
            case 3: {
                LoadState3 state = (LoadState3) obj;
                ChartsBinding chartsBinding = fragment.binding;
                if (chartsBinding != null) {
                    chartsBinding.setShowTotals(!state.equals(finished));
                    fragment.binding.executePendingBindings();
                    return;
                }
                return;
            }
            case 4:
                // Only stored on the fragment; nothing is redrawn here.
                fragment.exportEntry = (ExportEntry) obj;
                return;
            case 5: {
                List<TradeRecord> records = (List) obj;
                // Pixel margin shared by every row and divider built below.
                int normalViewLabelMargin = fragment.getResources().getDimensionPixelSize(R.dimen.stats_label_margin);
                // Rows are removed before the empty check, so a null or empty list leaves the
                // table blank.
                fragment.binding.tableTotals.removeAllViews();
                if (records != null && records.size() > 0) {
                    // grouping 0 shows one row per year, otherwise one row per month
                    boolean byYear = ((TradeRecord) records.get(0)).searchStr == 0;
                    FragmentActivity activity = fragment.requireActivity();
                    // The period and per-period header labels are picked by byYear; the two middle
                    // header cells stay null.
                    String periodHeader = fragment.getResources().getString(byYear ? R.string.column_day : R.string.column_month);
                    fragment.binding.tableTotals.addView(fragment.createTotalsRow(activity, normalViewLabelMargin, periodHeader, fragment.getResources().getString(byYear ? R.string.stats_per_month : R.string.stats_per_day), null, null, fragment.getResources().getString(R.string.stats_sum)));
                    // One divider follows the header and another precedes the footer, framing the
                    // data rows.
                    PaymentFragment.addDivider(fragment.binding.tableTotals, fragment.getActivity(), normalViewLabelMargin, ThemeUtils.getThemeColor(fragment.requireContext(), R.attr.statsSeparatorColor));
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    BigDecimal totalPositive = BigDecimal.ZERO;
                    int totalEntries = 0;
                    int totalItems = 0;
                    // Totals are summed in a first pass because the footer, drawn last, needs
                    // them.
                    for (TradeRecord tradeRecord : records) {
                        totalAmount = totalAmount.add(tradeRecord.cValue);
                        totalEntries += tradeRecord.cFu;
                        totalItems += tradeRecord.cLb;
                        if (tradeRecord.cValue.signum() > 0) {
                            totalPositive = totalPositive.add(tradeRecord.cValue);
                        }
                    }
                    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                    decimalFormat.applyPattern("0.0");
                    DecimalFormat priceFormat = (DecimalFormat) NumberFormat.getInstance();
                    // Amounts use the locale number format with the pattern from the
                    // format_price_pattern resource.
                    priceFormat.applyPattern(fragment.getResources().getString(R.string.format_price_pattern));
                    for (TradeRecord tradeRecord : records) {
                        // Period label is the year or, for month grouping, the month name at
                        // mValue - 1 (mValue 3 gives index 2, March in an English locale); then
                        // come mOfY or dOfm, cFu, cLb and cValue, with v5 appended after a space
                        // when not null.
                        fragment.binding.tableTotals.addView(fragment.createTotalsRow(fragment.requireActivity(), normalViewLabelMargin, byYear ? String.valueOf(tradeRecord.yValue) : dateFormatSymbols.getMonths()[tradeRecord.mValue - 1], priceFormat.format(byYear ? tradeRecord.mOfY : tradeRecord.dOfm) + (tradeRecord.v5 != null ? " " + tradeRecord.v5 : ""), String.valueOf(tradeRecord.cFu), String.valueOf(tradeRecord.cLb), priceFormat.format(tradeRecord.cValue) + (tradeRecord.v5 != null ? " " + tradeRecord.v5 : "")));
                    }
                    PaymentFragment.addDivider(fragment.binding.tableTotals, fragment.getActivity(), normalViewLabelMargin, ThemeUtils.getThemeColor(fragment.requireContext(), R.attr.statsSeparatorColor));
                    // The footer leaves the period columns empty and takes its v5 suffix from the
                    // first record only.
                    fragment.binding.tableTotals.addView(fragment.createTotalsRow(fragment.requireActivity(), normalViewLabelMargin, "", "", String.valueOf(totalEntries), String.valueOf(totalItems), priceFormat.format(totalAmount) + (((TradeRecord) records.get(0)).v5 != null ? " " + ((TradeRecord) records.get(0)).v5 : "")));
                    return;
                }
                return;
            }
            case 6: {
                List rows = (List) obj;
                // The same rows feed chipCharts and chipList with true and chipWarning with false.
                fragment.fillChipSelector(rows, true, fragment.binding.chipCharts, fragment.binding.chipList);
                fragment.fillChipSelector(rows, false, fragment.binding.chipWarning);
                CostSection section = CostSection.COST_DISTRIBUTION;
                // Each of the five cost sections gets selected id 0 and then null items, both with
                // true as the last argument.
                fragment.viewModel.setSelectedId(section, 0, true);
                CostSection section2 = CostSection.COST_TREND;
                fragment.viewModel.setSelectedId(section2, 0, true);
                CostSection section3 = CostSection.COST_TREND_TABLE;
                fragment.viewModel.setSelectedId(section3, 0, true);
                CostSection section4 = CostSection.COSTSPERDISTANCE_TREND;
                fragment.viewModel.setSelectedId(section4, 0, true);
                CostSection section5 = CostSection.COSTSPERDISTANCE_TABLE;
                fragment.viewModel.setSelectedId(section5, 0, true);
                fragment.viewModel.setItems(section, null, true);
                fragment.viewModel.setItems(section2, null, true);
                fragment.viewModel.setItems(section3, null, true);
                fragment.viewModel.setItems(section4, null, true);
                fragment.viewModel.setItems(section5, null, true);
                // Each flag follows whether its selector ended up with at least one item; an empty
                // chipCharts, for example, sets showProgress false.
                fragment.binding.setShowProgress(fragment.binding.chipCharts.getItemCount() > 0);
                fragment.binding.setShowWarning(fragment.binding.chipList.getItemCount() > 0);
                fragment.binding.setShowFilter(fragment.binding.chipWarning.getItemCount() > 0);
                fragment.binding.executePendingBindings();
                return;
            }
            case 7: {
                List<AmountRecord> records = (List) obj;
                int normalViewLabelMargin = fragment.getResources().getDimensionPixelSize(R.dimen.stats_label_margin);
                PieChart pieChart = fragment.binding.pieChart;
                pieChart.getClass();
                BigDecimal zero = BigDecimal.ZERO;
                // The pie and its table are cleared before the empty check, so an empty list still
                // reaches recalculate below with no slices.
                pieChart.total = zero;
                pieChart.slices.clear();
                fragment.binding.tableCharts.removeAllViews();
                if (records != null && records.size() > 0) {
                    fragment.binding.tableCharts.addView(PaymentFragment.createShareRow(fragment.requireActivity(), normalViewLabelMargin, 0, fragment.getResources().getString(R.string.stats_header_category), fragment.getResources().getString(R.string.stats_header_count), "%", fragment.getResources().getString(R.string.stats_header_amount)));
                    PaymentFragment.addDivider(fragment.binding.tableCharts, fragment.getActivity(), normalViewLabelMargin, ThemeUtils.getThemeColor(fragment.requireContext(), R.attr.statsSeparatorColor));
                    BigDecimal totalAmount = zero;
                    BigDecimal totalPositive = zero;
                    int totalCount = 0;
                    // totalPositive, the sum of positive amounts only, is the base for every
                    // percentage, while totalAmount, negatives included, goes in the footer.
                    for (AmountRecord amountRecord : records) {
                        totalAmount = totalAmount.add(amountRecord.rCaId);
                        totalCount += amountRecord.count;
                        if (amountRecord.rCaId.signum() > 0) {
                            totalPositive = totalPositive.add(amountRecord.rCaId);
                        }
                    }
                    // Percent cells use pattern 0.0 in the locale format; amounts use the price
                    // pattern.
                    DecimalFormat percentFormat = (DecimalFormat) NumberFormat.getInstance();
                    percentFormat.applyPattern("0.0");
                    DecimalFormat amountFormat = (DecimalFormat) NumberFormat.getInstance();
                    amountFormat.applyPattern(fragment.getResources().getString(R.string.format_price_pattern));
                    // idx walks the stats_pie_palette colors and wraps to 0 at the array's length:
                    // with 3 colors and 5 records the indexes are 0, 1, 2, 0, 1.
                    int idx = 0;
                    int[] colors = fragment.getResources().getIntArray(R.array.stats_pie_palette);
                    for (AmountRecord amountRecord : records) {
                        if (idx == colors.length) {
                            idx = 0;
                        }
                        // A nonzero c11 overrides the palette color, yet idx still advances, so
                        // later records keep their palette position.
                        int color = amountRecord.c11 != 0 ? amountRecord.c11 : colors[idx];
                        BigDecimal percent = BigDecimal.ZERO;
                        try {
                            // Share is amount * 100 / totalPositive at one decimal with rounding
                            // mode 0, ROUND_UP, away from zero: 25 of 80 gives 2500 / 80 = 31.25,
                            // shown as 31.3.
                            percent = amountRecord.rCaId.multiply(BigDecimal.valueOf(100)).divide(totalPositive, 1, 0);
                        } catch (ArithmeticException ignored) {
                            // no positive total: the share stays zero
                        }
                        fragment.binding.pieChart.addSlice(new PieSlice(color, amountRecord.c10, amountRecord.rCaId));
                        // A negative amount gives a negative percent, which is shown as 0.0, while
                        // the amount cell keeps its sign and the v5 suffix.
                        fragment.binding.tableCharts.addView(PaymentFragment.createShareRow(fragment.requireActivity(), normalViewLabelMargin, color, amountRecord.c10, String.valueOf(amountRecord.count), percentFormat.format(percent.signum() > 0 ? percent : BigDecimal.ZERO), amountFormat.format(amountRecord.rCaId) + (amountRecord.v5 != null ? " " + amountRecord.v5 : "")));
                        idx++;
                    }
                    PaymentFragment.addDivider(fragment.binding.tableCharts, fragment.getActivity(), normalViewLabelMargin, ThemeUtils.getThemeColor(fragment.requireContext(), R.attr.statsSeparatorColor));
                    fragment.binding.tableCharts.addView(PaymentFragment.createShareRow(fragment.requireActivity(), normalViewLabelMargin, 0, "", String.valueOf(totalCount), "", amountFormat.format(totalAmount) + (((AmountRecord) records.get(0)).v5 != null ? " " + ((AmountRecord) records.get(0)).v5 : "")));
                }
                // Runs for empty input too, so the chart redraws from the reset total and cleared
                // slices.
                fragment.binding.pieChart.recalculate();
                return;
            }
            case 8: {
                List<SummaryRow> rows = (List) obj;
                int normalViewMarginLeft = fragment.getResources().getDimensionPixelSize(R.dimen.stats_label_margin);
                fragment.binding.tableFilter.removeAllViews();
                if (rows != null && rows.size() > 0) {
                    // As in the totals table, the first row's searchStr decides between year and
                    // month labels for every row.
                    boolean byYear = ((SummaryRow) rows.get(0)).searchStr == 0;
                    String valueHeader = fragment.getResources().getString(R.string.stats_costs_per_distance);
                    FragmentActivity activity = fragment.getActivity();
                    String periodHeader = fragment.getResources().getString(byYear ? R.string.column_day : R.string.column_month);
                    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
                    // Header columns are the period, costs per distance, then an extra column when
                    // the first row's v50 is at least 0 and another when it is exactly 1. Each
                    // extra label comes from getLabel with v3 or v51 and the powertrain_names
                    // entry for v25 or v53.
                    fragment.binding.tableFilter.addView(PaymentFragment.createTrendRow(activity, normalViewMarginLeft, periodHeader, valueHeader, ((SummaryRow) rows.get(0)).v50 >= 0 ? ((String) ValueFormatter.getLabel(fragment.requireContext(), Integer.valueOf(((SummaryRow) rows.get(0)).v3), ValueFormatter.getFormattedString(fragment.requireContext(), R.array.powertrain_names, ((SummaryRow) rows.get(0)).v25))).toString() : null, ((SummaryRow) rows.get(0)).v50 == 1 ? ((String) ValueFormatter.getLabel(fragment.requireContext(), Integer.valueOf(((SummaryRow) rows.get(0)).v51), ValueFormatter.getFormattedString(fragment.requireContext(), R.array.powertrain_names, ((SummaryRow) rows.get(0)).v53))).toString() : null));
                    PaymentFragment.addDivider(fragment.binding.tableFilter, fragment.getActivity(), normalViewMarginLeft, ThemeUtils.getThemeColor(fragment.requireContext(), R.attr.statsSeparatorColor));
                    // The null_value text is handed to formatAmountWithCode as the filler for
                    // every amount cell.
                    String filler = fragment.getResources().getString(R.string.null_value);
                    for (SummaryRow summaryRow : rows) {
                        // Each row applies the column rules to its own v50: dcm always, dfcm1 when
                        // v50 is at least 0, dfcm2 when it is 1, all formatted with v5 and v2.
                        fragment.binding.tableFilter.addView(PaymentFragment.createTrendRow(fragment.getActivity(), normalViewMarginLeft, byYear ? String.valueOf(summaryRow.yValue) : dateFormatSymbols.getMonths()[summaryRow.mValue.intValue() - 1], ValueFormatter.formatAmountWithCode(fragment.requireContext(), summaryRow.dcm, summaryRow.v5, Integer.valueOf(summaryRow.v2), filler).toString(), summaryRow.v50 >= 0 ? ValueFormatter.formatAmountWithCode(fragment.requireContext(), summaryRow.dfcm1, summaryRow.v5, Integer.valueOf(summaryRow.v2), filler).toString() : null, summaryRow.v50 == 1 ? ValueFormatter.formatAmountWithCode(fragment.requireContext(), summaryRow.dfcm2, summaryRow.v5, Integer.valueOf(summaryRow.v2), filler).toString() : null));
                    }
                    PaymentFragment.addDivider(fragment.binding.tableFilter, fragment.getActivity(), normalViewMarginLeft, ThemeUtils.getThemeColor(fragment.requireContext(), R.attr.statsSeparatorColor));
                    return;
                }
                return;
            }
            case 9: {
                List<SearchRow> rows = (List) obj;
                // reset runs before the empty check and markDirty after it, so an empty list still
                // redraws as an empty chart.
                fragment.binding.barTotals.reset();
                if (rows != null && rows.size() > 0) {
                    boolean byYear = ((SearchRow) rows.get(0)).searchStr == 0;
                    // Grid-line flags, and below the sgp ordering flag, are read from the first
                    // row only.
                    fragment.binding.barTotals.setShowHorizontalGridLines(((SearchRow) rows.get(0)).sgh);
                    fragment.binding.barTotals.setShowVerticalGridLines(((SearchRow) rows.get(0)).sgv);
                    fragment.binding.barTotals.getNumberFormatAxisX().setGroupingUsed(false);
                    fragment.binding.barTotals.getNumberFormatAxisY().setMinimumFractionDigits(2);
                    fragment.binding.barTotals.setValuePaddingFactorY(0.1f);
                    fragment.binding.barTotals.setOffsetX(BigDecimal.ONE);
                    fragment.binding.barTotals.setTextOffsetFactorX(0.5f);
                    if (byYear) {
                        // show at most the last 30 years
                        int startX = ((SearchRow) rows.get(0)).miY;
                        // Example: miY 1990 and maY 2025 differ by 35, so startX becomes 1995. The
                        // axis then ends at 2026, one past maY, and that extra position is mapped
                        // to an empty label.
                        if (((SearchRow) rows.get(0)).maY.intValue() - startX > 30) {
                            startX = ((SearchRow) rows.get(0)).maY.intValue() - 30;
                        }
                        fragment.binding.barTotals.setStartX(new BigDecimal(startX));
                        fragment.binding.barTotals.setEndX(new BigDecimal(((SearchRow) rows.get(0)).maY.intValue() + 1));
                        HashMap<BigDecimal, String> emptyValues = new HashMap<>();
                        emptyValues.put(new BigDecimal(((SearchRow) rows.get(0)).maY.intValue() + 1), "");
                        fragment.binding.barTotals.setMappingValuesX(emptyValues);
                    } else {
                        // Month mode spans 0 to 12 with labels from createMonthLabels(true).
                        fragment.binding.barTotals.setMappingValuesX(PaymentFragment.createMonthLabels(true));
                        fragment.binding.barTotals.setStartX(BigDecimal.ZERO);
                        fragment.binding.barTotals.setEndX(new BigDecimal(12));
                    }
                    fragment.binding.barTotals.setTitleY(ValueFormatter.formatWithUnit(fragment.requireContext(), ((SearchRow) rows.get(0)).v2, ((SearchRow) rows.get(0)).v5).toString());
                    SeriesData distanceSeries;
                    // flags 0, 1 and 2 of the COSTSPERDISTANCE_TREND request switch on the
                    // distance, price and amount series. The last two also need the first row's
                    // v50 to be at least 0 or exactly 1.
                    if (fragment.viewModel.getRequest("COSTSPERDISTANCE_TREND").flags[0]) {
                        // darken the base color by the configured factor
                        int baseColor = ((SearchRow) rows.get(0)).fC;
                        double factor = ResourcesCompat.getFloat(fragment.getResources(), R.dimen.stats_darken_total);
                        double red = Color.red(baseColor);
                        double green = Color.green(baseColor);
                        double blue = Color.blue(baseColor);
                        // Each channel loses channel * factor and is floored at 0, with alpha
                        // kept: red 200 with factor 0.3 becomes 140, and a factor above 1 drives
                        // every channel to 0.
                        int darkRed = (int) Math.max(red - red * factor, 0.0);
                        int darkGreen = (int) Math.max(green - green * factor, 0.0);
                        int darkBlue = (int) Math.max(blue - factor * blue, 0.0);
                        distanceSeries = new SeriesData(0, Color.argb(Color.alpha(baseColor), darkRed, darkGreen, darkBlue));
                    } else {
                        distanceSeries = null;
                    }
                    if (distanceSeries != null) {
                        distanceSeries.sorted = ((SearchRow) rows.get(0)).sgp;
                        distanceSeries.label = fragment.getResources().getString(R.string.stats_costs_per_distance);
                    }
                    // The other two series take their color from the same fC through shadeColor
                    // with their own darken factor.
                    SeriesData priceSeries = fragment.viewModel.getRequest("COSTSPERDISTANCE_TREND").flags[1] && ((SearchRow) rows.get(0)).v50 >= 0 ? new SeriesData(0, ThemeUtils.shadeColor(((SearchRow) rows.get(0)).fC, ResourcesCompat.getFloat(fragment.getResources(), R.dimen.stats_darken_first))) : null;
                    if (priceSeries != null) {
                        priceSeries.sorted = ((SearchRow) rows.get(0)).sgp;
                        priceSeries.label = ((String) ValueFormatter.getLabel(fragment.requireContext(), ((SearchRow) rows.get(0)).v3, ValueFormatter.getFormattedString(fragment.requireContext(), R.array.powertrain_names, ((SearchRow) rows.get(0)).v25))).toString();
                    }
                    SeriesData amountSeries = fragment.viewModel.getRequest("COSTSPERDISTANCE_TREND").flags[2] && ((SearchRow) rows.get(0)).v50 == 1 ? new SeriesData(0, ThemeUtils.shadeColor(((SearchRow) rows.get(0)).fC, ResourcesCompat.getFloat(fragment.getResources(), R.dimen.stats_darken_second))) : null;
                    if (amountSeries != null) {
                        amountSeries.sorted = ((SearchRow) rows.get(0)).sgp;
                        amountSeries.label = ((String) ValueFormatter.getLabel(fragment.requireContext(), ((SearchRow) rows.get(0)).v51, ValueFormatter.getFormattedString(fragment.requireContext(), R.array.powertrain_names, ((SearchRow) rows.get(0)).v53))).toString();
                    }
                    // Series are added in this fixed order, skipping any that are null.
                    if (distanceSeries != null) {
                        fragment.binding.barTotals.addDataSet(distanceSeries);
                    }
                    if (priceSeries != null) {
                        fragment.binding.barTotals.addDataSet(priceSeries);
                    }
                    if (amountSeries != null) {
                        fragment.binding.barTotals.addDataSet(amountSeries);
                    }
                    // Each row adds a point at dasy by year or dasm by month to every enabled
                    // series whose value for that row is not null.
                    for (SearchRow searchRow : rows) {
                        if (!(searchRow.cl16 == null || distanceSeries == null)) {
                            distanceSeries.put(byYear ? searchRow.dasy : searchRow.dasm, searchRow.cl16, false);
                        }
                        if (!(searchRow.cl18WhenL26Is0 == null || priceSeries == null)) {
                            priceSeries.put(byYear ? searchRow.dasy : searchRow.dasm, searchRow.cl18WhenL26Is0, false);
                        }
                        if (!(searchRow.cl18WhenL26Is1 == null || amountSeries == null)) {
                            amountSeries.put(byYear ? searchRow.dasy : searchRow.dasm, searchRow.cl18WhenL26Is1, false);
                        }
                    }
                }
                fragment.binding.barTotals.markDirty();
                return;
            }
            default: {
                List<TradeRecord> records = (List) obj;
                fragment.binding.barChart.reset();
                // As in the cost chart, reset above and markDirty below bracket the empty check,
                // so an empty list clears the chart.
                if (records != null && records.size() > 0) {
                    boolean byYear = ((TradeRecord) records.get(0)).searchStr == 0;
                    fragment.binding.barChart.setShowHorizontalGridLines(((TradeRecord) records.get(0)).sgh);
                    fragment.binding.barChart.setShowVerticalGridLines(((TradeRecord) records.get(0)).sgv);
                    // Y always starts at 0 here, unlike the costs-per-distance chart.
                    fragment.binding.barChart.setStartY(BigDecimal.ZERO);
                    fragment.binding.barChart.getNumberFormatAxisX().setGroupingUsed(false);
                    fragment.binding.barChart.setOffsetX(BigDecimal.ONE);
                    fragment.binding.barChart.setBarChartPaddingX(true);
                    if (byYear) {
                        // show at most the last 30 years
                        int startX = ((TradeRecord) records.get(0)).miY;
                        // Same 30-year cap as the cost chart, but the axis ends at maY itself,
                        // with no extra position.
                        if (((TradeRecord) records.get(0)).maY - startX > 30) {
                            startX = ((TradeRecord) records.get(0)).maY - 30;
                        }
                        fragment.binding.barChart.setStartX(new BigDecimal((long) startX));
                        fragment.binding.barChart.setEndX(new BigDecimal((long) ((TradeRecord) records.get(0)).maY));
                    } else {
                        // Month mode spans 1 to 12 with labels from createMonthLabels(false).
                        fragment.binding.barChart.setMappingValuesX(PaymentFragment.createMonthLabels(false));
                        fragment.binding.barChart.setStartX(BigDecimal.ONE);
                        fragment.binding.barChart.setEndX(new BigDecimal(12));
                    }
                    fragment.binding.barChart.setTitleY(((TradeRecord) records.get(0)).v5);
                    SeriesData series = null;
                    // -1 means no category yet; if the first kept record has cid -1, no data set
                    // starts and its values are skipped while series stays null.
                    long currentId = -1;
                    // a new data set starts whenever the category changes
                    for (TradeRecord tradeRecord : records) {
                        // Negative amounts are dropped before the category check. Records must
                        // arrive grouped by cid: with cids A, A, B, A the last A starts a third
                        // data set instead of joining the first.
                        if (tradeRecord.cValue.signum() >= 0) {
                            if (currentId != tradeRecord.cid) {
                                currentId = tradeRecord.cid;
                                // The new set's color is the c11 of the record that started it.
                                series = new SeriesData(1, tradeRecord.c11);
                                fragment.binding.barChart.addDataSet(series);
                            }
                            if (series != null) {
                                // x is the year or the month number, matching the axis range
                                // chosen above.
                                series.put(BigDecimal.valueOf((long) (byYear ? tradeRecord.yValue : tradeRecord.mValue)), tradeRecord.cValue, false);
                            }
                        }
                    }
                }
                fragment.binding.barChart.markDirty();
                return;
            }
        }
    }
}
