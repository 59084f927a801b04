package connection;

import android.content.ServiceConnection;

/** The service connection that ConnectionTracker binds and unbinds. */
public interface textChangeListener extends ServiceConnection {
}
