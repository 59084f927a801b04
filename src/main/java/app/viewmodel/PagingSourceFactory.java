/*
 * Builds a new paging source whenever a Pager asks for one, which Paging does at start and after
 * each invalidation, so every call must return a fresh instance. The kind is set by the
 * PagedSwitchMapper case that created the factory: 0 for VehicleListViewModel with a LookupParam,
 * 1 for VehicleRlbViewModel with a VehicleRef, 2 for VehicleViewModel with a vehicle id, and any
 * other for FilterViewModel with an Integer filter. Each branch passes the database, a DAO, the
 * unpacked argument and a list of table names to the source.
 */
package app.viewmodel;

import de.garlavik.android.R;
import kotlin.jvm.functions.Function0;
import app.database.query.EntryPagingSource;
import app.database.query.LocationDao;
import app.database.query.LogbookPagingSource;
import app.database.query.RecurringLogbookDao;
import app.database.query.ReminderDao;
import app.database.query.LocationQueryCallable;
import app.database.query.VehicleLogPagingSource;
import app.database.query.VehicleVersionDao;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess;
import app.repository.DatabaseAccess2;
import app.repository.ReminderRepositoryImpl;
import app.repository.VideoStoreHolder;
import app.settings.PreferenceStore;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.ArrayList;

// PagingSourceFactory: creates the paging source for the list of the owning view model; kind selects the view model.
public final class PagingSourceFactory implements Function0 {
   public final BaseViewModel owner;
   public final Object argument;
   public final int kind;

   public PagingSourceFactory(BaseViewModel owner, Object argument, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      Object source;
      switch (this.kind) {
         case 0 -> {
            AbstractRepository repository = (DatabaseAccess)((VehicleListViewModel)this.owner).repo;
            // The LookupParam fields go to the source as they are, a null key included.
            LookupParam param = (LookupParam)this.argument;
            Long key = param.key;
            String label = param.label;
            ArrayList entries = param.entries;
            GarlavikDatabase database = repository.database;
            LocationDao dao = database.getLocationDao();
            String[] tables = {"tl", "ctl", "tv", "tc"};
            source = new VehicleLogPagingSource(database, label, entries, dao, key, tables);
         }
         case 1 -> {
            AbstractRepository repository = (VideoStoreHolder)((VehicleRlbViewModel)this.owner).repo;
            VehicleRef vehicleRef = (VehicleRef) this.argument;
            // vehicleId is a primitive, so a VehicleRef always supplies one.
            long vehicleId = vehicleRef.vehicleId;
            String title = vehicleRef.title;
            ArrayList tags = vehicleRef.tags;
            GarlavikDatabase database = repository.database;
            RecurringLogbookDao dao = database.getRecurringLogbookDao();
            String[] tables = {"trl", "tl", "tv", "tc"};
            source = new LogbookPagingSource(database, tags, dao, vehicleId, title, tables);
         }
         case 2 -> {
            GarlavikDatabase database = ((ReminderRepositoryImpl)((VehicleViewModel)this.owner).repo).database;
            ReminderDao dao = database.getReminderDao();
            String[] tables = {"tr", "tv", "tc"};
            // The Long argument is passed without unboxing, so a null vehicle id reaches the
            // source as null.
            source = new LocationQueryCallable(database, dao, (Long)this.argument, tables);
         }
         default -> {
            GarlavikDatabase database = ((DatabaseAccess2)((FilterViewModel)this.owner).repo).database;
            Integer filter = (Integer)this.argument;
            // The sort order menu's choice (-1 while none was chosen keeps the given order).
            PreferenceStore store = ((FilterViewModel)this.owner).repository;
            // The preference is read on every call, so a changed value takes effect the next time
            // the Pager creates a source.
            int sortOrder = store.prefs.getInt(store.resources.getString(R.string.vehicle_form_currency), -1);
            // Filters 1, 2 and 3 map to modes 0, 1 and 2, and null or any other value falls
            // through to mode 3. For example, filter 2 returns mode 1 and filter 0 returns mode 3.
            if (filter != null) {
               if (filter == 1) {
                  VehicleVersionDao dao = database.getVehicleVersionDao();
                  String[] tables = {"tv", "ctv"};
                  return new EntryPagingSource(database, dao, tables, 0, sortOrder);
               }

               if (filter == 2) {
                  VehicleVersionDao dao = database.getVehicleVersionDao();
                  String[] tables = {"tv", "ctv"};
                  return new EntryPagingSource(database, dao, tables, 1, sortOrder);
               }

               if (filter == 3) {
                  VehicleVersionDao dao = database.getVehicleVersionDao();
                  String[] tables = {"tv", "ctv"};
                  return new EntryPagingSource(database, dao, tables, 2, sortOrder);
               }
            }

            VehicleVersionDao dao = database.getVehicleVersionDao();
            String[] tables = {"tv", "ctv"};
            source = new EntryPagingSource(database, dao, tables, 3, sortOrder);
         }
      }

      return source;
   }
}
