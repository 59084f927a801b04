/*
 * Shows one vehicle's cost report. onCreate gets the CostReportViewModel, onCreateView inflates
 * the data-bound layout, and onViewCreated wires up the year selectors, the filter and grid
 * settings buttons, and StatsObservers on the view model's LiveData and section states. The
 * category filter sheets report back through onSelected, which passes the chosen categories to the
 * view model, while the series dialog records its choices in checkedItems. The static row builders
 * make rows for the category and trend tables and mostly hand the work to ServiceFragment's cell,
 * row and separator helpers.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.chart.ui.GridSettingsDialog;
import app.databinding.ChartsBinding;
import app.db.row.IntValueEntry;
import app.dialog.CostDetailSheet;
import app.dialog.SelectionListener;
import app.export.ExportEntry;
import app.format.ValueFormatter;
import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.SelectionActionListener;
import app.ui.listeners.StatsObserver;
import app.viewmodel.CostSection;
import app.viewmodel.CostReportViewModel;

import de.garlavik.android.R;
import de.garlavik.android.ui.widget.ChipSelector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cost report of one vehicle: costs by category, cost trend and costs per distance. The vehicle id
 * goes in the arguments as "vehId", from where the view model's SavedStateHandle reads it;
 * StatsObserver fills the views.
 */
public class PaymentFragment extends Fragment implements SelectionListener {

    /** CostDetailSheet ids of the two category filters. */
    public static final int FILTER_DISTRIBUTION = 1;
    public static final int FILTER_TREND = 2;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists; any
     * use after onDestroyView throws NullPointerException.
     */
    public ChartsBinding binding;
    public CostReportViewModel viewModel;
    /**
     * showSeries is the only reader in this class; while this is null the series dialog offers
     * just the total series.
     */
    public ExportEntry exportEntry;
    /** Series of the costs-per-distance chart: total, tank 1, tank 2. */
    public boolean[] checkedItems = new boolean[] { true, true, true };

