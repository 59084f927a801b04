/*
 * Base for strategies that attach one throwable to another as suppressed.
 */
package suppression;

import app.data.convert.Converters;

public abstract class SuppressionStrategy {
 public static final Converters STRATEGY = new Converters(18);

 public abstract void addSuppressed(Throwable parent, Throwable suppressed);
}
