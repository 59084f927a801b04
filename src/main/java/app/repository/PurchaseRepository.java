/*
 * One lazily built repository on the shared database; the first application passed decides it, and
 * creation happens under the class lock so concurrent first calls end up with one instance.
 */
package app.repository;

import android.app.Application;

public final class PurchaseRepository extends AbstractRepository {
    public static PurchaseRepository instance;
    public static PurchaseRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (PurchaseRepository.class) {
                if (instance == null) {
                    instance = new PurchaseRepository(application);
                }
            }
        }
        return instance;
    }
    public PurchaseRepository(Application application) {
        super(application);
    }

}