    /**
     * putLong unboxes vehId, so a null id throws NullPointerException here; onViewCreated and
     * showFilter read the value back under the same "vehId" key.
     */
    public static PaymentFragment newInstance(Long vehId) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putLong("vehId", vehId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so a configuration change hands back the same
        // instance and the rebuilt view binds to its existing state.
        viewModel = new ViewModelProvider(this).get(CostReportViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehiclereport, container, false);
        // With the view's lifecycle as owner, bound LiveData stops updating once the view is
        // destroyed, even while the fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setFilterState(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // every selector starts on "all years" (key 0)
        for (ChipSelector selector : new ChipSelector[] { binding.chipCharts, binding.chipList, binding.chipWarning }) {
            selector.checkItemById(0, false);
            // The listener is attached after the initial check, so that first check cannot reach
            // it.
            selector.setOnChickCheckedListener(new CallbackDispatcher(this, 28));
        }
        // requireArguments throws when the fragment has no arguments; getLong gives 0 when the key
        // is missing.
        long vehId = requireArguments().getLong("vehId");
        binding.buttonCharts.setOnClickListener(v -> showFilter(FILTER_DISTRIBUTION, CostSection.COST_DISTRIBUTION));
        binding.buttonList.setOnClickListener(v -> showFilter(FILTER_TREND, CostSection.COST_TREND));
        binding.buttonTotals.setOnClickListener(v -> GridSettingsDialog.newInstance(vehId, 10030, 10031, null, null).show(getChildFragmentManager(), "dlgGridSettings"));
        binding.buttonFilter.setOnClickListener(v -> GridSettingsDialog.newInstance(vehId, 10040, 10041, 10042, null).show(getChildFragmentManager(), "dlgGridSettings"));
        binding.buttonWarning.setOnClickListener(v -> showSeries());

        // Each StatsObserver gets this fragment and a code that picks what it updates. The
        // observers are tied to the view lifecycle, so they go away with the view and are added
        // again when the view is recreated.
        viewModel.yearList.observe(getViewLifecycleOwner(), new StatsObserver(this, 6));
        viewModel.driveTrainList.observe(getViewLifecycleOwner(), new StatsObserver(this, 4));
        viewModel.costDistribution.observe(getViewLifecycleOwner(), new StatsObserver(this, 7));
        viewModel.costTrend.observe(getViewLifecycleOwner(), new StatsObserver(this, 10));
        viewModel.costTrendTable.observe(getViewLifecycleOwner(), new StatsObserver(this, 5));
        viewModel.costPerDistanceTrend.observe(getViewLifecycleOwner(), new StatsObserver(this, 9));
        viewModel.costPerDistanceTable.observe(getViewLifecycleOwner(), new StatsObserver(this, 8));
        // state() casts whatever stateMap holds for the section; a section with no entry gives
        // null, and observe would then throw NullPointerException.
        state(CostSection.VEHICLE_LOGBOOK_YEAR_LIST).observe(getViewLifecycleOwner(), new StatsObserver(this, 0));
        state(CostSection.COST_DISTRIBUTION).observe(getViewLifecycleOwner(), new StatsObserver(this, 1));
        state(CostSection.COST_TREND).observe(getViewLifecycleOwner(), new StatsObserver(this, 2));
        state(CostSection.COSTSPERDISTANCE_TREND).observe(getViewLifecycleOwner(), new StatsObserver(this, 3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be garbage-collected while the fragment
        // object stays alive, for example on the back stack.
        binding = null;
    }

    public LiveData state(CostSection section) {
        return (LiveData) viewModel.stateMap.get(section);
    }

    /** Opens the category filter of a section with the categories it holds now. */
    public void showFilter(int filterId, CostSection section) {
        // The sheet starts from the items of the section's current request, looked up by the enum
        // constant's name, so it opens on the selection in effect now.
        CostDetailSheet sheet = CostDetailSheet.newInstance(filterId, getString(R.string.stats_filter_categories),
                requireArguments().getLong("vehId"), 0, viewModel.getRequest(section.name()).items, true);
        // The result comes back to onSelected, with filterId as listId.
        sheet.listener = this;
        sheet.show(getChildFragmentManager(), "dlgFilter");
    }

    /**
     * The categories chosen in a filter sheet; none checked shows all categories. The sheet's close
     * button passes null, which changes nothing.
     */
    @Override
    public void onSelected(ArrayList list, int listId) {
        if (list == null) {
            return;
        }
        // An empty list becomes null before it reaches setItems; a list of two categories is
        // passed on unchanged.
        ArrayList items = list.isEmpty() ? null : list;
        // A listId that is neither filter id changes nothing.
        if (listId == FILTER_DISTRIBUTION) {
            viewModel.setItems(CostSection.COST_DISTRIBUTION, items, false);
        } else if (listId == FILTER_TREND) {
            // One trend filter drives both the trend chart and the trend table, so both sections
            // get the same items.
            viewModel.setItems(CostSection.COST_TREND, items, false);
            viewModel.setItems(CostSection.COST_TREND_TABLE, items, false);
        }
    }

    /** Lets the user choose the series of the costs-per-distance chart. */
    public void showSeries() {
        ArrayList<String> labels = new ArrayList<>();
        // Labels go in the order of checkedItems: total first, then the first tank, then the
        // second tank only when v50 is 1.
        labels.add(getString(R.string.stats_costs_per_distance));
        if (exportEntry != null) {
            labels.add(tankLabel(exportEntry.v3, exportEntry.v25));
            if (exportEntry.v50 == 1) {
                labels.add(tankLabel(exportEntry.v51, exportEntry.v53));
            }
        }
        // Each checkbox change is written straight into checkedItems while the dialog is open; OK
        // hands over to SelectionActionListener with code 7.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.stats_button_series)
                .setMultiChoiceItems(labels.toArray(new String[0]), checkedItems, (dialog, which, isChecked) -> checkedItems[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new SelectionActionListener(this, 7))
                .show();
    }

    public String tankLabel(Integer volumeUnit, Integer powertrain) {
        // A null powertrain is looked up as index 0 of the powertrain names; the formatted name
        // then goes with the volume unit through ValueFormatter.getLabel.
        return String.valueOf(ValueFormatter.getLabel(requireContext(), volumeUnit, ValueFormatter.getFormattedString(requireContext(), R.array.powertrain_names, powertrain != null ? powertrain : 0)));
    }

    /**
     * Gives the selectors "all years" (key 0, spanning the first to the last year) and then every
     * year; with costsOnly only the years with costs. Without such years the selectors stay empty.
     */
    public void fillChipSelector(List<IntValueEntry> rows, boolean costsOnly, ChipSelector... selectors) {
        // The all-years entry copies its low and high from the first kept row. Example with
        // costsOnly: rows 2020 (hits 0), 2021 (hits 3) and 2022 (hits 1) give [all years with
        // 2021's low and high, 2021, 2022].
        ArrayList<IntValueEntry> items = new ArrayList<>();
        for (IntValueEntry entry : rows) {
            if (!costsOnly || entry.hits > 0) {
                if (items.isEmpty()) {
                    items.add(new IntValueEntry(0, getString(R.string.stats_all_years), entry.low, entry.high));
                }
                items.add(new IntValueEntry(entry.key, entry.low, entry.high));
            }
        }
        for (ChipSelector selector : selectors) {
            // Every selector receives the same list instance.
            selector.setData(items);
        }
    }

    /** Month labels of the chart x axis: 0 to 11 for line charts, 1 to 12 for bar charts. */
    public static HashMap<BigDecimal, String> createMonthLabels(boolean lineChart) {
        return ServiceFragment.createMonthMapping(lineChart);
    }

    /** A row of the given cells; a null cell leaves its column out. */
    public static TableRow createCells(Activity activity, int margin, String... columns) {
        TableRow row = new TableRow(activity);
        // The index counts null columns too, so only index 0 is styled as the first cell. For
        // (null, "a", "b"), both cells are end-aligned and get start padding.
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] != null) {
                row.addView(ServiceFragment.createCell(activity, margin, columns[i], i == 0));
            }
        }
        return row;
    }

