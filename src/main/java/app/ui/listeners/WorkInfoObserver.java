/*
 * Drives the CSV import screen from WorkManager updates and from changes that need the file's
 * header read again. Kind 0 follows the preview work named by previewWorkId, and kind 1 the import
 * work named by importWorkId. Kind 2 re-reads the header only once the view lifecycle has left
 * INITIALIZED, and any other kind re-reads it at once. A work id is cleared when its work reaches
 * a final state handled here, so later emissions of the same work are skipped by the null check on
 * the id.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ImportCSVFragment;

import java.util.List;

/**
 * Observes the CSV import screen: the state of the preview and import work tasks, identified by
 * their UUIDs, and changes that require the file to be parsed again.
 */
public final class WorkInfoObserver implements Observer {

    public final int kind;
    public final ImportCSVFragment fragment;

    public WorkInfoObserver(ImportCSVFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                List<WorkInfo> infos = (List<WorkInfo>) o;
                // A null or empty list, or no pending preview id, leaves the screen unchanged.
                if (infos != null && infos.size() > 0 && fragment.previewWorkId != null) {
                    WorkInfo preWorkInfo = null;
                    // Ids are compared as strings; if several entries match, the last one wins.
                    for (WorkInfo workInfo : infos) {
                        if (workInfo.getId().toString().equals(fragment.previewWorkId))
                            preWorkInfo = workInfo;
                    }
                    if (preWorkInfo != null) {
                        Data outpData = preWorkInfo.getOutputData();
                        // ENQUEUED and BLOCKED match no case and keep the id, so the work is
                        // checked again on the next emission.
                        switch (preWorkInfo.getState()) {
                            case RUNNING:
                                fragment.showState(1);
                                break;
                            case SUCCEEDED:
                                // previewWorkId is not cleared here, so the same succeeded work is
                                // handled again on the next emission once a file is set.
                                if (fragment.viewModel.importCSVFile.getValue() == null)
                                    break;
                                // Without the array the old table stays, but the preview still
                                // moves to state 2 and clears its id.
                                String[] preList = outpData.getStringArray("preList");
                                if (preList != null) {
                                    fragment.binding.previewTable.removeAllViews();
                                    boolean header = true;
                                    for (String rawLine : preList) {
                                        // Splits on commas outside of double quotes
                                        String[] partList = rawLine.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                                        for (int i = 0; i < partList.length; i++) {
                                            // One leading and one trailing quote are stripped
                                            // and inner doubled quotes undone, so "b,""c""" becomes b,"c".
                                            partList[i] = partList[i].replaceAll("^\"|\"$", "").replace("\"\"", "\"");
                                        }
                                        TableLayout table = fragment.binding.previewTable;
                                        FragmentActivity activity = fragment.getActivity();
                                        // The first line gets the header row and cell layouts.
                                        // Later lines get a plain TableRow, since -1 fails the
                                        // rowLayout > 0 test, and body cells.
                                        int rowLayout = header ? R.layout.tbl_head_row : -1;
                                        int cellLayout = header ? R.layout.tbl_head_cell : R.layout.tbl_body_cell;
                                        TableRow row;
                                        if (rowLayout > 0)
                                            row = (TableRow) LayoutInflater.from(activity).inflate(rowLayout, null, false);
                                        else
                                            row = new TableRow(activity);
                                        for (String part : partList) {
                                            if (part != null) {
                                                TextView cell;
                                                if (cellLayout > 0)
                                                    cell = (TextView) LayoutInflater.from(activity).inflate(cellLayout, null, false);
                                                else
                                                    cell = new TextView(activity);
                                                cell.setText(part);
                                                row.addView(cell);
                                            }
                                        }
                                        table.addView(row);
                                        if (header)
                                            header = false;
                                    }
                                }
                                fragment.showState(2);
                                fragment.previewWorkId = null;
                                break;
                            case FAILED:
                                // Missing keys fall back to -10 for the result and -1 for row and
                                // column; true marks a preview failure.
                                fragment.showError(
                                        outpData.getInt("wResult", -10),
                                        outpData.getInt("errRow", -1),
                                        outpData.getInt("errCol", -1),
                                        true);
                                fragment.previewWorkId = null;
                                break;
                            case CANCELLED:
                                // A cancelled preview shows nothing and only clears the id.
                                fragment.previewWorkId = null;
                        }
                    }
                }
                break;
            case 1:
                infos = (List<WorkInfo>) o;
                // Matched the same way as the preview, but with no RUNNING case, so import
                // progress is not shown here.
                if (infos != null && infos.size() > 0 && fragment.importWorkId != null) {
                    WorkInfo workInfo = null;
                    for (WorkInfo wi : infos) {
                        if (wi.getId().toString().equals(fragment.importWorkId))
                            workInfo = wi;
                    }
                    if (workInfo != null) {
                        Data outpData = workInfo.getOutputData();
                        switch (workInfo.getState()) {
                            case SUCCEEDED:
                                // A missing count reads as 0 and gives the no-rows message;
                                // otherwise the count fills the copied message, for example 12.
                                int count = outpData.getInt("rowsImported", 0);
                                fragment.mainViewModel.showAction(
                                        count == 0 ? fragment.getResources().getString(R.string.msg_import_none) :
                                                fragment.getResources().getString(R.string.msg_import_copied, count),
                                        0, null, null);
                                fragment.importWorkId = null;
                                break;
                            case FAILED:
                                // Same defaults as the preview failure, with false marking an
                                // import failure.
                                fragment.showError(
                                        outpData.getInt("wResult", -10),
                                        outpData.getInt("errRow", -1),
                                        outpData.getInt("errCol", -1),
                                        false);
                                fragment.importWorkId = null;
                                break;
                            case CANCELLED:
                                fragment.importWorkId = null;
                        }
                    }
                }
                break;
            case 2:
                // Skips reading the header until the view lifecycle has moved past INITIALIZED.
                if (!fragment.getViewLifecycleOwner().getLifecycle().getCurrentState().equals(Lifecycle.State.INITIALIZED))
                    fragment.readHeader();
                break;
            default:
                fragment.readHeader();
        }
    }
}
