/*
 * Declares the view references and bindable state for a vehicle statistics report: a
 * VehicleStatsViewModel, ten boolean flags, and per section a card, chart, chip selectors,
 * progress bar, button and table or text views under a root CoordinatorLayout. It holds no logic
 * of its own. The constructor stores the views it receives, and every setter is abstract, so a
 * concrete subclass decides how state turns into view changes. Writing the public fields directly
 * calls no setter, so nothing in this class reacts to such a write.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.viewmodel.VehicleStatsViewModel;
import de.garlavik.android.ui.widget.Chart;
import de.garlavik.android.ui.widget.ChipSelector;

public abstract class ReportBinding extends ViewDataBinding {
    /**
     * Read by the implementing subclass; nothing in this class assigns it.
     */
    public VehicleStatsViewModel mViewModel;
    /**
     * Each flag pairs with the abstract setter of the same name. All of them start false, Java's
     * default for fields, until a setter or a direct write changes them.
     */
    public boolean showLoading;
    public boolean showError;
    public boolean showEmpty;
    public boolean showContent;
    public boolean showHeader;
    public boolean showFooter;
    public boolean showChart;
    public boolean showRetry;
    public boolean showProgress;
    public boolean showSummary;
    @NonNull
    public final Chart chartPrimary;
    @NonNull
    public final MaterialCardView cardPrimary;
    @NonNull
    public final ChipSelector selectorPrimary;
    @NonNull
    public final ChipSelector selectorSecondary;
    @NonNull
    public final ProgressBar progressPrimary;
    @NonNull
    public final MaterialButton buttonPrimary;
    @NonNull
    public final TableLayout tablePrimary;
    @NonNull
    public final TextView titlePrimary;
    @NonNull
    public final MaterialCardView cardSecondary;
    @NonNull
    public final Chart chartSecondary;
    @NonNull
    public final ChipSelector selectorTertiary;
    @NonNull
    public final ProgressBar progressSecondary;
    @NonNull
    public final MaterialButton buttonSecondary;
    @NonNull
    public final FlexboxLayout flexPrimary;
    @NonNull
    public final ChipSelector selectorQuaternary;
    @NonNull
    public final TextView titleSecondary;
    @NonNull
    public final ProgressBar progressTertiary;
    @NonNull
    public final Chart chartTertiary;
    @NonNull
    public final MaterialCardView cardTertiary;
    @NonNull
    public final ChipSelector selectorFifth;
    @NonNull
    public final ProgressBar progressQuaternary;
    @NonNull
    public final MaterialButton buttonTertiary;
    @NonNull
    public final TableLayout tableSecondary;
    @NonNull
    public final TextView labelPrimary;
    @NonNull
    public final TextView labelSecondary;
    @NonNull
    public final MaterialCardView cardQuaternary;
    @NonNull
    public final Chart chartQuaternary;
    @NonNull
    public final ChipSelector selectorSixth;
    @NonNull
    public final ProgressBar progressQuinary;
    @NonNull
    public final MaterialButton buttonQuaternary;
    @NonNull
    public final TableLayout tableTertiary;
    @NonNull
    public final TextView labelTertiary;
    @NonNull
    public final CoordinatorLayout rootCoordinator;

    /**
     * Takes thirty-three views in a fixed positional order. Many parameters share a type: six
     * ChipSelectors, five ProgressBars, five TextViews, and four each of Charts, cards and
     * buttons. Swapping two arguments of the same type therefore still compiles but stores the
     * wrong view in a field.
     */
    public ReportBinding(DataBindingComponent _bindingComponent, View _root,
        Chart chartPrimary,
        MaterialCardView cardPrimary,
        ChipSelector selectorPrimary,
        ChipSelector selectorSecondary,
        ProgressBar progressPrimary,
        MaterialButton buttonPrimary,
        TableLayout tablePrimary, TextView titlePrimary,
        MaterialCardView cardSecondary,
        Chart chartSecondary,
        ChipSelector selectorTertiary,
        ProgressBar progressSecondary,
        MaterialButton buttonSecondary,
        FlexboxLayout flexPrimary,
        ChipSelector selectorQuaternary,
        TextView titleSecondary, ProgressBar progressTertiary,
        Chart chartTertiary,
        MaterialCardView cardTertiary,
        ChipSelector selectorFifth,
        ProgressBar progressQuaternary,
        MaterialButton buttonTertiary,
        TableLayout tableSecondary, TextView labelPrimary,
        TextView labelSecondary,
        MaterialCardView cardQuaternary,
        Chart chartQuaternary,
        ChipSelector selectorSixth,
        ProgressBar progressQuinary,
        MaterialButton buttonQuaternary,
        TableLayout tableTertiary, TextView labelTertiary,
        CoordinatorLayout rootCoordinator) {
        // The 3 is ViewDataBinding's local field count, so the subclass can register observable
        // values only in slots 0 to 2.
        super((Object) _bindingComponent, _root, 3);
        this.chartPrimary = chartPrimary;
        this.cardPrimary = cardPrimary;
        this.selectorPrimary = selectorPrimary;
        this.selectorSecondary = selectorSecondary;
        this.progressPrimary = progressPrimary;
        this.buttonPrimary = buttonPrimary;
        this.tablePrimary = tablePrimary;
        this.titlePrimary = titlePrimary;
        this.cardSecondary = cardSecondary;
        this.chartSecondary = chartSecondary;
        this.selectorTertiary = selectorTertiary;
        this.progressSecondary = progressSecondary;
        this.buttonSecondary = buttonSecondary;
        this.flexPrimary = flexPrimary;
        this.selectorQuaternary = selectorQuaternary;
        this.titleSecondary = titleSecondary;
        this.progressTertiary = progressTertiary;
        this.chartTertiary = chartTertiary;
        this.cardTertiary = cardTertiary;
        this.selectorFifth = selectorFifth;
        this.progressQuaternary = progressQuaternary;
        this.buttonTertiary = buttonTertiary;
        this.tableSecondary = tableSecondary;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.cardQuaternary = cardQuaternary;
        this.chartQuaternary = chartQuaternary;
        this.selectorSixth = selectorSixth;
        this.progressQuinary = progressQuinary;
        this.buttonQuaternary = buttonQuaternary;
        this.tableTertiary = tableTertiary;
        this.labelTertiary = labelTertiary;
        this.rootCoordinator = rootCoordinator;
    }
    /**
     * Accepts null, so an implementation has to cope with a missing view model when it binds.
     */
    public abstract void setViewModel(@Nullable VehicleStatsViewModel ViewModel);

    /**
     * Each setter receives the new value for the matching public flag. Being abstract, they leave
     * storing it, marking state dirty and requesting a rebind to the subclass.
     */
    public abstract void setShowLoading(boolean ShowLoading);

    public abstract void setShowError(boolean ShowError);

    public abstract void setShowEmpty(boolean ShowEmpty);

    public abstract void setShowContent(boolean ShowContent);

    public abstract void setShowHeader(boolean ShowHeader);

    public abstract void setShowFooter(boolean ShowFooter);

    public abstract void setShowChart(boolean ShowChart);

    public abstract void setShowRetry(boolean ShowRetry);

    public abstract void setShowProgress(boolean ShowProgress);

    public abstract void setShowSummary(boolean ShowSummary);

}
