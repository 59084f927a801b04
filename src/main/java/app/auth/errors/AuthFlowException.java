package app.auth.errors;

import authcore.AuthFlowInfo;

import java.io.IOException;

/**
 * The cause is set once, here; every accessor casts it back to AuthFlowInfo.
 */
public class AuthFlowException extends IOException {
    public AuthFlowException(AuthFlowInfo authInfo) {
        initCause(authInfo);
    }

    public AuthFlowInfo getAuthCause() {
        return (AuthFlowInfo) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return getAuthCause();
    }
}
