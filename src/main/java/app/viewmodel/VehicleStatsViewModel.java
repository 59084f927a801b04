/*
 * Prepares the statistics sections of a vehicle logbook as LiveData chains driven by
 * SavedStateHandle entries. Each section's entry feeds a switchMap through a ViewModelMapper or
 * FuelConsumptionQuery mode, and map passes the result through a second ViewModelMapper mode. The
 * select methods read a section's FuelFilter, change it, mark the section LOADING and write it
 * back, which re-runs that section's chain. Load states are kept apart from the data, so progress
 * can be observed separately.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import app.repository.FuelRepository;

// Vehicle StatsViewModel responsible for preparing and managing the data for vehicle Statistics.
public class VehicleStatsViewModel extends AndroidViewModel {

    public final SavedStateHandle savedState;
    public final FuelRepository repository;
    public final LiveData logbookYears;
    public final LiveData logbookDrivetrains;
    public final LiveData fuelConsumptionTrend;
    public final LiveData fuelConsumptionStat;
    public final LiveData fuelConsumptionTable;
    public final LiveData mileageTrend;
    public final LiveData mileageForecastStat;
    public final LiveData odometerTrend;
    public final LiveData odometerTable;
    public final LiveData fuelPriceTrend;
    public final LiveData fuelPriceStat;
    /**
     * Holds one MutableLiveData per section, created on first use by setLoadState and reused
     * afterwards, so observers attached once see every later state.
     */
    public final HashMap<LogbookSection, MutableLiveData<FetchState>> loadStates;

    public VehicleStatsViewModel(@NonNull Application application, @NonNull SavedStateHandle stateHandle) {
        super(application);
        savedState = stateHandle;
        // The repository is created once under a lock on FuelRepository; the outer check skips
        // locking after it exists.
        if (FuelRepository.instance == null) {
            synchronized (FuelRepository.class) {
                if (FuelRepository.instance == null) {
                    FuelRepository.instance = new FuelRepository(application);
                }
            }
        }
        repository = FuelRepository.instance;
        loadStates = new HashMap<>();

        // The year and drivetrain lists follow "vehId" directly; every other section follows a key
        // equal to its LogbookSection name(), the same key the select methods write.
        logbookYears = Transformations.map(Transformations.switchMap(savedState.getLiveData("vehId"), new FuelConsumptionQuery(repository, 0)), new ViewModelMapper(this, 16));
        setLoadState(LogbookSection.VEHICLE_LOGBOOK_YEAR_LIST,FetchState.NONE);
        logbookDrivetrains = Transformations.map(Transformations.switchMap(savedState.getLiveData("vehId"), new FuelConsumptionQuery(repository, 1)), new ViewModelMapper(this, 18));
        setLoadState(LogbookSection.VEHICLE_LOGBOOK_DRIVETRAIN_LIST,FetchState.NONE);

        // Sections start in the NONE load state; getLiveData(key) gives an entry with no value
        // until a select method or restored state sets one.
        fuelConsumptionTrend = Transformations.map(Transformations.switchMap(savedState.getLiveData("FUELCONSUMPTION_TREND"), (Function1) new ViewModelMapper(this, 3)), new ViewModelMapper(this, 12));
        setLoadState(LogbookSection.FUELCONSUMPTION_TREND,FetchState.NONE);
        fuelConsumptionStat = Transformations.map(Transformations.switchMap(savedState.getLiveData("FUELCONSUMPTION_STAT"), (Function1) new ViewModelMapper(this, 4)), new ViewModelMapper(this, 17));
        setLoadState(LogbookSection.FUELCONSUMPTION_STAT,FetchState.NONE);
        fuelConsumptionTable = Transformations.map(Transformations.switchMap(savedState.getLiveData("FUELCONSUMPTION_TABLE"), (Function1) new ViewModelMapper(this, 5)), new ViewModelMapper(this, 0));
        setLoadState(LogbookSection.FUELCONSUMPTION_TABLE,FetchState.NONE);

        mileageTrend = Transformations.map(Transformations.switchMap(savedState.getLiveData("MILEAGE_TREND"), (Function1) new ViewModelMapper(this, 6)), new ViewModelMapper(this, 1));
        setLoadState(LogbookSection.MILEAGE_TREND,FetchState.NONE);
        mileageForecastStat = Transformations.map(Transformations.switchMap(savedState.getLiveData("MILEAGEFORECAST_STAT"), (Function1) new ViewModelMapper(this, 7)), new ViewModelMapper(this, 15));
        setLoadState(LogbookSection.MILEAGEFORECAST_STAT,FetchState.NONE);
        odometerTrend = Transformations.map(Transformations.switchMap(savedState.getLiveData("ODOMETER_TREND"), (Function1) new ViewModelMapper(this, 8)), new ViewModelMapper(this, 14));
        setLoadState(LogbookSection.ODOMETER_TREND,FetchState.NONE);
        odometerTable = Transformations.map(Transformations.switchMap(savedState.getLiveData("ODOMETER_TABLE"), (Function1) new ViewModelMapper(this, 10)), new ViewModelMapper(this, 13));
        setLoadState(LogbookSection.ODOMETER_TABLE,FetchState.NONE);

        fuelPriceTrend = Transformations.map(Transformations.switchMap(savedState.getLiveData("FUELPRICE_TREND"), (Function1) new ViewModelMapper(this, 11)), new ViewModelMapper(this, 9));
        setLoadState(LogbookSection.FUELPRICE_TREND,FetchState.NONE);
        fuelPriceStat = Transformations.map(Transformations.switchMap(savedState.getLiveData("FUELPRICE_STAT"), (Function1) new ViewModelMapper(this, 2)), new ViewModelMapper(this, 19));
        setLoadState(LogbookSection.FUELPRICE_STAT,FetchState.NONE);
    }

    /**
     * setValue must run on the main thread, so every caller of this method, including the select
     * methods, must run there.
     */
    public final void setLoadState(LogbookSection query, FetchState state) {
        MutableLiveData<FetchState> field = loadStates.get(query);
        if (field == null) {
            field = new MutableLiveData<>();
        }
        field.setValue(state);
        loadStates.put(query,field);
    }

    public final void selectOption(LogbookSection query, Integer drivetrain, boolean FILTER) {
        FuelFilter defaults = new FuelFilter();
        // The filter's date field is seeded with the saved "vehId" value.
        defaults.date = savedState.get("vehId");
        FuelFilter filter = savedState.getLiveData(query.name(),defaults).getValue();
        // the constructor's getLiveData(key) made the key's LiveData without a value, so the
        // defaults above are not put in by getLiveData(key, defaults)
        if (filter == null) filter = defaults;
        // With FILTER true, a drivetrain already chosen is kept, so the call only fills an unset
        // one.
        if (FILTER && filter.secondValue != null) return;
        // An unchanged drivetrain does nothing, leaving the load state as it was.
        if (filter.secondValue == null || filter.secondValue.compareTo(drivetrain) != 0) {
            filter.secondValue = drivetrain;
            setLoadState(query,FetchState.LOADING);
            // Observers see LOADING before the chain re-runs; mutating the filter alone would not
            // notify them, so it must be written back.
            savedState.set(query.name(), filter);
        }
    }

    public final void selectItem(LogbookSection query, Integer year, boolean FILTER) {
        FuelFilter defaults = new FuelFilter();
        defaults.date = savedState.get("vehId");
        FuelFilter filter = savedState.getLiveData(query.name(),defaults).getValue();
        if (filter == null) filter = defaults;
        // With FILTER true, a year is set only when none is stored.
        if (FILTER && filter.firstValue != null) return;
        if (filter.firstValue == null || filter.firstValue.compareTo(year) != 0) {
            filter.firstValue = year;
            // A new year clears the range. Example: with 2019 stored, a call with 2020 sets 2020,
            // clears both bounds and reloads; a second call with 2020 does nothing.
            filter.thirdValue = null;
            filter.fourthValue = null;
            setLoadState(query,FetchState.LOADING);
            savedState.set(query.name(), filter);
        }
    }

    /**
     * Only the MILEAGE_TREND filter is changed; setting firstValue to 0 replaces any year chosen
     * there.
     */
    public final void selectRange(Integer fromKM, Integer toKM, boolean FILTER) {
        FuelFilter defaults = new FuelFilter();
        defaults.date = savedState.get("vehId");
        FuelFilter filter = savedState.getLiveData(LogbookSection.MILEAGE_TREND.name(),defaults).getValue();
        if (filter == null) filter = defaults;
        // With FILTER true, a fully set range is kept; a range with either bound missing is still
        // filled.
        if (FILTER && filter.thirdValue != null && filter.fourthValue != null) return;
        // reloads when either bound differs from the stored one
        if ((filter.thirdValue == null || filter.thirdValue.compareTo(fromKM) != 0) || (filter.fourthValue == null || filter.fourthValue.compareTo(toKM) != 0)) {
            // Example: with 1000 to 5000 stored, a call with 1000 and 6000 differs in the upper
            // bound, so both bounds are stored and the section reloads.
            filter.thirdValue = fromKM;
            filter.fourthValue = toKM;
            filter.firstValue = 0;
            setLoadState(LogbookSection.MILEAGE_TREND,FetchState.LOADING);
            savedState.set(LogbookSection.MILEAGE_TREND.name(), filter);
        }
    }
}
