package common;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The suppressed-throwable table of WeakMapSuppressionStrategy: weak identity keys (map) whose collected referents
 * are reported through queue.
 */
public final class CsvReader {
    public final int kind;
    public final Object queue = new ReferenceQueue<Throwable>();
    public final Object map = new ConcurrentHashMap<Object, Object>(16, 0.75f, 10);

    public CsvReader(int kind) {
        this.kind = kind;
    }
}
