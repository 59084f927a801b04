/*
 * Takes any context's application context, casts it to Application and passes it to
 * OrderRepository.getInstance.
 */
package app.repository;

import android.app.Application;
import android.content.Context;

/** Finds the repository singletons from any context. */
public final class RepositoryLocator {
    private RepositoryLocator() {
    }

    public static OrderRepository getOrderRepository(Context context) {
        return OrderRepository.getInstance((Application) context.getApplicationContext());
    }
}
