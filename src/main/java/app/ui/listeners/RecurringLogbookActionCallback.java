/*
 * Drives the contextual action bar shown while recurring logbook entries are selected in the list
 * fragment. A tap on an action either asks for confirmation before deleting the selection, opens
 * the editor for a single selected entry, or looks up the ids of all entries that match the list's
 * current filter. That lookup builds parameterised SQL, runs it asynchronously through Room's
 * Guava support, and hands the id list to a CallbackAdapter. This callback shares the action mode
 * and the selection tracker with the fragment, and when the mode ends it drops the fragment's
 * reference to the mode and clears the selection.
 */
package app.ui.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.os.CancellationSignal;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.garlavik.android.R;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

import app.database.query.CallbackAdapter;
import app.database.query.RecordLookupCallable;
import app.database.query.RecurringLogbookDao;
import app.database.query.TaggedCallback;
import app.repository.AbstractRepository;
import app.repository.VideoStoreHolder;
import com.google.common.util.concurrent.ListenableFuture;
import app.task.TaskRunnable;
import text.StringJoiner;
import app.viewmodel.VehicleRef;
import app.viewmodel.VehicleRlbViewModel;
import contracts.IntentActions;
import contracts.RecurringLogbookContract;

import java.util.List;
import java.util.concurrent.Executor;

public final class RecurringLogbookActionCallback implements ActionMode.Callback {
    public final RecurringLogbookListFragment fragment;

    public RecurringLogbookActionCallback(RecurringLogbookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the framework go on and show the action mode with this menu.
        mode.getMenuInflater().inflate(R.menu.rlb_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed; nothing in it depends on the
        // current selection.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The dialog is built only when something is selected and the fragment still has a
            // context. In every case the tap counts as handled, and the action mode stays open.
            if (fragment.selectionTracker.getSelection().size() > 0 && fragment.getContext() != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext());
                builder.setTitle(R.string.action_delete);
                builder.setMessage(R.string.cm_delete);
                builder.setNegativeButton(R.string.nav_Cancel, null);
                // The positive button runs SelectionActionListener kind 4 with this callback; the
                // negative button has no listener and only dismisses the dialog.
                builder.setPositiveButton(R.string.action_delete, new SelectionActionListener(this, 4));

                AlertDialog dlg = builder.create();

                dlg.show();
            }
            return true;
        } else if (item.getItemId() == R.id.action_selecteden) {
            // Editing needs exactly one selected key. With none or several, nothing is opened, but
            // the mode is still finished below.
            if (fragment.selectionTracker.getSelection().size() == 1) {
                // -1 means no key was found. The loop takes the first key and stops, which with a
                // size of one is the only key.
                long id = -1L;
                for (Long next : fragment.selectionTracker.getSelection()) {
                    id = next;
                    break;
                }

                if (id != -1) {
                    // The editor is opened by an implicit intent whose data is the entry's content
                    // URI, for example id 42 appended to the contract URI. Setting the package
                    // limits the match to components of this app.
                    Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(RecurringLogbookContract.contentUri, id));
                    intent.setPackage(fragment.requireContext().getPackageName());
                    fragment.requireContext().startActivity(intent);
                }
            }

