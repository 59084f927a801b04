package app.telemetry.context;

import app.common.ContextSlot;
import app.scope.ScopeContext;

import java.util.logging.Logger;

public abstract class ContextDefaults {

  public static final ContextSlot defaultConfig;

  static {
    // Reading the logger makes sure ScopeContext is initialized first.
    Logger contextLogger = ScopeContext.logger;
    // A single slot is created once, at class load, and shared by all callers.
    defaultConfig = new ContextSlot(1);
  }
}
