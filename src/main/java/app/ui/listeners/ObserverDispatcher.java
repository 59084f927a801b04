/*
 * Acts as one LiveData observer class for many screens. kind, fixed at construction, selects a
 * branch in onChanged, and target is cast to the class that branch expects. The paging branches
 * clear the list selection before submitting new data. The export branch finds its own work item
 * by id, reports the result, stores the chosen settings and clears the work id once the work has
 * finished. The other branches update titles, tabs, menu check marks, chips, button visibility and
 * sheet lists. tabMediator is the only state kept between calls, and only kind 3 uses it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.work.Data;
import androidx.work.WorkInfo;

import app.cache.AppUtils;
import app.dashboard.FabVisibilityTask;
import app.databinding.MainBaseBinding;
import app.databinding.MainLayoutBinding;
import app.databinding.SelectableItemBinding;
import app.databinding.DetailBindingBase;
import app.db.entity.CheckedItem;
import app.dialog.CostDetailSheet;
import app.dialog.LogbookSheet;
import app.dialog.TitledListSheet;
import app.dialog.VehicleListSheet;
import app.format.ValueFormatter;
import app.settings.PreferenceStore;
import app.data.model.ExportState;
import billing.Summary;
import text.StringJoiner;
import app.viewmodel.CostRequest;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.garlavik.android.EditActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.CategoryListFragment;
import de.garlavik.android.ui.fragments.ExportCSVFragment;
import de.garlavik.android.ui.fragments.VehicleFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;
import de.garlavik.android.ui.widget.ChipSelector;

import java.util.List;

import unnamed.ReminderListFragment;

// One observer for several targets; kind selects how the value is applied.
public final class ObserverDispatcher implements Observer {
    /**
     * Values 0 to 11 select a branch. Any other value is treated as a vehicle list sheet receiving
     * a plain list.
     */
    public final int kind;
    public final Object target;
    /**
     * Holds the mediator attached by the last kind 3 update, so that the next update can detach it
     * first.
     */
    private TabLayoutMediator tabMediator;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        Object nextState = this.target;

        switch (this.kind) {
            case 0:
                PagingData data0 = (PagingData) o;
                CategoryListFragment r = (CategoryListFragment) nextState;
                // Clearing the selection first keeps keys from the old page data from staying
                // selected after the list is replaced.
                r.selectionTracker.clearSelection();
                // Passing the fragment's lifecycle lets paging pause and stop along with the
                // fragment.
                r.adapter.submitData(r.getLifecycle(), data0);
                break;

            case 1:
                List rL = (List<WorkInfo>) o;
                ExportCSVFragment fragment = (ExportCSVFragment) nextState;

                // Nothing happens until the fragment has started an export and set workId. A null
                // or empty work list is ignored.
                if (rL != null && rL.size() > 0 && fragment.workId != null) {
                    WorkInfo workInfo = null;

                    for (WorkInfo info : (List<WorkInfo>) rL) {
                        // There is no break, so if several entries share the id, the last one
                        // wins.
                        if (info.getId().toString().equals(fragment.workId)) workInfo = info;
                    }

                    if (workInfo != null) {
                        Data data = workInfo.getOutputData();

                        // Only terminal states are handled. Enqueued, running or blocked work
                        // leaves workId set, so a later update with the final state is still
                        // processed.
                        switch (workInfo.getState()) {
                            case SUCCEEDED:
                                // A missing count reads as 0, so the message would report 0 rows.
                                int rowsExported = data.getInt("rowsExported", 0);

                                // Only an explicit true counts as a local export. A null value
                                // takes the share path.
                                if (Boolean.TRUE.equals(fragment.viewModel.exportLocal.getValue())) {
                                    fragment.activityViewModel.showAction(fragment.getResources().getString(R.string.x_rows_exported, rowsExported), 0, null, null);
                                } else {
                                    Intent iText = AppUtils.createShareIntent(Uri.parse(data.getString("uri")), "text/csv", fragment.getResources().getString(R.string.export_share_title), "CSV Export");
                                    fragment.startActivity(iText);
                                }

                                // Remember the chosen export settings for next time
                                PreferenceStore prefs = fragment.preferences;
                                Integer fseValue = fragment.viewModel.separator.getValue();
                                Integer qchValue = fragment.viewModel.quoteChar.getValue();
                                Integer dseValue = fragment.viewModel.decimalSeparator.getValue();
                                Integer dfoValue = fragment.viewModel.dateFormat.getValue();
                                Integer dtoValue = fragment.viewModel.timeFormat.getValue();
                                Integer obyValue = fragment.viewModel.orderBy.getValue();

                                // Each key is this resource prefix joined with a short fixed
                                // suffix, one per setting. Null values are skipped, so whatever
                                // was stored before for that setting stays.
                                String prefix = prefs.resources.getString(R.string.pref_key_prefix_journal_export);
                                SharedPreferences.Editor edit = prefs.prefs.edit();

                                if (fseValue != null) edit.putInt(StringJoiner.join(prefix, "fse"), fseValue);
                                if (qchValue != null) edit.putInt(StringJoiner.join(prefix, "qch"), qchValue);
                                if (dseValue != null) edit.putInt(StringJoiner.join(prefix, "dse"), dseValue);
                                if (dfoValue != null) edit.putInt(StringJoiner.join(prefix, "dfo"), dfoValue);
                                if (dtoValue != null) edit.putInt(StringJoiner.join(prefix, "dto"), dtoValue);
                                if (obyValue != null) edit.putInt(StringJoiner.join(prefix, "oby"), obyValue);

                                // apply commits to memory at once and writes to disk in the
                                // background.
                                edit.apply();
                                // Clearing workId makes the check above ignore further emissions
                                // that still contain this finished work.
                                fragment.workId = null;
                                break;

                            case FAILED:
                                // A missing result code shows as "Error -1".
                                fragment.activityViewModel.showAction("Error " + data.getInt("wResult", -1), 0, null, null);
                                fragment.workId = null;
                                break;

                            case CANCELLED:
                                // A cancelled export is dropped silently, with no message.
                                fragment.workId = null;
                                break;
                        }
                    }
                }
                break;

            case 2:
                PagingData data1 = (PagingData) o;
                ReminderListFragment f = (ReminderListFragment) nextState;
                f.selectionTracker.clearSelection();
                f.adapter.submitData(f.getLifecycle(), data1);
                break;

            case 3:
                ExportState state = (ExportState) o;
                VehicleFragment f1 = (VehicleFragment) nextState;
                // A removed vehicle's row is null.
                if (state == null) break;
                // The toolbar follows the navigation set-up, not the activity's title.
                ((AppCompatActivity) f1.requireActivity()).getSupportActionBar().setTitle(state.name);
                Integer last = state.state;

                // Without a tab layout, only the toolbar title is updated.
                if (f1.tabLayout != null) {
                    TabLayoutMediator mediator;
                    TabLayout tl = f1.tabLayout;
                    // Detaching the previous mediator keeps the tab layout from being driven by
                    // two mediators. Attaching the new one rebuilds the tabs from the pager.
                    if (tabMediator != null) tabMediator.detach();
                    mediator = new TabLayoutMediator(tl, f1.binding.pager, new MultiCallback(0, f1, last));
                    mediator.attach();
                    tabMediator = mediator;
                }

                break;

            case 4:
                PagingData data2 = (PagingData) o;
                VehicleListFragment f3 = (VehicleListFragment) nextState;
                f3.selectionTracker.clearSelection();
                f3.adapter.submitData(f3.getLifecycle(), data2);
                break;

            case 5:
                Integer opt = (Integer) o;
                Menu menu = (Menu) nextState;

                // Values outside 0 to 3 leave every check mark as it is.
                switch (opt) {
                    case 0:
                        menu.findItem(R.id.menu_item_sort_order_distance).setChecked(true);
                        break;

                    case 1:
                        menu.findItem(R.id.menu_item_sort_order_distance_desc).setChecked(true);
                        break;

                    case 2:
                        menu.findItem(R.id.menu_item_sort_order_distance_total).setChecked(true);
                        break;

                    case 3:
                        menu.findItem(R.id.menu_item_sort_distance_asc).setChecked(true);
                        break;
                }

                break;

            case 6:
                Integer requestId = ((CostRequest) o).count;
                // A request without a count leaves the chip selection unchanged.
                if (requestId != null) ((ChipSelector) nextState).checkItemById(requestId, false);
                break;

            case 7:
                Boolean isVisible = (Boolean) o;

                // Both branches post through the main looper with the same 500 ms delay and differ
                // only in the flag passed to the task. Earlier posted tasks are not cancelled, so
                // quick toggles run in the order they were posted.
                if (isVisible) {
                    new Handler(Looper.getMainLooper()).postDelayed(new FabVisibilityTask((FloatingActionButton) nextState, 1), 500L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new FabVisibilityTask((FloatingActionButton) nextState, 0), 500L);
                }
                break;

            case 8:
                ((EditActivity) nextState).setTitle((CharSequence) o);
                break;

            case 9:
                List<CheckedItem> list1 = (List<CheckedItem>) o;
                CostDetailSheet cds = (CostDetailSheet) nextState;
                // The chip group is rebuilt from scratch on every update, so chips never pile up
                // between emissions.
                cds.binding.chipGroup.removeAllViews();

                for (CheckedItem item : list1) {
                    // The chip is inflated without a parent because it is added to the group by
                    // hand below.
                    SelectableItemBinding binding = DataBindingUtil.inflate(cds.getLayoutInflater(), R.layout.chip_category_checkable, null, false);
                    // Each chip gets a fresh view id because ChipGroup tracks checked chips by
                    // view id.
                    binding.getRoot().setId(ViewCompat.generateViewId());
                    binding.setItem(item);
                    // Every chip shares the sheet's holder as its selection object.
                    binding.setSelection(cds.holder);
                    cds.binding.chipGroup.addView(binding.getRoot());
                }

                break;

            case 10:
                List list = (List) o;
                TitledListSheet s = (TitledListSheet) nextState;
                // The whole list is replaced and the full list redrawn, with no item-level
                // diffing.
                s.adapter.items = list;
                s.adapter.notifyDataSetChanged();
                break;

            case 11:
                Summary summary = (Summary) o;
                LogbookSheet sheet = (LogbookSheet) nextState;

                // The sheet's binding type depends on the summary's layout variant
                switch (summary.score) {
                    case 0:
                        ((MainBaseBinding) sheet.binding).setItem(summary);
                        break;

                    case 1:
                        ((MainLayoutBinding) sheet.binding).setItem(summary);
                        break;

                    case 2:
                        ((DetailBindingBase) sheet.binding).setViewModel(summary);
                        break;
                }

                // A rank of 0 leaves the toolbar icon untouched.
                if (summary.rank != 0) {
                    ColorUtils.calculateLuminance(summary.grade);

                    // getContext() is null once the sheet is detached, so the icon is skipped
                    // then.
                    if (sheet.getContext() != null) {
                        int iconId = ValueFormatter.getBadgeColor(sheet.getContext(), summary.rank);
                        // Only a positive id is set as the navigation icon.
                        if (iconId > 0) sheet.toolbar.setNavigationIcon(iconId);
                    }
                }

                break;

            default:
                List list3 = (List) o;
                VehicleListSheet s2 = (VehicleListSheet) nextState;
                // Same full list replacement as kind 10, applied to the vehicle list sheet's
                // adapter.
                s2.adapter.items = list3;
                s2.adapter.notifyDataSetChanged();
                break;
        }
    }
}
