/*
 * Backs the vehicle edit form: every input lives in a SavedStateHandle-backed LiveData so it
 * survives recreation, and the inherited load() is called once they all exist. createResult either
 * queries the vehicle row by id on the query executor or hands back a fresh Attachment at once.
 * onLoaded copies an Attachment into the inputs, and collect copies them back, clearing the second
 * tank unless the drivetrain is two-tank. onEvent writes the Attachment through the vehicle DAO as
 * an update or an insert, with its result delivered on the database thread pool.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.ListenableFuture;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.QueryCallable;
import app.database.query.VehicleVersionDao;
import app.database.query.WriteCallable;
import app.event.EventHandler;
import app.model.Attachment;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess2;
import app.task.TaskRunnable;
import app.ui.listeners.MultiTypeCallback;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import android.os.CancellationSignal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Executor;

public final class VehicleEditViewModel extends BaseLoadViewModel {
    public final MutableLiveData<String> make;
    public final MutableLiveData<String> model;
    public final MutableLiveData<String> licenseNumber;
    public final MutableLiveData<String> identNumber;
    public final MutableLiveData<String> insurance;
    public final MutableLiveData<String> notes;
    public final MutableLiveData<Integer> vehicleTypeId;
    public final MutableLiveData<String> engine;
    public final MutableLiveData<Date> dateOfManufacture;
    public final MutableLiveData<Date> dateOfFirstRegistration;
    public final MutableLiveData<Integer> speedometerUnitId;
    public final MutableLiveData<String> currencyUnit;
    /**
     * Decides on save whether tank 2 is kept; see isSingleFuel.
     */
    public final MutableLiveData<Integer> drivetrainId;
    public final MutableLiveData<Integer> tank1ConsumptionUnitId;
    public final MutableLiveData<Integer> tank1VolumeUnitId;
    public final MutableLiveData<Integer> tank1PowertrainId;
    public final MutableLiveData<BigDecimal> tank1Capacity;
    public final MutableLiveData<Integer> tank2ConsumptionUnitId;
    public final MutableLiveData<Integer> tank2VolumeUnitId;
    public final MutableLiveData<Integer> tank2PowertrainId;
    public final MutableLiveData<BigDecimal> tank2Capacity;
    public final MutableLiveData<Date> purchaseDate;
    public final MutableLiveData<BigDecimal> purchaseOdometer;
    public final MutableLiveData<BigDecimal> purchasePrice;
    public final MutableLiveData<Date> sellingDate;
    public final MutableLiveData<BigDecimal> sellingOdometer;
    public final MutableLiveData<BigDecimal> sellingPrice;
    public final MutableLiveData<Boolean> settingConsumptionCalculation;
    public final MutableLiveData<Boolean> settingDisabledBc;
    public final MutableLiveData<Boolean> settingFillUpSetLastVolumePrice;
    public final MutableLiveData<Integer> settingInputVolDecPlacesId;
    public final MutableLiveData<Integer> settingInputVolPriDecPlacesId;
    public final MutableLiveData<String> pictureUuid;

    public VehicleEditViewModel(Application application, SavedStateHandle savedStateHandle, long itemId) {
        super(application, savedStateHandle, itemId);
        // getLiveData without a default yields the restored value or null; the string keys are the
        // saved-state keys, so renaming one drops any value saved under the old key.
        make = handle.getLiveData("make");
        model = handle.getLiveData("model");
        licenseNumber = handle.getLiveData("licenseNumber");
        identNumber = handle.getLiveData("identNumber");
        insurance = handle.getLiveData("insurace");
        notes = handle.getLiveData("notes");
        vehicleTypeId = handle.getLiveData("vehicle_typeId");
        engine = handle.getLiveData("engine");
        dateOfManufacture = handle.getLiveData("dateOfMan");
        dateOfFirstRegistration = handle.getLiveData("dateOfFirstReg");
        speedometerUnitId = handle.getLiveData("speedometer_unitId");
        currencyUnit = handle.getLiveData("currency_unit");
        drivetrainId = handle.getLiveData("drivetrainId");
        tank1ConsumptionUnitId = handle.getLiveData("tank1_consumption_unitId");
        tank1VolumeUnitId = handle.getLiveData("tank1_volume_unitId");
        tank1PowertrainId = handle.getLiveData("tank1_powertrainId");
        tank1Capacity = handle.getLiveData("tank1_capacity");
        tank2ConsumptionUnitId = handle.getLiveData("tank2_consumption_unitId");
        tank2VolumeUnitId = handle.getLiveData("tank2_volume_unitId");
        tank2PowertrainId = handle.getLiveData("tank2_powertrainId");
        tank2Capacity = handle.getLiveData("tank2_capacity");
        purchaseDate = handle.getLiveData("purchaseDate");
        purchaseOdometer = handle.getLiveData("purchaseOdometer");
        purchasePrice = handle.getLiveData("purchasePrice");
        sellingDate = handle.getLiveData("sellingDate");
        sellingOdometer = handle.getLiveData("sellingOdometer");
        sellingPrice = handle.getLiveData("sellingPrice");

        // Settings start null as well; collect copies them only once the user or onLoaded has
        // given them a value.
        settingConsumptionCalculation = handle.getLiveData("settingConsumptionCalculation");
        settingDisabledBc = handle.getLiveData("settingDisabledBC");
        settingFillUpSetLastVolumePrice = handle.getLiveData("settingFillUpSetLastVolumePrice");
        settingInputVolDecPlacesId = handle.getLiveData("settingInputVolDecPlacesId");
        settingInputVolPriDecPlacesId = handle.getLiveData("settingInputVolPriDecPlacesId");
        pictureUuid = handle.getLiveData("pictureUUID");

        // Called last, so every LiveData above exists when loading fills it.
        load();
    }

    @Override
    public final void onLoaded(Object item) {
        // The loaded item must be an Attachment, or this cast throws ClassCastException.
        var attachment = (Attachment) item;

        // Each field is overwritten, nulls included, so the stored vehicle replaces any restored
        // form state.
        make.setValue(attachment.make);
        model.setValue(attachment.model);
        licenseNumber.setValue(attachment.licenseNumber);
        identNumber.setValue(attachment.identNumber);
        insurance.setValue(attachment.insurance);
        notes.setValue(attachment.notes);
        vehicleTypeId.setValue(attachment.vehicleTypeId);
        engine.setValue(attachment.engine);
        dateOfManufacture.setValue(attachment.manufactureDate);
        dateOfFirstRegistration.setValue(attachment.firstRegistrationDate);
        speedometerUnitId.setValue(attachment.unitDistanceId);
        currencyUnit.setValue(attachment.unitCurrency);
        drivetrainId.setValue(attachment.drivetrainId);
        // Attachment's drivetrain_1 fields feed the tank 1 inputs, and its drivetrain_2 fields the
        // tank 2 inputs.
        tank1ConsumptionUnitId.setValue(attachment.drivetrain_1_unitConsumptionId);
        tank1VolumeUnitId.setValue(attachment.drivetrain_1_unitVolumeId);
        tank1PowertrainId.setValue(attachment.drivetrain_1_powertrainId);
        tank1Capacity.setValue(attachment.drivetrain_1_capacity);
        tank2ConsumptionUnitId.setValue(attachment.drivetrain_2_unitConsumptionId);
        tank2VolumeUnitId.setValue(attachment.drivetrain_2_unitVolumeId);
        tank2PowertrainId.setValue(attachment.drivetrain_2_powertrainId);
        tank2Capacity.setValue(attachment.drivetrain_2_capacity);
        purchaseDate.setValue(attachment.purchaseDate);
        purchaseOdometer.setValue(attachment.purchaseOdometer);
        purchasePrice.setValue(attachment.purchasePrice);
        sellingDate.setValue(attachment.sellingDate);
        sellingOdometer.setValue(attachment.sellingOdometer);
        sellingPrice.setValue(attachment.sellingPrice);
        settingConsumptionCalculation.setValue(attachment.settingConsumptionCalculation);
        settingDisabledBc.setValue(attachment.settingDisabledBC);
        settingFillUpSetLastVolumePrice.setValue(attachment.settingFillUpSetLastVolumePrice);
        settingInputVolDecPlacesId.setValue(attachment.settingInputVolumeDecimalPlacesId);
        settingInputVolPriDecPlacesId.setValue(attachment.settingInputVolumePriceDecimalPlacesId);
        pictureUuid.setValue(attachment.pictureUUID);
    }

    @Override
    public final MutableLiveData createResult(AbstractRepository repository, Long itemId) {
        DatabaseAccess2 access = (DatabaseAccess2) repository;
        var result = new MutableLiveData<>();

        // A null itemId would throw NullPointerException when unboxed here; 0 or a negative id
        // means a new vehicle.
        if (itemId > 0) {
            // load the existing vehicle
            GarlavikDatabase database = access.database;
            VehicleVersionDao dao = database.getVehicleVersionDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_vid`, `v0`, `v1`, `v2`, `v5`, `v3`, `v4`, `v9`, `v10`, `v11`, `v12`, `v13`, `v14`, `v15`, `v20`, `v21`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v22`, `v23`, `v24`, `v27`, `v35`, `v36`, `v28`, `v29`, `v30`, `v31`, `v32`, `v33`, `v34`, `v37`, `v40` FROM (SELECT * FROM vve WHERE _vid=?)",
                    1);
            query.bindLong(1, itemId);
            // The signal is shared by the callable and the future, so cancelling the future can
            // stop the query.
            CancellationSignal signal = DBUtil.createCancellationSignal();
            QueryCallable callable = new QueryCallable(dao, query, signal, 0);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            LiveDataCallback callback = new LiveDataCallback(result, 1);
            Executor queryExecutor = database.getQueryExecutor();
            // The listener runs on the query executor after the query completes, so this result is
            // still empty when it is returned.
            future.addListener(new TaskRunnable(0, future, callback), queryExecutor);
        } else {
            // A new vehicle gets a blank Attachment synchronously; setValue must run on the main
            // thread, so this path needs createResult to be called there.
            result.setValue(new Attachment());
        }

        return result;
    }

    @Override
    public final AbstractRepository createRepository(Application application) {
        return DatabaseAccess2.getInstance(application);
    }

    /**
     * @inheritDoc
     */
    @Override
    public final boolean collect(MutableLiveData result) {
        // The result must hold an Attachment, or this cast throws.
        var attachment = (Attachment) result.getValue();

        if (attachment == null) {
            // doing nothing is fine when nothing to collect from
            return true;
        }

        // Text, type, unit and date fields are copied even when null, so clearing an input clears
        // the stored value.
        attachment.make = make.getValue(); // make
        attachment.model = model.getValue(); // model
        attachment.licenseNumber = licenseNumber.getValue(); // licenseNumber
        attachment.identNumber = identNumber.getValue(); // identNumber
        attachment.insurance = insurance.getValue(); // insurance
        attachment.notes = notes.getValue(); // notes
        attachment.vehicleTypeId = vehicleTypeId.getValue(); // vehicle type
        attachment.engine = engine.getValue(); // engine
        attachment.manufactureDate = dateOfManufacture.getValue(); // dateOfManufacture
        attachment.firstRegistrationDate = dateOfFirstRegistration.getValue(); // dateOfFirstRegistration
        attachment.unitDistanceId = speedometerUnitId.getValue(); // speedometerUnitId
        attachment.unitCurrency = currencyUnit.getValue(); // currencyUnit

        // nullable
        if (drivetrainId.getValue() != null) {
            // A null drivetrain keeps the attachment's previous id here, while isSingleFuel still
            // treats null as one tank and clears tank 2 below.
            attachment.drivetrainId = drivetrainId.getValue();
        }

        // Tank 2 is copied first and may be cleared just after; the clear must come second for a
        // single-tank vehicle to store nothing.
        attachment.drivetrain_1_unitVolumeId = tank1VolumeUnitId.getValue();
        attachment.drivetrain_1_unitConsumptionId = tank1ConsumptionUnitId.getValue();
        attachment.drivetrain_1_powertrainId = tank1PowertrainId.getValue();
        attachment.drivetrain_1_capacity = tank1Capacity.getValue();

        attachment.drivetrain_2_unitVolumeId = tank2VolumeUnitId.getValue();
        attachment.drivetrain_2_unitConsumptionId = tank2ConsumptionUnitId.getValue();
        attachment.drivetrain_2_powertrainId = tank2PowertrainId.getValue();
        attachment.drivetrain_2_capacity = tank2Capacity.getValue();
        // With drivetrainId 1 the four values just copied survive; with 0, -1 or null they are
        // replaced here.
        if (isSingleFuel()) {
            // Tank 2 keeps the form's defaults while hidden; a single-tank vehicle stores none.
            attachment.drivetrain_2_unitVolumeId = null;
            attachment.drivetrain_2_unitConsumptionId = null;
            attachment.drivetrain_2_powertrainId = null;
            attachment.drivetrain_2_capacity = null;
        }

        // Purchase and selling values are copied without checks, nulls included.
        attachment.purchaseDate = purchaseDate.getValue(); // purchaseDate
        attachment.purchaseOdometer = purchaseOdometer.getValue(); // purchaseOdometer
        attachment.purchasePrice = purchasePrice.getValue(); // purchasePrice
        attachment.sellingDate = sellingDate.getValue(); // sellingDate
        attachment.sellingOdometer = sellingOdometer.getValue(); // sellingOdometer
        attachment.sellingPrice = sellingPrice.getValue(); // sellingPrice

        // nullable
        if (settingConsumptionCalculation.getValue() != null) {
            // Skipped when null, so the attachment keeps the setting it was loaded or created
            // with.
            attachment.settingConsumptionCalculation = settingConsumptionCalculation.getValue();
        }

        // nullable
        if (settingDisabledBc.getValue() != null) {
            attachment.settingDisabledBC = settingDisabledBc.getValue();
        }

        // nullable
        if (settingFillUpSetLastVolumePrice.getValue() != null) {
            attachment.settingFillUpSetLastVolumePrice = settingFillUpSetLastVolumePrice.getValue();
        }

        // nullable
        if (settingInputVolDecPlacesId.getValue() != null) {
            attachment.settingInputVolumeDecimalPlacesId = settingInputVolDecPlacesId.getValue();
        }

        // nullable
        if (settingInputVolPriDecPlacesId.getValue() != null) {
            attachment.settingInputVolumePriceDecimalPlacesId = settingInputVolPriDecPlacesId.getValue();
        }

        // The picture id is copied even when null, which clears the stored value.
        attachment.pictureUUID = pictureUuid.getValue();

        // Re-setting the same instance notifies observers of result.
        result.setValue(attachment);

        // collect returns true on both of its paths; unlike the trip model, it has no required
        // field that makes it fail.
        return true;
    }

    /** Drivetrain (v50): -1 no tank, 0 one tank (the default), 1 two tanks; only 1 uses tank 2. */
    public final boolean isSingleFuel() {
        // Null counts as single; 1 returns false and any other value true, and the Integer is
        // unboxed only after the null check.
        return drivetrainId.getValue() == null || drivetrainId.getValue() != 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEvent(EventHandler sender) {
        super.onEvent(sender);

        // Nothing is written when no result was ever loaded.
        if (resultData.getValue() != null) {
            DatabaseAccess2 access = (DatabaseAccess2) repo;
            Attachment attachment = (Attachment) resultData.getValue();
            // sender must be a CallbackAdapter, or this cast throws; the write callbacks below
            // report through this wrapper with id 11.
            CallbackAdapter callback = new CallbackAdapter((CallbackAdapter) sender, 11);
            // The timestamp is cleared before every write, update or insert alike.
            attachment.timestamp = null;
            // attachment.id chooses the write: 7 updates with callable mode 0 and 0 inserts with
            // mode 1, the reverse of the mode numbers the trip model uses.
            long itemId = attachment.id;
            GarlavikDatabase database = access.database;

            if (itemId > 0L) {
                // update existing vehicle
                VehicleVersionDao dao = database.getVehicleVersionDao();
                WriteCallable callable = new WriteCallable(dao, attachment, 0);
                ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, callable);
                CallbackAdapter multiTypeCallback = new CallbackAdapter(callback, 15);
                // Write results are delivered on the database thread pool, not on the main thread.
                future.addListener(new TaskRunnable(0, future, multiTypeCallback), database.threadPool);
            } else {
                // insert new vehicle
                VehicleVersionDao dao = database.getVehicleVersionDao();
                WriteCallable callable = new WriteCallable(dao, attachment, 1);
                ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, true, callable);
                CallbackDispatcher adapter = new CallbackDispatcher(callback, 16);
                future.addListener(new TaskRunnable(0, future, adapter), database.threadPool);
            }
        }
    }
}
