/*
 * Applies four selections to a VehicleFilterViewModel in one pass, pairing each id with its
 * ParamValue from values.
 */
package app.viewmodel;

import app.holder.ViewModelHolder;
import app.params.ParamValue;

import java.util.Map;

public final class PostResultsRunnable implements Runnable {
    public final ViewModelHolder holder;
    public final Integer glHId;
    public final Map values;
    public final Integer glVId;
    public final Integer gpId;
    public final Integer zvId;

    public PostResultsRunnable(ViewModelHolder holder, Integer num, Map map, Integer num2, Integer num3, Integer num4) {
        this.holder = holder;
        this.glHId = num;
        this.values = map;
        this.glVId = num2;
        this.gpId = num3;
        this.zvId = num4;
    }

    /**
     * Each id is looked up in values and passed to updateSelection with its own LiveData pair.
     * Only glH defaults to true when there is no ParamValue; the other three default to false. A
     * null id clears both its LiveData. updateSelection calls setValue, so run must execute on the
     * main thread.
     */
    public final void run() {
        ViewModelHolder _this = this.holder;
        _this.getClass();
        Map list = this.values;
        Integer p0 = this.glHId;
        ParamValue type = (ParamValue) list.get(p0);
        VehicleFilterViewModel viewModel = (VehicleFilterViewModel) _this.viewModel;
        VehicleFilterViewModel.updateSelection(viewModel, p0, type, viewModel.glHIdData, viewModel.glHValueData, true);
        Integer p01 = this.glVId;
        type = (ParamValue) list.get(p01);
        VehicleFilterViewModel.updateSelection(viewModel, p01, type, viewModel.glVIdData, viewModel.glVValueData, false);
        Integer p02 = this.gpId;
        type = (ParamValue) list.get(p02);
        VehicleFilterViewModel.updateSelection(viewModel, p02, type, viewModel.gpIdData, viewModel.gpValueData, false);
        Integer p03 = this.zvId;
        type = (ParamValue) list.get(p03);
        VehicleFilterViewModel.updateSelection(viewModel, p03, type, viewModel.zvIdData, viewModel.zvValueData, false);
    }
}
