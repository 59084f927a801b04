/*
 * Builds the paging source for a vehicle list on demand: each invoke reads the database from the
 * owner's repository, which must be a PurchaseRepository or the cast fails, and returns a new
 * EntryPagingSource over the vehicle DAO and table "tc".
 */
package app.viewmodel;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import app.database.query.EntryPagingSource;
import app.database.query.VehicleDao;
import kotlin.jvm.functions.Function0;
import app.repository.PurchaseRepository;

public final class DatabaseSupplier implements Function0 {
    public final PagedVehicleViewModel owner;

    public DatabaseSupplier(PagedVehicleViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        PurchaseRepository repository = (PurchaseRepository) owner.repo;
        GarlavikDatabase garlavikDatabase = repository.database;
        VehicleDao logbookDao = garlavikDatabase.getVehicleDao();
        logbookDao.getClass();
        String[] strArr = {"tc"};
        return new EntryPagingSource(garlavikDatabase, logbookDao, strArr, 4);
    }
}
