/*
 * A dialog fragment that lets the user toggle four grid options for one vehicle's chart and saves
 * the checked states when OK is pressed. newInstance packs the vehicle id and any non-null grid
 * values into the fragment arguments. onCreate reads them back, builds the VehicleFilterViewModel
 * and starts a background Room query whose result goes to a GridSettingsCallback. onCreateDialog
 * binds the checkbox layout to that same view model. onClick then turns the view model's id and
 * checked LiveData pairs into a map and hands it to a save task on the database thread pool.
 */
package app.chart.ui;

import de.garlavik.android.R;

import app.viewmodel.MultiViewModelFactory;
import app.viewmodel.VehicleFilterViewModel;


import app.repository.EditTextBinding;
import app.repository.VehicleRepository;

import app.database.query.RecordDao;

import app.database.tasks.QueryCallable;

import app.settings.GridSettingsCallback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import app.databinding.CheckBoxGroupBinding;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Prompts the user to enter the grid settings, which are rendered under the chart plot area.
 *
 */
public class GridSettingsDialog extends DialogFragment implements DialogInterface.OnClickListener
{
    /**
     * Assigned in onCreate; onCreateDialog and onClick both read it, so they rely on the fragment
     * lifecycle calling onCreate first.
     */
    public VehicleFilterViewModel viewModel;


    /**
     * Creates a new instance of the enclosing class.
     *
     * @param vehicleId the vehicle id
     * @param hGridLines the horizontal grid line
     * @param vGridLines the vertical grid lines
     * @param gridPoints the grid points
     * @param zeroValues the zero values
     * @return the grid settings dialog fragment
     */
    public static GridSettingsDialog newInstance(final long vehicleId, final Integer hGridLines, final Integer vGridLines, final Integer gridPoints, final Integer zeroValues) {
        final GridSettingsDialog gsd = new GridSettingsDialog();
        final Bundle args = new Bundle();

        // The vehicle id is always stored, but each grid value is stored only when non-null, so
        // onCreate can tell an absent value from zero with containsKey.
        args.putLong("vehId", vehicleId);

        if (hGridLines != null) {
            args.putInt("hGridLine", hGridLines);
        }

        if (vGridLines != null) {
            args.putInt("vGridLine", vGridLines);
        }

        if (gridPoints != null) {
            args.putInt("gridPoints", gridPoints);
        }

        if (zeroValues != null) {
            args.putInt("zeroValues", zeroValues);
        }

        gsd.setArguments(args);
        // Back or an outside touch dismisses the dialog without a positive click, so nothing is
        // saved.
        gsd.setCancelable(true);
        return gsd;
    }

