/*
 * Binds ten boolean flags to the visibility of eleven views (five progress bars, six selectors),
 * with one flag driving two of them. Each flag setter stores its value and goes through changed(),
 * which sets the single dirty bit and requests a rebind. executeBindings then clears that bit and
 * rewrites every view's visibility from the current flags, whichever flag changed. setVariable
 * accepts no variables, so only the typed setters change what is shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.viewmodel.VehicleStatsViewModel;
import de.garlavik.android.R;
import de.garlavik.android.ui.widget.Chart;
import de.garlavik.android.ui.widget.ChipSelector;

/**
 * Binding of fragment_vehiclestat. StatsUpdateObserver drives the flags: showLoading, showError,
 * showEmpty, showContent and showHeader show the progress bars of the consumption, price,
 * mileage, odometer and odometer-table sections; showFooter, showChart, showRetry and
 * showProgress show the year selectors of consumption, price, mileage and odometer; showSummary
 * shows the tank selectors.
 */
public final class ChartDashboardBinding extends ReportBinding {

    /**
     * Slots 1 to 32 come from view ids. Slot 0 is the root, which the constructor casts to
     * CoordinatorLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stats_chart_consumption, 1);
        sViewsWithIds.put(R.id.stats_card_consumption, 2);
        sViewsWithIds.put(R.id.stats_years_consumption, 3);
        sViewsWithIds.put(R.id.stats_years_price, 4);
        sViewsWithIds.put(R.id.stats_progress_consumption, 5);
        sViewsWithIds.put(R.id.stats_settings_consumption, 6);
        sViewsWithIds.put(R.id.stats_table_consumption, 7);
        sViewsWithIds.put(R.id.stats_title_consumption, 8);
        sViewsWithIds.put(R.id.stats_card_price, 9);
        sViewsWithIds.put(R.id.stats_chart_price, 10);
        sViewsWithIds.put(R.id.stats_years_mileage, 11);
        sViewsWithIds.put(R.id.stats_progress_price, 12);
        sViewsWithIds.put(R.id.stats_settings_price, 13);
        sViewsWithIds.put(R.id.stats_flex_price, 14);
        sViewsWithIds.put(R.id.stats_years_odometer, 15);
        sViewsWithIds.put(R.id.stats_title_price, 16);
        sViewsWithIds.put(R.id.stats_progress_mileage, 17);
        sViewsWithIds.put(R.id.stats_chart_mileage, 18);
        sViewsWithIds.put(R.id.stats_card_mileage, 19);
        sViewsWithIds.put(R.id.stats_tanks_consumption, 20);
        sViewsWithIds.put(R.id.stats_progress_odometer, 21);
        sViewsWithIds.put(R.id.stats_settings_mileage, 22);
        sViewsWithIds.put(R.id.stats_table_mileage, 23);
        sViewsWithIds.put(R.id.stats_label_mileage, 24);
        sViewsWithIds.put(R.id.stats_label_odometer, 25);
        sViewsWithIds.put(R.id.stats_card_odometer, 26);
        sViewsWithIds.put(R.id.stats_chart_odometer, 27);
        sViewsWithIds.put(R.id.stats_tanks_price, 28);
        sViewsWithIds.put(R.id.stats_progress_odometer_table, 29);
        sViewsWithIds.put(R.id.stats_settings_odometer, 30);
        sViewsWithIds.put(R.id.stats_table_odometer, 31);
        sViewsWithIds.put(R.id.stats_label_odometer_table, 32);
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    public ChartDashboardBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 33 slots cover indexes 0 to 32. It passes null because the layout has no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }

    private ChartDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must line up with sViewsWithIds. For example, slot 5 is
        // stats_progress_consumption, so it is cast to ProgressBar.
        super(bindingComponent, root,
            (Chart) bindings[1], (MaterialCardView) bindings[2], (ChipSelector) bindings[3], (ChipSelector) bindings[4],
            (ProgressBar) bindings[5], (MaterialButton) bindings[6], (TableLayout) bindings[7], (TextView) bindings[8],
            (MaterialCardView) bindings[9], (Chart) bindings[10], (ChipSelector) bindings[11], (ProgressBar) bindings[12],
            (MaterialButton) bindings[13], (FlexboxLayout) bindings[14], (ChipSelector) bindings[15], (TextView) bindings[16],
            (ProgressBar) bindings[17], (Chart) bindings[18], (MaterialCardView) bindings[19], (ChipSelector) bindings[20],
            (ProgressBar) bindings[21], (MaterialButton) bindings[22], (TableLayout) bindings[23], (TextView) bindings[24],
            (TextView) bindings[25], (MaterialCardView) bindings[26], (Chart) bindings[27], (ChipSelector) bindings[28],
            (ProgressBar) bindings[29], (MaterialButton) bindings[30], (TableLayout) bindings[31], (TextView) bindings[32],
            (CoordinatorLayout) bindings[0]);
        // Clears the root's binding tag once the views are mapped, before the root tag is set on
        // the view itself.
        rootCoordinator.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view gets a visibility from the flags' initial
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit exists, so assigning 1 and ORing 1 mean the same.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a caller that sets variables by id changes nothing here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        return false;
    }

    /**
     * Every show setter funnels here. Any number of setter calls before the pass leave the same
     * single bit, so one pass applies them all.
     */
    private void changed() {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VehicleStatsViewModel viewModel) {
        // Sets no dirty bit and requests no rebind, and executeBindings does not read mViewModel.
        mViewModel = viewModel;
    }

    @Override
    public void setShowLoading(boolean value) {
        showLoading = value;
        changed();
    }

    @Override
    public void setShowError(boolean value) {
        showError = value;
        changed();
    }

    @Override
    public void setShowEmpty(boolean value) {
        showEmpty = value;
        changed();
    }

    @Override
    public void setShowContent(boolean value) {
        showContent = value;
        changed();
    }

    @Override
    public void setShowHeader(boolean value) {
        showHeader = value;
        changed();
    }

    @Override
    public void setShowFooter(boolean value) {
        showFooter = value;
        changed();
    }

    @Override
    public void setShowChart(boolean value) {
        showChart = value;
        changed();
    }

    @Override
    public void setShowRetry(boolean value) {
        showRetry = value;
        changed();
    }

    @Override
    public void setShowProgress(boolean value) {
        showProgress = value;
        changed();
    }

    @Override
    public void setShowSummary(boolean value) {
        showSummary = value;
        changed();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no layout space. For example, false gives
     * GONE and true gives VISIBLE.
     */
    private static int visibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are touched, so a setter called during the updates sets the
            // bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        progressPrimary.setVisibility(visibility(showLoading));
        progressSecondary.setVisibility(visibility(showError));
        progressTertiary.setVisibility(visibility(showEmpty));
        progressQuaternary.setVisibility(visibility(showContent));
        progressQuinary.setVisibility(visibility(showHeader));
        selectorPrimary.setVisibility(visibility(showFooter));
        selectorSecondary.setVisibility(visibility(showChart));
        selectorTertiary.setVisibility(visibility(showRetry));
        selectorQuaternary.setVisibility(visibility(showProgress));
        // showSummary is read twice, so both of these selectors always share one visibility.
        selectorFifth.setVisibility(visibility(showSummary));
        selectorSixth.setVisibility(visibility(showSummary));
    }
}
