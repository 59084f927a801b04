/*
 * Runs one write on the DAO's database inside an explicit transaction, chosen by kind. With 0,
 * entity goes to deleteUpdateAdapter.handle and the affected-row count is returned. Any other
 * value inserts it through itemInsertAdapter.insertAndReturnId and returns the new row id.
 */
package app.database.query;

import app.db.entity.IconPickerItem;

import java.util.concurrent.Callable;

public final class WriteTransactionTask
implements Callable {

    public final int kind;

    public final VehicleDao vehicleDao;
    public final IconPickerItem entity;

    public WriteTransactionTask(VehicleDao vehicleDao, IconPickerItem iconPickerItem, int n) {
        this.kind = n;
        this.vehicleDao = vehicleDao;
        this.entity = iconPickerItem;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default: {
                VehicleDao vehicleDao = this.vehicleDao;
                // setTransactionSuccessful is reached only after the adapter call returns; if that
                // call throws, endTransaction in finally runs without the mark and the transaction
                // is rolled back.
                vehicleDao.database.beginTransaction();
                try {
                    Long rowId = vehicleDao.itemInsertAdapter.insertAndReturnId(this.entity);
                    vehicleDao.database.setTransactionSuccessful();
                    return rowId;
                }
                finally {
                    vehicleDao.database.endTransaction();
                }
            }
            case 0: 
        }
        VehicleDao vehicleDao = this.vehicleDao;
        vehicleDao.database.beginTransaction();
        try {
            int affectedRows = vehicleDao.deleteUpdateAdapter.handle(this.entity);
            vehicleDao.database.setTransactionSuccessful();
            // The int count is boxed to Integer because call returns Object.
            return affectedRows;
        }
        finally {
            vehicleDao.database.endTransaction();
        }
    }
}
