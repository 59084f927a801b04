package store;

/** Part of the event-transport library code merged into storage.FileStorageManager (its Supplier.get() and three-argument constructor); only the members that code uses. */
public interface EventStoreProvider {
}
