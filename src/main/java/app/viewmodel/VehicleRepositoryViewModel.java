/*
 * Adds to EditViewModel the DatabaseAccess returned by getInstance for the application, held in
 * the public store field.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.repository.DatabaseAccess;

public class VehicleRepositoryViewModel extends EditViewModel {
    public final DatabaseAccess store;

    public VehicleRepositoryViewModel(@NonNull Application application) {
        super(application);
        store = DatabaseAccess.getInstance(application);
    }
}
