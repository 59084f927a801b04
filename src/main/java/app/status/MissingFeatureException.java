/*
 * Unchecked exception carrying the missing Play services feature; its message is built on demand
 * as Missing followed by the feature's string form.
 */
package app.status;

import com.google.android.gms.common.Feature;

/**
 * Thrown when a required feature is missing.
 */
public final class MissingFeatureException extends UnsupportedOperationException {

  public final Feature feature;

  public MissingFeatureException(Feature ft) {
    this.feature = ft;
  }

  @Override
  public String getMessage() {
    return "Missing " + feature;
  }
}
