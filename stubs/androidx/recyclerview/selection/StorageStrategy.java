// Stand-in for androidx.recyclerview.selection.StorageStrategy (recyclerview-selection is served by no registry):
// saves a selection of Long or String keys into a Bundle and reads it back.
package androidx.recyclerview.selection;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class StorageStrategy<K> {

    /**
     * The library's strategies turn a Selection into a Bundle and back (asBundle, asSelection),
     * and the tracker nests that Bundle in the saved state; these write the key list straight
     * under the tracker's key instead.
     */
    abstract void save(Bundle state, String key, Selection<K> selection);

    abstract Iterable<K> restore(Bundle state, String key);

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>() {
            @Override
            void save(Bundle state, String key, Selection<Long> selection) {
                long[] keys = new long[selection.size()];
                int i = 0;
                for (Long k : selection) keys[i++] = k;
                state.putLongArray(key, keys);
            }

            @Override
            Iterable<Long> restore(Bundle state, String key) {
                ArrayList<Long> keys = new ArrayList<>();
                long[] stored = state.getLongArray(key);
                if (stored != null) for (long k : stored) keys.add(k);
                return keys;
            }
        };
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>() {
            @Override
            void save(Bundle state, String key, Selection<String> selection) {
                ArrayList<String> keys = new ArrayList<>();
                for (String k : selection) keys.add(k);
                state.putStringArrayList(key, keys);
            }

            @Override
            Iterable<String> restore(Bundle state, String key) {
                ArrayList<String> keys = state.getStringArrayList(key);
                return keys != null ? keys : new ArrayList<>();
            }
        };
    }
}
