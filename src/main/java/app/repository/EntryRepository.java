/*
 * Lazy singleton repository: getInstance builds it from the first Application it receives and
 * returns that same object on every later call.
 */
package app.repository;

import android.app.Application;

public final class EntryRepository extends AbstractRepository {
    public static EntryRepository instance;
    public static EntryRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (EntryRepository.class) {
                if (instance == null) {
                    // Through getInstance this runs once, as the lock and the second null check
                    // keep a racing thread from building another.
                    instance = new EntryRepository(application);
                }
            }
        }
        return instance;
    }
    public EntryRepository(Application application) {
        super(application);
    }

}
