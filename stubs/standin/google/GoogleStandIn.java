/*
 * Stand-in for Google sign-in and the OAuth token service (Play services' sign-in activity and GoogleAuthUtil.getToken),
 * which can't be had here. It is switched on by the system property "garlavik.drive.rootUrl" (the root URL of a
 * DriveStandInServer, e.g. "http://127.0.0.1:8765/"): the Drive client that DriveAuth builds then talks to that
 * server, and the credential's token comes from the server's /token call. Without the property nothing here is used.
 * It is not Google code.
 */
package standin.google;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class GoogleStandIn {

    public static final String PROPERTY = "garlavik.drive.rootUrl";

    private GoogleStandIn() {
    }

    /** The stand-in server's root URL, or null when the real Google services are meant. */
    public static String getRootUrl() {
        return System.getProperty(PROPERTY);
    }

    /**
     * Answers a sign-in intent (GoogleSignInClient.getSignInIntent) as the sign-in activity does: signs the account in
     * with the requested scopes, stores it where GoogleSignIn.getLastSignedInAccount reads it, and returns the result
     * data that GoogleSignIn.getSignedInAccountFromIntent reads (to be delivered with Activity.RESULT_OK).
     */
    public static Intent answerSignIn(Context context, Intent signInIntent, String email) {
        GoogleSignInOptions options = null;
        android.os.Bundle config = signInIntent.getBundleExtra("config");
        if (config != null) {
            config.setClassLoader(GoogleSignInOptions.class.getClassLoader());
            SignInConfiguration cfg = config.getParcelable("config");
            if (cfg != null) options = cfg.zba();
        }
        if (options == null) {
            options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).build();
        }
        Scope[] scopes = options.getScopeArray();
        GoogleSignInAccount account = scopes.length == 0
                ? GoogleSignInAccount.fromAccount(new Account(email, "com.google"))
                : GoogleSignInAccount.fromAccountAndScopes(new Account(email, "com.google"), scopes[0], scopes);
        // kept where the sign-in activity keeps it (the stored account and its in-memory copy)
        zbn.zbc(context).zbe(options, account);
        Intent data = new Intent();
        data.putExtra("googleSignInAccount", account);
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return data;
    }

    /** Forgets the signed-in account on this device, as a sign-out does locally (the sign-in state outlives a test otherwise). */
    public static void forgetSignIn(Context context) {
        zbn.zbc(context).zbd();
    }

    /** The answer of a sign-in the user cancelled (delivered with Activity.RESULT_CANCELED). */
    public static Intent answerSignInCancelled() {
        Intent data = new Intent();
        data.putExtra("googleSignInStatus", new Status(12501));
        return data;
    }

    public static int resultOk() {
        return Activity.RESULT_OK;
    }

    /** A bearer token for the account from the stand-in server; a refused account gives GoogleAuthException. */
    public static String getToken(String accountName) throws IOException, GoogleAuthException {
        URL url = new URL(getRootUrl() + "token?account=" + URLEncoder.encode(String.valueOf(accountName), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int code = connection.getResponseCode();
            if (code == 403) {
                throw new GoogleAuthException("BadAuthentication");
            }
            if (code != 200) {
                throw new IOException("token service answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
