/*
 * Maps a value for VehicleRlbViewModel in one of two ways chosen by kind: a vehicle id becomes a
 * LiveData of that vehicle's display name, and any other kind decorates a PagingData with
 * separators.
 */
package app.viewmodel;

import androidx.paging.PagingData;
import androidx.paging.PagingDataTransforms;
import androidx.room.RoomSQLiteQuery;

import kotlin.jvm.functions.Function1;
import app.database.query.RoomQueryCallable;
import app.database.query.VehicleVersionDao;
import app.repository.AbstractRepository;
import app.repository.VideoStoreHolder;

public final class DisplayNameMapper implements Function1 {
   public final VehicleRlbViewModel owner;
   public final int kind;

   public DisplayNameMapper(VehicleRlbViewModel owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            Long vehicleId = (Long)value;
            AbstractRepository repository = (VideoStoreHolder)this.owner.repo;
            // The id must not be null, because unboxing it would throw.
            long id = vehicleId;
            VehicleVersionDao dao = repository.database.getVehicleVersionDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _displayName FROM vve WHERE _vid=?", 1);
            query.bindLong(1, id);
            // The invalidation tracker re-runs the query whenever table vve changes, so the
            // LiveData follows later changes to that row without a new lookup.
            return dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"vve"}, false, new RoomQueryCallable(dao, query, 9));
         }
         default:
            // Separator generation runs on the owner's executor, and ChangeCombiner(2) decides
            // what goes between neighbouring items.
            return PagingDataTransforms.insertSeparators((PagingData)value, this.owner.executor, new ChangeCombiner(2));
      }
   }
}
