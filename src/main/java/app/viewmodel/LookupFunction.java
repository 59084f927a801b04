/*
 * Kotlin function used as a switchMap mapper for TripEditViewModel; it turns an input value into a
 * database LiveData query chosen by mark. It reaches the database through the owner's repository,
 * which must be a DatabaseAccess.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import app.repository.AbstractRepository;
import app.repository.DatabaseAccess;

import kotlin.jvm.functions.Function1;

public final class LookupFunction implements Function1 {
   public final int mark;
   public final TripEditViewModel owner;

   public LookupFunction(TripEditViewModel owner, int mark) {
      this.mark = mark;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object param) {
      switch (this.mark){
         case 0 :
            // Mark 0 maps a vehicle id to a LiveData of that vehicle's latest version; a null id
            // returns null, so switchMap has no source to follow.
            Long vehicleId = (Long)param;
            LiveData vehicleLive;
            if (vehicleId != null) {
               // This cast throws if the owner's repository is any other type.
               AbstractRepository repository = (DatabaseAccess)this.owner.repo;
               vehicleLive =
                     repository
                     .database
                     .getVehicleVersionDao()
                     .observeLatestById(vehicleId.longValue());
            } else {
               vehicleLive = null;
            }
            return vehicleLive;
         case 1 :
            // Cases 1 and 2 run the same query. Only the default case searches the notes.
            return
                  ((DatabaseAccess)this.owner.repo)
                  .database
                  .getLocationDao()
                  .searchLocations((String)param, 2);
         case 2 :
            return
                  ((DatabaseAccess)this.owner.repo)
                  .database
                  .getLocationDao()
                  .searchLocations((String)param, 2);
         // Any other mark uses the distinct variant of the location search, with the same argument
         // 2.
         default :
            return
                  ((DatabaseAccess)this.owner.repo)
                  .database
                  .getLocationDao()
                  .searchLocationsDistinct((String)param, 2);
      }
   }

}
