/*
 * Supplies the switchMap functions behind EditorViewModel's vehicleResult, locationResult and
 * notesResult, turning each new input into a LiveData query on the database reached through the
 * editor's repository.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;
import app.database.query.LocationDao;
import app.repository.DatabaseAccess;

// SwitchLookup: kind 0 = vehicle LiveData by id, 1 = location suggestions, 2 = notes suggestions.
public final class SwitchLookup implements Function1 {
   public final EditorViewModel editor;
   public final int kind;

   public SwitchLookup(EditorViewModel editor, int kind) {
      this.kind = kind;
      this.editor = editor;
   }

   @Override
   public final Object invoke(Object value) {
      Object result;
      switch (this.kind) {
         case 0 -> {
            Long vehicleId = (Long)value;
            result = null;
            // A null id returns null, so switchMap detaches the previous vehicle source and
            // vehicleResult keeps its last value.
            if (vehicleId != null) {
               result = ((DatabaseAccess)this.editor.repo).database.getVehicleVersionDao().observeLatestById(vehicleId);
            }

            return (LiveData)result;
         }
         case 1 -> {
            String location = (String)value;
            // The text goes to the DAO as it is, null included, with 0 as the second argument, and
            // each new location value starts a new query.
            LocationDao dao = ((DatabaseAccess)this.editor.repo).database.getLocationDao();
            return dao.searchLocations(location, 0);
         }
         default -> {
            String notes = (String)value;
            LocationDao dao = ((DatabaseAccess)this.editor.repo).database.getLocationDao();
            return dao.searchLocationsDistinct(notes, 0);
         }
      }
   }
}
