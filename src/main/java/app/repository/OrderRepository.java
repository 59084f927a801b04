/*
 * Lazily created single repository on the shared database; getInstance keeps the first instance
 * and ignores the application passed on later calls, while the class lock makes concurrent first
 * calls build one.
 */
package app.repository;

import android.app.Application;

public final class OrderRepository extends AbstractRepository {
    public static OrderRepository instance;
    public static OrderRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository(application);
                }
            }
        }
        return instance;
    }
    public OrderRepository(Application application) {
        super(application);
    }

}
