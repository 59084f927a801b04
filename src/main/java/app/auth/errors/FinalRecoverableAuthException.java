package app.auth.errors;

import authcore.AuthFlowInfo;
import authcore.RecoverableAuthInfo;

import com.google.android.gms.auth.UserRecoverableAuthException;

/**
 * All three accessors return the same stored cause, cast to RecoverableAuthInfo, so the
 * constructor argument must be one or they throw ClassCastException.
 */
public final class FinalRecoverableAuthException extends RecoverableAuthFlowException {
    @Override
    public final AuthFlowInfo getAuthCause() {
        AuthFlowInfo authCause = (RecoverableAuthInfo) super.getRecoverableCause();
        return authCause;
    }

    @Override
    public final UserRecoverableAuthException getRecoverableCause() {
        UserRecoverableAuthException recoverableCause = (RecoverableAuthInfo) super.getRecoverableCause();
        return recoverableCause;
    }

    @Override
    public final Throwable getCause() {
        Throwable cause = (RecoverableAuthInfo) super.getRecoverableCause();
        return cause;
    }

    public FinalRecoverableAuthException(AuthFlowInfo authInfo) {
        super(authInfo);
    }
}