            // Finishing the mode triggers onDestroyActionMode, which clears the selection whether
            // or not an editor was opened.
            fragment.actionMode.finish();
            return true;
        } else if (item.getItemId() == R.id.action_done) {
            // Looks up the ids of all entries matching the current filter
            VehicleRlbViewModel viewModel = fragment.viewModel;
            TaggedCallback callback = new TaggedCallback(this, 3);
            LiveData filterData = viewModel.rlbParam;
            // With no filter value set, no query runs and the item just returns false.
            if (filterData.getValue() != null) {
                AbstractRepository repo = (VideoStoreHolder) viewModel.repo;
                CallbackAdapter resultAdapter = new CallbackAdapter(callback, 9);
                long vehicleId = ((VehicleRef) filterData.getValue()).vehicleId;
                String searchText = ((VehicleRef) filterData.getValue()).title;
                List categoryIds = ((VehicleRef) filterData.getValue()).tags;
                GarlavikDatabase database = repo.database;
                RecurringLogbookDao dao = database.getRecurringLogbookDao();
                GarlavikDatabase_Impl databaseImpl = dao.database;
                String pattern = null;
                ListenableFuture future;
                // The query has two shapes. With a category list it adds a cid IN clause whose
                // number of placeholders equals the list size. Without a list, the query has no
                // category condition at all.
                if (categoryIds != null) {
                    if (searchText != null) {
                        // The LIKE pattern comes from wrapping the search text with "%"; it stays
                        // null when there is no search text.
                        pattern = StringJoiner.wrap("%", searchText, "%");
                    }
                    StringBuilder sqlBuilder = StringUtil.newStringBuilder();
                    sqlBuilder.append("SELECT _rlid");
                    sqlBuilder.append("\n");
                    sqlBuilder.append("                    FROM vrle");
                    sqlBuilder.append("\n");
                    sqlBuilder.append("                         LEFT JOIN vca");
                    sqlBuilder.append("\n").append("                         ON vca._cid = vrle.cid").append("\n").append("                         INNER JOIN vve");
                    sqlBuilder.append("\n").append("                         ON vve._vid = vrle.vid").append("\n").append("                    WHERE ");
                    sqlBuilder.append("\n").append("                        vid=").append("?").append(" AND");
                    sqlBuilder.append("\n");
                    sqlBuilder.append("                        cid IN (");
                    int count = categoryIds.size();
                    // Room writes count comma-separated ? marks, for example "?,?,?" for three
                    // categories.
                    StringUtil.appendPlaceholders(sqlBuilder, count);
                    // The CASE makes the text condition optional. When the first pattern slot is
                    // NULL the condition is 1 and every row of the vehicle passes; otherwise one
                    // of the three columns must match the pattern.
                    sqlBuilder.append(") AND").append("\n").append("                        CASE WHEN ").append("?");
                    sqlBuilder.append(" IS NOT NULL THEN (c10 LIKE ").append("?").append(" OR rl21 LIKE ").append("?");
                    sqlBuilder.append(" OR rl22 LIKE ").append("?").append(") ELSE 1 END").append("\n");
                    String sql = sqlBuilder.append("                    ").toString();
                    // The slots are the vehicle id, then count category ids, then the pattern four
                    // times (once for the IS NOT NULL test and once for each of three LIKEs),
                    // giving count + 5. For example, 2 categories give 7 slots: the ids at 2 and 3
                    // and the pattern at 4 to 7.
                    int argCount = count + 5;
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, argCount);
                    statement.bindLong(1, vehicleId);
                    int index = 2;
                    for (Long categoryId : (List<Long>) categoryIds) {
                        // A null entry binds NULL, and under SQL rules IN never matches on NULL,
                        // so that slot selects no rows.
                        if (categoryId == null) {
                            statement.bindNull(index);
                        } else {
                            statement.bindLong(index, categoryId);
                        }
                        index++;
                    }
                    int searchIndex = count + 2;
                    // All four pattern slots get the same value, NULL or the pattern, so the CASE
                    // test and the LIKEs always agree.
                    if (pattern == null) {
                        statement.bindNull(searchIndex);
                    } else {
                        statement.bindString(searchIndex, pattern);
                    }
                    int nameIndex = count + 3;
                    if (pattern == null) {
                        statement.bindNull(nameIndex);
                    } else {
                        statement.bindString(nameIndex, pattern);
                    }
                    int firstNoteIndex = count + 4;
                    if (pattern == null) {
                        statement.bindNull(firstNoteIndex);
                    } else {
                        statement.bindString(firstNoteIndex, pattern);
                    }
                    if (pattern == null) {
                        statement.bindNull(argCount);
                    } else {
                        statement.bindString(argCount, pattern);
                    }
                    // The statement and the cancellation signal go with the future, so Room can
                    // cancel the query and, because of the true flag, release the statement when
                    // it is done. RecordLookupCallable gets kind 2 here and kind 1 in the branch
                    // without categories.
                    CancellationSignal signal = DBUtil.createCancellationSignal();
                    future = GuavaRoom.createListenableFuture(databaseImpl, false,
                            new RecordLookupCallable(dao, statement, signal, 2), statement, true, signal);
                } else {
                    if (searchText != null) {
                        pattern = StringJoiner.wrap("%", searchText, "%");
                    }
                    // This is the same query without the category clause, so its five slots are
                    // fixed: the vehicle id, then the pattern four times.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT _rlid\n                    FROM vrle\n                         LEFT JOIN vca\n                         ON vca._cid = vrle.cid\n                         INNER JOIN vve\n                         ON vve._vid = vrle.vid\n                    WHERE \n                        vid=? AND\n                        CASE WHEN ? IS NOT NULL THEN (c10 LIKE ? OR rl21 LIKE ? OR rl22 LIKE ?) ELSE 1 END\n                        ",
                            5);
                    statement.bindLong(1, vehicleId);
                    if (pattern == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, pattern);
                    }
                    if (pattern == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, pattern);
                    }
                    if (pattern == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, pattern);
                    }
                    if (pattern == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, pattern);
                    }
                    CancellationSignal signal = DBUtil.createCancellationSignal();
                    future = GuavaRoom.createListenableFuture(databaseImpl, false,
                            new RecordLookupCallable(dao, statement, signal, 1), statement, true, signal);
                }
                Executor queryExecutor = database.getQueryExecutor();
                // The id list goes to CallbackAdapter kind 9 (selects the rows on the main thread);
                // the listener runs on the database query executor.
                future.addListener(new TaskRunnable(0, future, resultAdapter), queryExecutor);
            }
        }
        // The done item also ends up here and returns false, as does any item not handled above,
        // so the action mode stays open while the lookup runs.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Drops the fragment's reference to the mode that ended, then clears the selection, so the
        // two stay in step.
        fragment.actionMode = null;
        fragment.selectionTracker.clearSelection();
    }
}
