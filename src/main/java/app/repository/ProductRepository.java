package app.repository;

import android.app.Application;

public final class ProductRepository extends AbstractRepository {

    public static ProductRepository instance;

    /**
     * The database comes from AbstractRepository, and this class adds no state of its own.
     */
    public ProductRepository(Application application) {
        super(application);
    }

}
