package app.settings;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;

import app.holder.ViewModelHolder;
import app.viewmodel.PostResultsRunnable;
import app.viewmodel.VehicleFilterViewModel;

import java.util.Map;

/**
 * Receives the stored settings of a vehicle (setting id to ParamValue) and posts them with the
 * setting ids of the dialog to the view model on the main thread.
 */
public final class GridSettingsCallback implements FutureCallback<Map> {

    public final VehicleFilterViewModel viewModel;
    public final Integer hGridLines;
    public final Integer vGridLines;
    public final Integer gridPoints;
    public final Integer zeroValues;

    public GridSettingsCallback(VehicleFilterViewModel viewModel, Integer hGridLines, Integer vGridLines, Integer gridPoints, Integer zeroValues) {
        this.viewModel = viewModel;
        this.hGridLines = hGridLines;
        this.vGridLines = vGridLines;
        this.gridPoints = gridPoints;
        this.zeroValues = zeroValues;
    }

    @Override
    public void onSuccess(Map settings) {
        new Handler(Looper.getMainLooper()).post(new PostResultsRunnable(new ViewModelHolder(viewModel), hGridLines, settings, vGridLines, gridPoints, zeroValues));
    }

    @Override
    public void onFailure(@NonNull Throwable t) {
    }
}
