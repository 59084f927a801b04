package app.status;

import com.google.android.gms.common.api.Status;

/**
 * An {@link Exception} that includes a {@link Status}.
 */
public class StatusException extends Exception {

  public final Status status;
  
  public StatusException(Status status) {
 // Joins the status code and message with a colon; a null message leaves the suffix empty.
 super(String.valueOf(status.getStatusCode()) + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
	    this.status = status;
  }

}
