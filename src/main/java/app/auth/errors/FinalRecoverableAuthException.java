/*
 * Wraps a GoogleAuthException as a recoverable auth-flow IOException whose getAuthCause,
 * getRecoverableCause and getCause all return the single stored cause. Each call reads it through
 * RecoverableAuthFlowException, which casts it to UserRecoverableAuthException, and then casts it
 * again here to the narrower GooglePlayServicesAvailabilityException.
 */
package app.auth.errors;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;

import com.google.android.gms.auth.UserRecoverableAuthException;

/**
 * All three accessors return the same stored cause, cast to GooglePlayServicesAvailabilityException, so the
 * constructor argument must be one or they throw ClassCastException.
 */
public final class FinalRecoverableAuthException extends RecoverableAuthFlowException {
    @Override
    public final GoogleAuthException getAuthCause() {
        // The super call goes to RecoverableAuthFlowException's getRecoverableCause, not this
        // class's override, so the three accessors never call each other in a loop.
        GoogleAuthException authCause = (GooglePlayServicesAvailabilityException) super.getRecoverableCause();
        return authCause;
    }

    @Override
    public final UserRecoverableAuthException getRecoverableCause() {
        UserRecoverableAuthException recoverableCause = (GooglePlayServicesAvailabilityException) super.getRecoverableCause();
        return recoverableCause;
    }

    @Override
    public final Throwable getCause() {
        Throwable cause = (GooglePlayServicesAvailabilityException) super.getRecoverableCause();
        return cause;
    }

    /**
     * The argument's type is not checked here; a wrong type only fails later, when an accessor
     * casts it.
     */
    public FinalRecoverableAuthException(GoogleAuthException authInfo) {
        super(authInfo);
    }
}