    /** A row of the cost trend table; a null cell stays empty. */
    public TableRow createTotalsRow(Activity activity, int margin, String period, String average, String fillups, String others, String sum) {
        // Unlike createCells, ServiceFragment.createRow keeps a cell for a null and shows it
        // empty, so this row always has five cells.
        return ServiceFragment.createRow(activity, margin, period, average, fillups, others, sum);
    }

    /** A row of the category table; a colour other than 0 marks the category. */
    public static TableRow createShareRow(Activity activity, int margin, int color, String category, String count, String percent, String amount) {
        // The swatch goes on child 0. That is the category cell only when category is not null;
        // otherwise it is the count cell.
        TableRow row = createCells(activity, margin, category, count, percent, amount);
        if (color != 0) {
            TextView first = (TextView) row.getChildAt(0);
            ColorDrawable swatch = new ColorDrawable(color);
            // The swatch is a square whose side is the text size: 42 px text gives 42 by 42.
            // setBounds is needed because setCompoundDrawablesRelative draws with the drawable's
            // own bounds.
            int size = Math.round(first.getTextSize());
            swatch.setBounds(0, 0, size, size);
            first.setCompoundDrawablesRelative(swatch, null, null, null);
            // Integer division: margin 15 gives padding 7.
            first.setCompoundDrawablePadding(margin / 2);
            first.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return row;
    }

    public static TableRow createTrendRow(Activity activity, int margin, String period, String total, String first, String second) {
        // Null cells are dropped here, unlike in createTotalsRow.
        return createCells(activity, margin, period, total, first, second);
    }

    public static void addDivider(TableLayout table, Activity activity, int margin, int color) {
        ServiceFragment.addSeparator(table, activity, margin, color);
    }
}
