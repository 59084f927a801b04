/*
 * Narrows AuthFlowException so that getAuthCause and getCause both go through getRecoverableCause,
 * which casts the stored cause to UserRecoverableAuthException; a cause of another
 * GoogleAuthException type makes all three throw ClassCastException.
 */
package app.auth.errors;

import com.google.android.gms.auth.GoogleAuthException;

import com.google.android.gms.auth.UserRecoverableAuthException;

public class RecoverableAuthFlowException extends AuthFlowException {
    @Override
    public GoogleAuthException getAuthCause() {
        return getRecoverableCause();
    }

    public UserRecoverableAuthException getRecoverableCause() {
        // Calls the parent's getAuthCause, which reads the stored cause directly; calling this
        // class's getAuthCause here would recurse forever.
        return (UserRecoverableAuthException) super.getAuthCause();
    }

    @Override
    public Throwable getCause() {
        return getRecoverableCause();
    }

    public RecoverableAuthFlowException(GoogleAuthException authInfo) {
        super(authInfo);
    }
}
