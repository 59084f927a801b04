package event;

import android.content.Context;

import app.data.convert.Converters;
import database.DatabaseHolder;
import flags.DirtyFlagSet;
import store.EventStoreProvider;
import store.StoreOperation;

import java.util.concurrent.Executor;

/** Part of the event-transport library code merged into storage.FileStorageManager (its Supplier.get() and three-argument constructor); only the members that code uses. */
public final class EventBatch {
    public EventBatch(Context context, DatabaseHolder holder, StoreOperation operation, StatusSettings settings, Executor executor,
                      DirtyFlagSet flags, Converters clock, Converters uptimeClock, EventStoreProvider storeProvider) {
    }
}
