/*
 * Keeps suppressed throwables in a side map keyed by weak identity references to the parent,
 * rather than on the parent itself. Each call first purges the keys whose parents have been
 * collected, then appends to that parent's list.
 */
package suppression;

import common.CsvReader;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakMapSuppressionStrategy extends SuppressionStrategy {
 public final CsvReader referenceMap;

 public WeakMapSuppressionStrategy() {
    this.referenceMap = new CsvReader(19);
}

 @Override
    public final void addSuppressed(Throwable parent, Throwable suppressed) {
    if (suppressed == parent) {
    throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
 } else {
    CsvReader state = this.referenceMap;
    ReferenceQueue queue = (ReferenceQueue)state.queue;

    // drop entries whose throwables have been collected
    for(Reference reference = queue.poll(); reference != null; reference = queue.poll()) {
    ((ConcurrentHashMap)state.map).remove(reference);
 }

    ConcurrentHashMap suppressedMap = (ConcurrentHashMap)state.map;
    // This lookup key has no queue, so the temporary is never enqueued; only the stored key is
    // registered with the queue.
    List existing = (List)suppressedMap.get(new IdentityWeakReference(parent, null));
    Object list;
    if (existing == null) {
    list = new Vector(2);
    // putIfAbsent settles a race. If another thread stored a list first, that list is used, so no
    // suppressed throwable is lost.
    List previous = (List)suppressedMap.putIfAbsent(new IdentityWeakReference(parent, queue), (List)list);
    if (previous != null) {
    list = previous;
}} else {
    list = existing;
}

    ((List)list).add(suppressed);
}}}
