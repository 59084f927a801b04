package app.status;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A static synchronized set whose entries are weakly held.
 */
public abstract class WeakRefRegistry {
  public static final Set registry =
      Collections.newSetFromMap(new WeakHashMap<>());

  /**
   * The lock covers only this return; callers must synchronize on registry around each access.
   */
  public static Set getRegistry() {
    synchronized (registry) {
      return registry;
    }
  }
}