    /**
     * Called when a button is clicked on the {@link #onCreateDialog(Bundle)}.
     *
     * @param dialog the dialog, which handles the clicked button
     * @param which {@link DialogInterface#BUTTON_POSITIVE}, {@link DialogInterface#BUTTON_NEUTRAL} or {@link DialogInterface#BUTTON_NEGATIVE}
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The negative button also routes here and falls through without doing anything.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final VehicleFilterViewModel model = viewModel;
            // Maps each grid setting key to its checked state
            final HashMap map = new HashMap<>();

            // Each setting pairs an Integer key LiveData with a Boolean checked LiveData; a pair
            // is skipped only when its key is null, and a null checked state is still put into the
            // map.
            final LiveData hGridLineKey = model.glHIdData;
            if (hGridLineKey.getValue() != null) {
                map.put((Integer) hGridLineKey.getValue(), (Boolean) model.glHValueData.getValue());
            }

            final LiveData vGridLineKey = model.glVIdData;
            if (vGridLineKey.getValue() != null) {
                map.put((Integer) vGridLineKey.getValue(), (Boolean) model.glVValueData.getValue());
            }

            final LiveData gridPointsKey = model.gpIdData;
            if (gridPointsKey.getValue() != null) {
                map.put((Integer) gridPointsKey.getValue(), (Boolean) model.gpValueData.getValue());
            }

            final LiveData zeroValuesKey = model.zvIdData;
            if (zeroValuesKey.getValue() != null) {
                map.put((Integer) zeroValuesKey.getValue(), (Boolean) model.zvValueData.getValue());
            }

            // When none of the four keys is set, no save task is created.
            if (!map.isEmpty()) {
                final LiveData vehicleIdData = model.vehicleIdData;
                if (vehicleIdData.getValue() != null) {
                    final long vehicleId = (Long) vehicleIdData.getValue();
                    final VehicleRepository repository = model.repository;
                    final EditTextBinding saveTask = new EditTextBinding(repository, vehicleId, map);
                    // Executors.callable wraps the Runnable save task; any exception it throws is
                    // captured in the FutureTask rather than thrown on the pool thread.
                    repository.database.threadPool.execute(new FutureTask(Executors.callable(saveTask, null)));
                }
            }
        }
    }

    /**
     * Creates the view model and loads the stored grid settings of the vehicle.
     *
     * @param savedInstanceState the saved state
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this fragment, so the view model outlives configuration
        // changes; both argument lookups fall back to -1 when the key is missing.
        viewModel = new ViewModelProvider(this, new MultiViewModelFactory(requireActivity().getApplication(), this, requireArguments().getLong("vehId", -1), requireArguments().getInt("chartId", -1))).get(VehicleFilterViewModel.class);

        // Grid values passed in the arguments, null when absent
        final Integer hGridLines;
        final Integer vGridLines;
        final Integer gridPoints;
        final Integer zeroValues;

        // getInt alone would return 0 for a missing key, so containsKey decides between the stored
        // int and null; for example, newInstance(7, 1, null, null, 0) gives hGridLines 1,
        // vGridLines null, gridPoints null and zeroValues 0.
        if (requireArguments().containsKey("hGridLine")) {
            hGridLines = requireArguments().getInt("hGridLine");
        }
        else {
            hGridLines = null;
        }

        if (requireArguments().containsKey("vGridLine")) {
            vGridLines = requireArguments().getInt("vGridLine");
        }
        else {
            vGridLines = null;
        }

        if (requireArguments().containsKey("gridPoints")) {
            gridPoints = requireArguments().getInt("gridPoints");
        }
        else {
            gridPoints = null;
        }

        if (requireArguments().containsKey("zeroValues")) {
            zeroValues = requireArguments().getInt("zeroValues");
        }
        else {
            zeroValues = null;
        }

        final LiveData vehicleIdData = viewModel.vehicleIdData;
        // No query is started while the view model holds no vehicle id.
        if (vehicleIdData.getValue() != null) {
            final long vehicleId = (Long) vehicleIdData.getValue();
            final GridSettingsCallback callback = new GridSettingsCallback(viewModel, hGridLines, vGridLines, gridPoints, zeroValues);
            final GarlavikDatabase database = viewModel.repository.database;
            final RecordDao dao = database.getRecordDao();
            // The acquired query has one bind slot, which bindLong fills at index 1 with the
            // vehicle id to select its vid, s10, s20 and s21 columns.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `vid`, `s10`, `s20`, `s21` FROM (SELECT * FROM vse WHERE vid=?)", 1);
            query.bindLong(1, vehicleId);
            // The same signal goes to the callable and the future, so both share one cancellation
            // signal.
            final CancellationSignal signal = DBUtil.createCancellationSignal();
            final QueryCallable callable = new QueryCallable(dao, query, 2, signal);
            // The false argument runs the query outside a transaction, and the true argument
            // releases the acquired query once the future is done.
            final ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            final Executor queryExecutor = database.getQueryExecutor();
            // The callback runs on Room's query executor, not on the main thread.
            Futures.addCallback(future, callback, queryExecutor);
        }
    }

    /** Builds the dialog showing the grid settings.
     *
     * @param savedInstanceState the saved state
     */
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated without a parent because the dialog builder attaches the view itself.
        final CheckBoxGroupBinding layout = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragmentdialog_chartsettings, null, false);
        // A lifecycle owner is needed for the binding to observe the view model's LiveData and
        // refresh the checkboxes.
        layout.setLifecycleOwner(this);
        layout.setSettings(viewModel);

        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.lblGridSettings)
                .setView(layout.getRoot())
                .setNegativeButton(android.R.string.cancel, this)
                .setPositiveButton(android.R.string.ok, this)
                .create();
    }
}
