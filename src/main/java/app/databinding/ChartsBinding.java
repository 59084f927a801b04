/*
 * Declares the binding contract for a cost-report screen. The screen is built from charts, list,
 * totals and warning cards plus a filter area, made of buttons, progress bars, chip selectors,
 * tables, a pie chart and bar charts. All view references arrive through the single constructor
 * and are fixed for the binding's lifetime. The abstract setters take seven boolean switches and
 * the CostReportViewModel that the layout reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.viewmodel.CostReportViewModel;
import de.garlavik.android.ui.widget.Chart;
import de.garlavik.android.ui.widget.ChipSelector;
import de.garlavik.android.ui.widget.PieChart;

/**
 * Abstract because it only stores view references and declares layout variables; the Java language
 * requires a concrete subclass to implement every setter before the binding can be created.
 */
public abstract class ChartsBinding extends ViewDataBinding {

  /**
   * The seven boolean switches and filterState are the layout variables. Java gives them false and
   * null until something assigns them.
   */
  public boolean showCharts;

  public boolean showList;

  public boolean showTotals;

  public boolean showWarning;

  public boolean showFilter;

  public boolean showPie;

  public boolean showProgress;

  public CostReportViewModel filterState;

  @NonNull
  public final MaterialCardView cardCharts;

  @NonNull
  public final ChipSelector chipCharts;

  @NonNull
  public final MaterialButton buttonCharts;

  @NonNull
  public final ProgressBar progressCharts;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TableLayout tableCharts;

  @NonNull
  public final Chart barChart;

  @NonNull
  public final MaterialCardView cardList;

  @NonNull
  public final ChipSelector chipList;

  @NonNull
  public final MaterialButton buttonList;

  @NonNull
  public final ProgressBar progressList;

  @NonNull
  public final MaterialButton buttonTotals;

  @NonNull
  public final TableLayout tableTotals;

  @NonNull
  public final TextView titleTotals;

  @NonNull
  public final Chart barTotals;

  @NonNull
  public final MaterialCardView cardWarning;

  @NonNull
  public final ChipSelector chipWarning;

  @NonNull
  public final MaterialButton buttonWarning;

  @NonNull
  public final ProgressBar progressWarning;

  @NonNull
  public final MaterialButton buttonFilter;

  @NonNull
  public final TableLayout tableFilter;

  @NonNull
  public final TextView titleFilter;

  @NonNull
  public final ProgressBar progressFilter;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Arguments map one to one onto the fields of the same name. Several share a type (four
   * TableLayouts, three ChipSelectors, five MaterialButtons), so swapping two of them still
   * compiles but wires the wrong view.
   */
  public ChartsBinding(DataBindingComponent component, View view,
      MaterialCardView cardCharts, ChipSelector chipCharts, MaterialButton buttonCharts,
      ProgressBar progressCharts, PieChart pieChart, TableLayout tableCharts, Chart barChart,
      MaterialCardView cardList, ChipSelector chipList, MaterialButton buttonList,
      ProgressBar progressList, MaterialButton buttonTotals, TableLayout tableTotals,
      TextView titleTotals, Chart barTotals, MaterialCardView cardWarning, ChipSelector chipWarning,
      MaterialButton buttonWarning, ProgressBar progressWarning, MaterialButton buttonFilter,
      TableLayout tableFilter, TextView titleFilter, ProgressBar progressFilter,
      TextView headerText, TextView footerText, CoordinatorLayout rootLayout) {
    // The 1 is the local field count ViewDataBinding reserves for observed variables.
    super((Object) component, view, 1);
    this.cardCharts = cardCharts;
    this.chipCharts = chipCharts;
    this.buttonCharts = buttonCharts;
    this.progressCharts = progressCharts;
    this.pieChart = pieChart;
    this.tableCharts = tableCharts;
    this.barChart = barChart;
    this.cardList = cardList;
    this.chipList = chipList;
    this.buttonList = buttonList;
    this.progressList = progressList;
    this.buttonTotals = buttonTotals;
    this.tableTotals = tableTotals;
    this.titleTotals = titleTotals;
    this.barTotals = barTotals;
    this.cardWarning = cardWarning;
    this.chipWarning = chipWarning;
    this.buttonWarning = buttonWarning;
    this.progressWarning = progressWarning;
    this.buttonFilter = buttonFilter;
    this.tableFilter = tableFilter;
    this.titleFilter = titleFilter;
    this.progressFilter = progressFilter;
    this.headerText = headerText;
    this.footerText = footerText;
    this.rootLayout = rootLayout;
  }

  /**
   * Implementations decide how each switch affects the layout; these declarations only fix the
   * variable names and types that callers use.
   */
  public abstract void setShowCharts(boolean showCharts);

  public abstract void setShowList(boolean showList);

  public abstract void setShowTotals(boolean showTotals);

  public abstract void setShowWarning(boolean showWarning);

  public abstract void setShowFilter(boolean showFilter);

  public abstract void setShowPie(boolean showPie);

  public abstract void setShowProgress(boolean showProgress);

  /**
   * The view model is a plain reference here; any observation of it belongs to the implementing
   * subclass.
   */
  public abstract void setFilterState(CostReportViewModel filterState);
}
