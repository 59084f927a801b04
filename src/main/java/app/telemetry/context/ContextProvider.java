/*
 * Picks one context manager at class load: it prefers a class found by name through reflection and
 * falls back to a local default. It also returns the current thread's scope wrapped for callers.
 */
package app.telemetry.context;

import app.scope.ScopeContext;
import app.scope.ThreadLocalScopeStorage;
import app.ui.listeners.CacheCleaner;

import com.google.android.gms.internal.play_billing.q0_2;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ContextProvider {

  public static final Logger logger = Logger.getLogger(ContextProvider.class.getName());

  public static final TelemetryContextManager manager;

  static {
    // Loading through the manager class's own loader with initialize set to true runs the named
    // class's static setup. Only ClassNotFoundException is caught, so any other exception escapes
    // the static block and class initialization fails.
    ClassLoader classLoader = TelemetryContextManager.class.getClassLoader();
    TelemetryContextManager contextManager;
    try {
      contextManager = (TelemetryContextManager) q0_2.m(
          Class.forName("io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader),
          TelemetryContextManager.class);
    } catch (ClassNotFoundException e) {
      logger.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", e);
      contextManager = new TelemetryContextManager();
    }
    manager = contextManager;
  }

  public static CacheCleaner currentContext() {
    // Reading the logger makes sure ScopeContext is initialized.
    Logger contextLogger = ScopeContext.logger;
    // If the thread has no stored scope, ScopeContext.root is used instead.
    ScopeContext stored = (ScopeContext) ThreadLocalScopeStorage.currentScope.get();
    if (stored == null) {
      stored = ScopeContext.root;
    }
    ScopeContext current = stored == null ? ScopeContext.root : stored;
    return new CacheCleaner(current, 11);
  }
}
