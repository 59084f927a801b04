package app.auth.errors;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

/**
 * The cause is set once, here; every accessor casts it back to GoogleAuthException.
 */
public class AuthFlowException extends IOException {
    public AuthFlowException(GoogleAuthException authInfo) {
        initCause(authInfo);
    }

    public GoogleAuthException getAuthCause() {
        return (GoogleAuthException) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return getAuthCause();
    }
}
