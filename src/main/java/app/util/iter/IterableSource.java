/*
 * Minimal contract for a source of raw iterators, which EmptyIterable implements.
 */
package app.util.iter;

import java.util.Iterator;

public interface IterableSource {
    Iterator iterator();
}
