package app.status;

import com.google.android.gms.common.api.Status;

/**
 * An {@link Exception} that includes a {@link Status}.
 */
public class StatusException extends Exception {

  public final Status status;
  
  public StatusException(Status status) {
 // Joins status.d and status.e with a colon; a null e leaves the suffix empty.
 super(String.valueOf(status.d) + ": " + (status.e == null ? "" : status.e));
	    this.status = status;
  }

}
