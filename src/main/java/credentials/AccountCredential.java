package credentials;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import standin.google.GoogleStandIn;

import java.io.IOException;

/**
 * The OAuth 2 credential of the Drive client: google-api-client-android's GoogleAccountCredential, whose token comes
 * from the sign-in stand-in while the Drive stand-in is in use.
 */
public final class AccountCredential extends GoogleAccountCredential {

    public AccountCredential(Context context, String scope) {
        super(context, scope);
    }

    @Override
    public String getToken() throws IOException, GoogleAuthException {
        if (GoogleStandIn.getRootUrl() != null) {
            return GoogleStandIn.getToken(getSelectedAccountName());
        }
        return super.getToken();
    }
}
