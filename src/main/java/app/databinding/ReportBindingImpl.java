/*
 * Feeds view state into a report layout through a set-then-rebind cycle. Each setter stores its
 * value, ORs one low bit into mDirtyFlags, notifies its property ID and requests a rebind.
 * executeBindings takes the pending bits under the lock, derives every visibility from the stored
 * flags, then writes each view only when its mask matches. The model's driveTrainList LiveData is
 * observed as local field 0, so a new value re-runs the header text and button logic with no
 * setter call. Bit 0x200 is part of every mask, so invalidateAll forces a full pass.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.format.ValueFormatter;
import app.export.ExportEntry;
import app.viewmodel.CostReportViewModel;
import de.garlavik.android.R;
import de.garlavik.android.ui.widget.Chart;
import de.garlavik.android.ui.widget.ChipSelector;
import de.garlavik.android.ui.widget.PieChart;

/**
 * Drives the visibility of the report cards, titles, progress bars and empty text from seven
 * boolean flags and a CostReportViewModel. Every change sets a bit in mDirtyFlags, and
 * executeBindings only touches views whose bits are set.
 */
public final class ReportBindingImpl extends ChartsBinding  {

    /**
     * Gives views located by ID their fixed slots 14 to 33 in the 34-slot array built by
     * mapBindings; slots 0 to 13 are filled separately.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_totals, 14);
        sViewsWithIds.put(R.id.flex_totals, 15);
        sViewsWithIds.put(R.id.button_list, 16);
        sViewsWithIds.put(R.id.selector_list, 17);
        sViewsWithIds.put(R.id.progress_list, 18);
        sViewsWithIds.put(R.id.table_list, 19);
        sViewsWithIds.put(R.id.chart_list, 20);
        sViewsWithIds.put(R.id.title_warning, 21);
        sViewsWithIds.put(R.id.button_warning, 22);
        sViewsWithIds.put(R.id.selector_warning, 23);
        sViewsWithIds.put(R.id.progress_warning, 24);
        sViewsWithIds.put(R.id.table_warning, 25);
        sViewsWithIds.put(R.id.chart_warning, 26);
        sViewsWithIds.put(R.id.title_carbon, 27);
        sViewsWithIds.put(R.id.button_carbon, 28);
        sViewsWithIds.put(R.id.selector_carbon, 29);
        sViewsWithIds.put(R.id.progress_carbon, 30);
        sViewsWithIds.put(R.id.table_carbon, 31);
        sViewsWithIds.put(R.id.chart_carbon, 32);
        sViewsWithIds.put(R.id.title_driving, 33);
    }
    @NonNull
    public final NestedScrollView mboundView0;
    // The flags as the setters store them; executeBindings reads them back.
    public boolean totalsEnabled, chartsEnabled, warningEnabled, pieEnabled, filterEnabled, progressEnabled, listEnabled;

    public ReportBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree once and returns all 34 slots; the private constructor
        // then only casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }
    private ReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is one cast slot of that array. Slot 0 is the root CoordinatorLayout, and
        // slot 1 is kept below as mboundView0.
        super(bindingComponent, root
            , (MaterialCardView) bindings[3]
            , (ChipSelector) bindings[17]
            , (MaterialButton) bindings[16]
            , (ProgressBar) bindings[4]
            , (PieChart) bindings[19]
            , (TableLayout) bindings[20]
            , (Chart) bindings[26]
            , (MaterialCardView) bindings[6]
            , (ChipSelector) bindings[24]
            , (MaterialButton) bindings[23]
            , (ProgressBar) bindings[7]
            , (MaterialButton) bindings[22]
            , (TableLayout) bindings[27]
            , (TextView) bindings[5]
            , (Chart) bindings[32]
            , (MaterialCardView) bindings[9]
            , (ChipSelector) bindings[30]
            , (MaterialButton) bindings[10]
            , (ProgressBar) bindings[11]
            , (MaterialButton) bindings[29]
            , (TableLayout) bindings[33]
            , (TextView) bindings[8]
            , (ProgressBar) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (CoordinatorLayout) bindings[0]
            );
        this.mboundView0 = (NestedScrollView) bindings[1];
        // Clears the tag on each bound view once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.cardCharts.setTag(null);
        this.progressCharts.setTag(null);
        this.cardList.setTag(null);
        this.progressList.setTag(null);
        this.titleFilter.setTag(null);
        this.cardWarning.setTag(null);
        this.buttonWarning.setTag(null);
        this.progressWarning.setTag(null);
        this.headerText.setTag(null);
        this.progressFilter.setTag(null);
        this.footerText.setTag(null);
        this.titleTotals.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so views get state before any setter runs. With all flags
        // false and no model, cardCharts, cardList, cardWarning and the scroll view become GONE,
        // buttonWarning becomes GONE and footerText stays VISIBLE.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any finer bits already pending are covered, because
                // 0x200 sits in every mask executeBindings tests.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x1 from a LiveData change that no setter
            // caused.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable ID to its setter and returns false for IDs this layout does not bind.
        // The flag IDs expect a Boolean, which the cast unboxes; ID 62 expects a
        // CostReportViewModel or null.
        boolean variableSet = true;
        if (14 == variableId) {
            setShowTotals((boolean) variable);
        }
        else if (11 == variableId) {
            setShowCharts((boolean) variable);
        }
        else if (40 == variableId) {
            setShowProgress((boolean) variable);
        }
        else if (12 == variableId) {
            setShowList((boolean) variable);
        }
        else if (41 == variableId) {
            setShowFilter((boolean) variable);
        }
        else if (39 == variableId) {
            setShowWarning((boolean) variable);
        }
        else if (13 == variableId) {
            setShowPie((boolean) variable);
        }
        else if (62 == variableId) {
            setFilterState((CostReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setShowTotals(boolean ShowTotals) {
        // The field is written before the bit is set, so a pass triggered by this bit reads the
        // new value. The bit is set under the same lock executeBindings uses to take pending bits.
        // totalsEnabled drives only progressWarning (mask 0x202).
        this.totalsEnabled = ShowTotals;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final void setShowCharts(boolean ShowCharts) {
        // chartsEnabled drives progressFilter (mask 0x204) and counts toward footerText. It does
        // not count toward the scroll view's visibility.
        this.chartsEnabled = ShowCharts;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public final void setShowProgress(boolean ShowProgress) {
        // Stores into warningEnabled, which executeBindings reads as showWarning. This setter
        // therefore drives cardCharts and titleTotals (bit 0x8) and counts toward the scroll view
        // and footerText.
        this.warningEnabled = ShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public final void setShowList(boolean ShowList) {
        // Stores into pieEnabled, read back as showPie, which alone sets progressList (bit 0x10).
        this.pieEnabled = ShowList;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void setShowFilter(boolean ShowFilter) {
        // filterEnabled drives the visibility of cardWarning and headerText (bit 0x20) and counts
        // toward both the scroll view and footerText.
        this.filterEnabled = ShowFilter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public final void setShowWarning(boolean ShowWarning) {
        // Stores into progressEnabled, read back as showProgress. It drives cardList and
        // titleFilter (bit 0x40) and counts toward the scroll view and footerText.
        this.progressEnabled = ShowWarning;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public final void setShowPie(boolean ShowPie) {
        // Stores into listEnabled, read back as showList, which alone sets progressCharts (bit
        // 0x80).
        this.listEnabled = ShowPie;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setFilterState(@Nullable CostReportViewModel FilterState) {
        // Bit 0x100 makes the next pass register the new model's driveTrainList LiveData and
        // recompute the header text and buttonWarning.
        this.filterState = FilterState;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot executeBindings registers, the driveTrainList LiveData,
        // so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterStateDriveTrainList((LiveData<ExportEntry>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterStateDriveTrainList(LiveData<ExportEntry> FilterStateDriveTrainList, int fieldId) {
        // A LiveData change arrives with fieldId 0. Setting 0x1 and returning true lets
        // ViewDataBinding schedule a rebind that re-reads the value under mask 0x301.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        boolean scrollVisible = true;
        int scrollVisibility = View.VISIBLE;
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a setter that runs during this pass
        // marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showTotals = totalsEnabled;
        boolean showCharts = chartsEnabled;
        boolean showWarning = warningEnabled;
        boolean showPie = pieEnabled;
        boolean showFilter = filterEnabled;
        boolean showProgress = progressEnabled;
        boolean showList = listEnabled;
        CostReportViewModel filterState = this.filterState;

        // Bits above 0x200 that these blocks OR into the local dirtyFlags only record which branch
        // was taken. No view write below tests them, so they never change what is shown.
        long totalsDirty = dirtyFlags & 0x202L;
        int progressThirdVisibility;
        // When a flag's bits are clear, the visibility local keeps a VISIBLE default. The matching
        // write below is skipped under the same mask, so that default never reaches a view.
        if (totalsDirty != 0) {
            if (totalsDirty != 0) {
                dirtyFlags |= showTotals ? 0x20000000L : 0x10000000L;
            }
            progressThirdVisibility = showTotals ? View.VISIBLE : View.GONE;
        } else {
            progressThirdVisibility = View.VISIBLE;
        }

        int progressLoadingVisibility;
        // progressFilter follows showCharts only when bit 0x4 or 0x200 is set. The wider mask
        // 0x26c only gates the branch-record bits.
        if ((dirtyFlags & 0x26cL) != 0) {
            if ((dirtyFlags & 0x204L) != 0) {
                dirtyFlags |= showCharts ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x26cL) != 0) {
                dirtyFlags |= showCharts ? 0x2000000000L : 0x1000000000L;
            }
            if ((dirtyFlags & 0x204L) != 0) {
                progressLoadingVisibility = showCharts ? View.VISIBLE : View.GONE;
            } else {
                progressLoadingVisibility = View.VISIBLE;
            }
        } else {
            progressLoadingVisibility = View.VISIBLE;
        }

        long warningDirty = dirtyFlags & 0x268L;
        int firstVisibility;
        // firstVisibility feeds both cardCharts and titleTotals. For example,
        // setShowProgress(true) sets bit 0x8 and warningEnabled to true, so both views become
        // VISIBLE on the next pass.
        if (warningDirty != 0) {
            if (warningDirty != 0) {
                dirtyFlags |= showWarning ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x208L) != 0) {
                dirtyFlags |= showWarning ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x208L) != 0) {
                firstVisibility = showWarning ? View.VISIBLE : View.GONE;
            } else {
                firstVisibility = View.VISIBLE;
            }
        } else {
            firstVisibility = View.VISIBLE;
        }

        long pieDirty = dirtyFlags & 0x210L;
        int progressSecondVisibility;
        if (pieDirty != 0) {
            if (pieDirty != 0) {
                dirtyFlags |= showPie ? 0x8000L : 0x4000L;
            }
            progressSecondVisibility = showPie ? View.VISIBLE : View.GONE;
        } else {
            progressSecondVisibility = View.VISIBLE;
        }

        long filterDirty = dirtyFlags & 0x220L;
        int thirdVisibility;
        if (filterDirty != 0) {
            if (filterDirty != 0) {
                dirtyFlags |= showFilter ? 0x80000L : 0x40000L;
            }
            thirdVisibility = showFilter ? View.VISIBLE : View.GONE;
        } else {
            thirdVisibility = View.VISIBLE;
        }

        long progressDirty = dirtyFlags & 0x240L;
        int secondVisibility;
        if (progressDirty != 0) {
            if (progressDirty != 0) {
                dirtyFlags |= showProgress ? 0x80000000L : 0x40000000L;
            }
            secondVisibility = showProgress ? View.VISIBLE : View.GONE;
        } else {
            secondVisibility = View.VISIBLE;
        }

        long listDirty = dirtyFlags & 0x280L;
        int progressFirstVisibility;
        if (listDirty != 0) {
            if (listDirty != 0) {
                dirtyFlags |= showList ? 0x8000000000L : 0x4000000000L;
            }
            progressFirstVisibility = showList ? View.VISIBLE : View.GONE;
        } else {
            progressFirstVisibility = View.VISIBLE;
        }

        // Recomputed when the LiveData value changed (0x1), a new model was set (0x100) or a full
        // pass runs (0x200).
        long filterStateDirty = dirtyFlags & 0x301L;
        int buttonThirdVisibility;
        String thirdTitle;
        if (filterStateDirty != 0) {
            LiveData<ExportEntry> filterStateDriveTrainList = null;
            // With a null model the LiveData stays null, so the value, the id and modeRank fall
            // back to null or 0.
            if (filterState != null) {
                filterStateDriveTrainList = filterState.driveTrainList;
            }
            // Registers the current LiveData as local field 0 on each such pass, so setting a new
            // model moves the observation to that model's LiveData.
            updateLiveDataRegistration(0, filterStateDriveTrainList);
            ExportEntry filterStateDriveTrainListValue = null;
            if (filterStateDriveTrainList != null) {
                filterStateDriveTrainListValue = filterStateDriveTrainList.getValue();
            }
            Integer filterStateDriveTrainListValueId;
            // 1 for mode 0, 2 for mode 1, otherwise 0
            int modeRank;
            if (filterStateDriveTrainListValue != null) {
                filterStateDriveTrainListValueId = filterStateDriveTrainListValue.v2;
                int filterStateDriveTrainListValueMode = filterStateDriveTrainListValue.v50;
                if (filterStateDriveTrainListValueMode == 0) {
                    modeRank = 1;
                } else if (filterStateDriveTrainListValueMode == 1) {
                    modeRank = 2;
                } else {
                    modeRank = 0;
                }
            } else {
                filterStateDriveTrainListValueId = null;
                modeRank = 0;
            }
            String shortName = ValueFormatter.getShortName(getRoot().getContext(), filterStateDriveTrainListValueId);
            // The button shows only when v50 is 0 or 1. A value with v50 = 2, or no value at all,
            // gives modeRank 0 and leaves buttonWarning GONE.
            boolean hasMode = modeRank > 0;
            if (filterStateDirty != 0) {
                dirtyFlags |= hasMode ? 0x2000000L : 0x1000000L;
            }
            // The formatted short name is inserted into the string resource, and the result
            // becomes headerText's text.
            thirdTitle = getRoot().getContext().getString(R.string.stats_costs_per_distance_title, shortName);
            buttonThirdVisibility = hasMode ? View.VISIBLE : View.GONE;
        } else {
            // thirdTitle stays null when 0x301 is clear, but setText is gated by that same mask,
            // so this null is never written.
            thirdTitle = null;
            buttonThirdVisibility = View.VISIBLE;
        }

        // This block and the later checks against 0x4010000 and 0x400400 only re-set record bits
        // already set above and change no view.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if ((dirtyFlags & 0x268L) != 0) {
                dirtyFlags |= showWarning ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x208L) != 0) {
                dirtyFlags |= showWarning ? 0x200000L : 0x100000L;
            }
        }

        long chartsOrWarningDirty = dirtyFlags & 0x26cL;
        boolean chartsOrWarning;
        if (chartsOrWarningDirty != 0) {
            // chartsOrWarning is showCharts OR showWarning, written as a conditional.
            chartsOrWarning = showCharts ? true : showWarning;
            if (chartsOrWarningDirty != 0) {
                dirtyFlags |= chartsOrWarning ? 0x8000000L : 0x4000000L;
            }
        } else {
            chartsOrWarning = false;
        }
        if ((dirtyFlags & 0x4010000L) != 0 && (dirtyFlags & 0x240L) != 0) {
            dirtyFlags |= showProgress ? 0x80000000L : 0x40000000L;
        }

        long warningOrProgressDirty = dirtyFlags & 0x268L;
        boolean warningOrProgress;
        if (warningOrProgressDirty != 0) {
            // warningOrProgress is showWarning OR showProgress and feeds the scroll view's
            // visibility below.
            warningOrProgress = showWarning ? true : showProgress;
            if (warningOrProgressDirty != 0) {
                dirtyFlags |= warningOrProgress ? 0x800000L : 0x400000L;
            }
        } else {
            warningOrProgress = false;
        }

        long anyShownDirty = dirtyFlags & 0x26cL;
        boolean chartsWarningOrProgress;
        if (anyShownDirty != 0) {
            // Extends the OR with showProgress, giving charts, warning or progress.
            chartsWarningOrProgress = chartsOrWarning ? true : showProgress;
            if (anyShownDirty != 0) {
                dirtyFlags |= chartsWarningOrProgress ? 0x800L : 0x400L;
            }
        } else {
            chartsWarningOrProgress = false;
        }
        if ((dirtyFlags & 0x400400L) != 0 && (dirtyFlags & 0x220L) != 0) {
            dirtyFlags |= showFilter ? 0x80000L : 0x40000L;
        }

        long emptyDirty = dirtyFlags & 0x26cL;
        int textEmptyVisibility;
        if (emptyDirty != 0) {
            // footerText is the inverse of the flags. It is GONE when chartsEnabled,
            // warningEnabled, progressEnabled or filterEnabled is true, and VISIBLE only when all
            // four are false; for example, only setShowCharts(true) hides it.
            boolean anyShown = chartsWarningOrProgress ? true : showFilter;
            if (emptyDirty != 0) {
                dirtyFlags |= anyShown ? 0x2000L : 0x1000L;
            }
            textEmptyVisibility = anyShown ? View.GONE : View.VISIBLE;
        } else {
            textEmptyVisibility = View.VISIBLE;
        }

        long scrollDirty = dirtyFlags & 0x268L;
        // The scroll view ignores showCharts and stays VISIBLE if warningEnabled, progressEnabled
        // or filterEnabled is true. With only setShowCharts(true), both the scroll view and
        // footerText end up GONE.
        if (scrollDirty != 0) {
            if (!warningOrProgress) {
                scrollVisible = showFilter;
            }
            if (scrollDirty != 0) {
                dirtyFlags |= scrollVisible ? 0x800000000L : 0x400000000L;
            }
            if (!scrollVisible) {
                scrollVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x268L) != 0) {
            // Writes happen only after every value is computed, each gated by the mask that
            // produced its value, so a pass touches just the views whose inputs changed.
            this.mboundView0.setVisibility(scrollVisibility);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.cardCharts.setVisibility(firstVisibility);
            this.titleTotals.setVisibility(firstVisibility);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.progressCharts.setVisibility(progressFirstVisibility);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.cardList.setVisibility(secondVisibility);
            this.titleFilter.setVisibility(secondVisibility);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.progressList.setVisibility(progressSecondVisibility);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // headerText takes its visibility from the filter flag (0x220) and its text from the
            // model (0x301). These are independent, so it can receive new text while GONE.
            this.cardWarning.setVisibility(thirdVisibility);
            this.headerText.setVisibility(thirdVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.buttonWarning.setVisibility(buttonThirdVisibility);
            TextViewBindingAdapter.setText(this.headerText, thirdTitle);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.progressWarning.setVisibility(progressThirdVisibility);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.progressFilter.setVisibility(progressLoadingVisibility);
        }
        if ((dirtyFlags & 0x26cL) != 0) {
            this.footerText.setVisibility(textEmptyVisibility);
        }
    }

    /**
     * Starts with every bit set, but the constructor body's invalidateAll overwrites it with 0x200
     * before the first pass, since field initializers run before that body.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
