/*
 * Keeps one shared repository over the app database, built on the first getInstance call; the
 * constructor just hands the application on to AbstractRepository.
 */
package app.repository;

import android.app.Application;

public final class CategoryRepository extends AbstractRepository {
    public static CategoryRepository instance;
    public static CategoryRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (CategoryRepository.class) {
                // The second check under the lock stops two racing first calls from each building
                // an instance.
                if (instance == null) {
                    instance = new CategoryRepository(application);
                }
            }
        }
        return instance;
    }
    public CategoryRepository(Application application) {
        super(application);
    }

}
