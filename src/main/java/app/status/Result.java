package app.status;

import com.google.android.gms.common.api.Status;

/**
 * Lets callers read a Status from any operation outcome uniformly.
 */
public interface Result {
  /**
   * Returns the {@link Status} result of the operation.
   */
  public Status getStatus();
}
