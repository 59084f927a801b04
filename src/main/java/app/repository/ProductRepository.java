/*
 * Single repository on the shared database, created on the first getInstance call; later calls
 * return it unchanged, whatever application they pass, and the class lock stops concurrent first
 * calls from building two.
 */
package app.repository;

import android.app.Application;

public final class ProductRepository extends AbstractRepository {

    public static ProductRepository instance;

    public static ProductRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (ProductRepository.class) {
                if (instance == null) {
                    instance = new ProductRepository(application);
                }
            }
        }
        return instance;
    }

    public ProductRepository(Application application) {
        super(application);
    }

}
