/*
 * Single shared iterable; each call to iterator returns the same EmptyIterator.INSTANCE, so it
 * keeps no state.
 */
package app.util.iter;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptyIterable implements IterableSource {
    
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public Iterator iterator() {
        Iterator it = EmptyIterator.INSTANCE;
        return it;
    }
    
}
