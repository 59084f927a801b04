/*
 * Builds the cost report's LiveData streams from SavedStateHandle keys. Each section's stream
 * re-runs its query whenever the CostRequest under that section's key is written, and the id under
 * "vehId" drives the year list and vehicle row. setItems and setSelectedId edit the current
 * request, mark the section LOADING in stateMap and write it back to trigger the reload.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.database.query.CallbackAdapter;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public class CostReportViewModel extends AndroidViewModel {
    public final LiveData yearList;
    public final LiveData driveTrainList;
    public final LiveData costDistribution;
    public final LiveData costTrend;
    public final LiveData costTrendTable;
    public final LiveData costPerDistanceTrend;
    public final LiveData costPerDistanceTable;
    /**
     * One MutableLiveData of LoadState3 per section, created on the first setState for it and
     * reused afterwards.
     */
    public final HashMap stateMap;
    public final CallbackAdapter repository;
    public final SavedStateHandle savedState;

    public CostReportViewModel(@NonNull Application application, @NonNull SavedStateHandle savedState2) {
        super(application);
        this.savedState = savedState2;
        this.repository = new CallbackAdapter(GarlavikDatabase.getInstance(application), 23);
        this.stateMap = new HashMap();
        // switchMap drops the previous query's LiveData whenever vehId changes, so only the
        // current vehicle's years reach the mapping step.
        this.yearList = Transformations.map(Transformations.switchMap(savedState2.getLiveData("vehId"),
                new VehicleLogbookQuery(this.repository, 0)), new ReportQueryFunction(this, 9));

        setState(CostSection.VEHICLE_LOGBOOK_YEAR_LIST, LoadState3.NONE);

        // classId 1 takes VehicleLogbookQuery's default branch, which emits the current vehicle's
        // row from vve.
        this.driveTrainList = Transformations.switchMap(
                savedState2.getLiveData("vehId"),
                        new VehicleLogbookQuery(this.repository, 1));

        // The key string equals CostSection.COST_DISTRIBUTION.name(), which setItems and
        // setSelectedId write; the later sections follow the same pattern.
        this.costDistribution = Transformations.map(Transformations.switchMap(savedState2.getLiveData("COST_DISTRIBUTION"), (Function1) new ReportQueryFunction(this, 3)), new ReportQueryFunction(this, 10));
        setState(CostSection.COST_DISTRIBUTION, LoadState3.NONE);

        this.costTrend = Transformations.map(Transformations.switchMap(savedState2.getLiveData("COST_TREND"), (Function1) new ReportQueryFunction(this, 4)), new ReportQueryFunction(this, 1));
        setState(CostSection.COST_TREND, LoadState3.NONE);

        this.costTrendTable = Transformations.map(Transformations.switchMap(savedState2.getLiveData("COST_TREND_TABLE"), (Function1) new ReportQueryFunction(this, 5)), new ReportQueryFunction(this, 2));
        setState(CostSection.COST_TREND_TABLE, LoadState3.NONE);

        this.costPerDistanceTrend = Transformations.map(Transformations.switchMap(savedState2.getLiveData("COSTSPERDISTANCE_TREND"), (Function1) new ReportQueryFunction(this, 6)), new ReportQueryFunction(this, 0));
        setState(CostSection.COSTSPERDISTANCE_TREND, LoadState3.NONE);

        this.costPerDistanceTable = Transformations.map(Transformations.switchMap(savedState2.getLiveData("COSTSPERDISTANCE_TABLE"), (Function1) new ReportQueryFunction(this, 7)), new ReportQueryFunction(this, 8));
        setState(CostSection.COSTSPERDISTANCE_TABLE, LoadState3.NONE);
    }

    /**
     * Yields the request stored under name, or a fresh one with all three flags true and date from
     * vehId when nothing is stored.
     */
    public final CostRequest getRequest(String name) {
        CostRequest init = new CostRequest();
        init.flags = new boolean[]{true, true, true};
        init.date = this.savedState.get("vehId");
        CostRequest request = (CostRequest) this.savedState.getLiveData(name, init).getValue();
        // the constructor's getLiveData(key) made the key's LiveData without a value, so init is
        // not put in by getLiveData(key, init)
        return request != null ? request : init;
    }

    public final void setItems(CostSection section, ArrayList data, boolean keepOldValue) {
        CostRequest request = getRequest(section.name());
        // With keepOldValue set, existing items are kept and only an empty slot is filled.
        if (!keepOldValue || request.items == null) {
            ArrayList oldValue = request.items;
            // Writes whenever data is non-null, even if equal to the old list, or when clearing a
            // non-null list; null over null writes nothing.
            if ((oldValue != null && !oldValue.equals(data)) || data != null) {
                request.items = data;
                setState(section, LoadState3.LOADING);
                // Setting the key again, even with the same object, notifies its LiveData, so the
                // section's switchMap re-runs its query.
                this.savedState.set(section.name(), request);
            }
        }
    }

    public final void setSelectedId(CostSection section, Integer id, boolean keepOldValue) {
        CostRequest request = getRequest(section.name());
        if (!keepOldValue || request.count == null) {
            Integer oldValue = request.count;
            // Example: stored 3 and id 3 compare equal, so nothing is written and the state stays
            // as it was.
            if (oldValue == null || oldValue.compareTo(id) != 0) {
                request.count = id;
                setState(section, LoadState3.LOADING);
                this.savedState.set(section.name(), request);
            }
        }
    }

    /**
     * Reusing the existing LiveData keeps its observers; setValue must run on the main thread.
     */
    public final void setState(CostSection section, LoadState3 value) {
        MutableLiveData<LoadState3> stateData = (MutableLiveData) this.stateMap.get(section);
        if (stateData == null) {
            stateData = new MutableLiveData<>();
        }
        stateData.setValue(value);
        this.stateMap.put(section, stateData);
    }

}
