/*
 * Exposes a LiveData list of the vca rows whose c1 is 0, columns _cid, c1, c2, c10 and c11, which
 * Room re-queries whenever vca changes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.database.query.EntryQueryCallable;
import app.database.query.VehicleDao;
import app.repository.PurchaseRepository;

public class CostCategoryViewModel extends AndroidViewModel {
    public final LiveData costCategories;

    public CostCategoryViewModel(@NonNull Application application) {
        super(application);
        VehicleDao vehicleDao = PurchaseRepository.getInstance(application).database.getVehicleDao();
        // getClass() only forces a NullPointerException if the DAO is null.
        vehicleDao.getClass();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `_cid`, `c1`, `c2`, `c10`, `c11` FROM (SELECT *\n                FROM vca \n                WHERE c1=0 \n                ORDER BY \n                    (CASE WHEN c1=1 THEN 1 ELSE 0 END) DESC, \n                    (CASE WHEN c1=2 THEN 1 ELSE 0 END) DESC, \n                    c10)", 0);
        // The statement has no bind arguments, and the false flag runs the callable outside a
        // transaction.
        this.costCategories = vehicleDao.database.getInvalidationTracker().createLiveData(new String[]{"vca"}, false, new EntryQueryCallable(vehicleDao, _statement, 1));
    }
}
