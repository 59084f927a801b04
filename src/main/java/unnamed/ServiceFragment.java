/*
 * Shows fuel consumption, fuel price, mileage and odometer statistics for one vehicle, and
 * supplies table helpers that PaymentFragment also calls. onCreate makes the
 * VehicleStatsViewModel. onCreateView inflates the data-bound layout and reads the theme's primary
 * colour. onViewCreated attaches selector listeners, grid settings buttons, and
 * StatsUpdateObservers on the view model's LiveData and load states. The static helpers build
 * month labels for chart axes, text cells, table rows and thin separator lines for TableLayouts.
 */
package unnamed;

import android.content.Context;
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
import androidx.lifecycle.ViewModelProvider;

import app.cache.ThemeUtils;
import app.chart.ui.GridSettingsDialog;
import app.databinding.ReportBinding;
import app.db.row.IntValueEntry;
import app.ui.listeners.MenuItemListener;
import app.ui.listeners.StatsUpdateObserver;
import app.viewmodel.LogbookSection;
import app.viewmodel.VehicleStatsViewModel;

import de.garlavik.android.R;
import de.garlavik.android.ui.widget.ChipSelector;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Vehicle statistics: fuel consumption, fuel price, mileage and odometer of one vehicle. The
 * vehicle id goes in the arguments as "vehId", from where the view model's SavedStateHandle reads
 * it; StatsUpdateObserver fills the views.
 */
public class ServiceFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ReportBinding binding;
    public VehicleStatsViewModel viewModel;
    /**
     * Taken from the theme's colorPrimary each time the view is created; it stays 0 until the
     * first view exists.
     */
    public int chartColor;

    public static ServiceFragment newInstance(Long vehId) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        // putLong unboxes vehId, so a null id throws NullPointerException; onViewCreated reads it
        // back under "vehId".
        args.putLong("vehId", vehId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model survives a configuration change.
        viewModel = new ViewModelProvider(this).get(VehicleStatsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehiclestat, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        chartColor = ThemeUtils.resolveThemeData(requireContext(), R.attr.colorPrimary);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // every selector starts on "all years" (key 0) or on the first tank
        for (ChipSelector selector : new ChipSelector[] { binding.selectorPrimary, binding.selectorSecondary, binding.selectorTertiary, binding.selectorQuaternary }) {
            selector.checkItemById(0, false);
            // MenuItemListener code 0 serves these four selectors and code 1 the two below. Both
            // are attached only after the initial check, so that check does not reach them.
            selector.setOnChickCheckedListener(new MenuItemListener(this, 0));
        }
        for (ChipSelector selector : new ChipSelector[] { binding.selectorFifth, binding.selectorSixth }) {
            selector.checkItemById(0, false);
            selector.setOnChickCheckedListener(new MenuItemListener(this, 1));
        }
        long vehId = requireArguments().getLong("vehId");
        binding.buttonPrimary.setOnClickListener(v -> showGridSettings(vehId, 10000, 10001, 10002, null));
        binding.buttonSecondary.setOnClickListener(v -> showGridSettings(vehId, 10020, 10021, 10022, 10023));
        // The tertiary and quaternary buttons share the first two ids; only the quaternary passes
        // a third.
        binding.buttonTertiary.setOnClickListener(v -> showGridSettings(vehId, 10050, 10051, null, null));
        binding.buttonQuaternary.setOnClickListener(v -> showGridSettings(vehId, 10050, 10051, 10052, null));

        // Each StatsUpdateObserver gets this fragment and a code that picks what it updates; tied
        // to the view lifecycle, the observers are removed with the view.
        viewModel.logbookYears.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 4));
        viewModel.logbookDrivetrains.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 11));
        viewModel.fuelPriceTrend.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 0));
        viewModel.fuelConsumptionTable.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 1));
        viewModel.odometerTable.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 2));
        viewModel.odometerTrend.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 3));
        viewModel.fuelConsumptionTrend.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 10));
        viewModel.mileageTrend.observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 12));
        // loadStates.get gives null for a section without an entry, and observe would then throw
        // NullPointerException, so all five sections must be in the map before the view is
        // created.
        viewModel.loadStates.get(LogbookSection.FUELCONSUMPTION_TREND).observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 5));
        viewModel.loadStates.get(LogbookSection.FUELPRICE_TREND).observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 6));
        viewModel.loadStates.get(LogbookSection.MILEAGE_TREND).observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 7));
        viewModel.loadStates.get(LogbookSection.ODOMETER_TREND).observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 8));
        viewModel.loadStates.get(LogbookSection.ODOMETER_TABLE).observe(getViewLifecycleOwner(), new StatsUpdateObserver(this, 9));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding lets the old view be collected while the fragment object is kept.
        binding = null;
    }

    public void showGridSettings(long vehId, Integer hGridLines, Integer vGridLines, Integer gridPoints, Integer zeroValues) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment; each
        // button uses the same tag.
        GridSettingsDialog.newInstance(vehId, hGridLines, vGridLines, gridPoints, zeroValues).show(getChildFragmentManager(), "dlgGridSettings");
    }

    /**
     * Gives the selectors "all years" (key 0, spanning the first to the last year) and then every
     * year; with fuelOnly only the years with fill-ups. Without such years the selectors stay
     * empty.
     */
    public void fillSelectors(List<IntValueEntry> list, boolean fuelOnly, ChipSelector... selectors) {
        ArrayList<IntValueEntry> items = new ArrayList<>();
        for (IntValueEntry entry : list) {
            // Rows are kept by their misses count, not hits. Example with fuelOnly: 2020 (misses
            // 0), 2021 (misses 2) give [all years with 2021's low and high, 2021].
            if (!fuelOnly || entry.misses > 0) {
                if (items.isEmpty()) {
                    items.add(new IntValueEntry(0, getString(R.string.stats_all_years), entry.low, entry.high));
                }
                items.add(new IntValueEntry(entry.key, entry.low, entry.high));
            }
        }
        for (ChipSelector selector : selectors) {
            selector.setData(items);
        }
    }

    /** Month labels of the chart x axis: 0 to 11 for line charts, 1 to 12 for bar charts. */
    public static HashMap<BigDecimal, String> createMonthMapping(boolean lineChart) {
        HashMap<BigDecimal, String> labels = new HashMap<>();
        // Short month names of the default locale, January first; only the first twelve are read.
        String[] months = new DateFormatSymbols().getShortMonths();
        for (int month = 0; month < 12; month++) {
            // A line chart keys month m at m and a bar chart at m+1, so January is 0 on a line
            // chart and 1 on a bar chart.
            labels.put(new BigDecimal(lineChart ? month : month + 1), months[month]);
        }
        if (lineChart) {
            // Key 12 gets an empty label, so a line-chart tick at 12 shows no text.
            labels.put(new BigDecimal(12), "");
        }
        return labels;
    }

    public static TextView createCell(Context context, int margin, String text, boolean first) {
        TextView cell = new TextView(context);
        // A null text is shown as an empty cell.
        cell.setText(text != null ? text : "");
        cell.setGravity(first ? Gravity.START : Gravity.END);
        // The first cell sits at the start with no padding; every other cell is end-aligned, with
        // margin as start padding that spaces it from the cell before.
        cell.setPaddingRelative(first ? 0 : margin, 0, 0, 0);
        return cell;
    }

    public static TableRow createRow(Context context, int margin, String... columns) {
        TableRow row = new TableRow(context);
        for (int i = 0; i < columns.length; i++) {
            // Every column gets a cell, nulls included, so the row always has columns.length
            // cells.
            row.addView(createCell(context, margin, columns[i], i == 0));
        }
        return row;
    }

    /** A table row; "-1" and "-2" in the third column stand for the volume and energy headers. */
    public TableRow createFiveColumnRow(Context context, int margin, String period, String count, String volume, String average, String boardComputer) {
        // Only the volume column is checked for these markers; every other value is shown as
        // given.
        if ("-1".equals(volume)) {
            volume = getString(R.string.stats_column_volume);
        } else if ("-2".equals(volume)) {
            volume = getString(R.string.stats_column_energy);
        }
        return createRow(context, margin, period, count, volume, average, boardComputer);
    }

    public static TableRow createThreeColumnRow(Context context, int margin, String first, String second, String third) {
        return createRow(context, margin, first, second, third);
    }

    public static TableRow createFourColumnRow(Context context, int margin, String first, String second, String third, String fourth) {
        return createRow(context, margin, first, second, third, fourth);
    }

    public static void addSeparator(TableLayout table, Context context, int margin, int color) {
        View line = new View(context);
        line.setBackgroundColor(color);
        // Height is one density-independent pixel rounded to whole pixels, with a minimum of 1:
        // density 2.75 gives 3 px, and any density below 0.5 still gives 1 px.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)));
        // Half the margin above and below, so margin 16 gives 8 on each side.
        params.setMargins(0, margin / 2, 0, margin / 2);
        table.addView(line, params);
    }
}
