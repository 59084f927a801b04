/*
 * Wraps Google Sign-In and Drive client creation around the single drive.file scope.
 * getSignInClient and getSignInIntent request the email and that scope. After sign-in,
 * hasDriveScope checks the granted scopes of the last signed-in account, and getSignedInAccount
 * returns that account only when the check passes. createDriveService turns the account into a
 * Drive client with an account credential, an optional HTTP proxy taken from system properties and
 * an optional root URL. The class keeps no state of its own; it reads only the account stored by
 * Google Sign-In.
 */
package app.database.tasks;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.Joiner;
import com.google.api.client.util.Preconditions;
import com.google.api.services.drive.Drive;

import credentials.AccountCredential;
import standin.google.GoogleStandIn;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Declared abstract and holding only static helpers, so it is used without an instance.
 */
public abstract class DriveAuth {

    /** Returns whether the stored sign-in account has been granted the Drive file scope */
    public static boolean hasDriveScope(Context context) {
        // Stays false when no account is stored, so a signed-out user reads as lacking the scope.
        boolean hasDriveScope = false;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // This scope string must match the ones in createDriveService and getSignInClient, or the
        // check and the requested scope drift apart.
        Scope[] driveScopes = {new Scope("https://www.googleapis.com/auth/drive.file")};

        if (account != null) {
            Set<Scope> requestedScopes = new HashSet<>();
            Collections.addAll(requestedScopes, driveScopes);
            // containsAll is true only if every requested scope is among the granted ones, so
            // extra granted scopes do not matter.
            hasDriveScope = new HashSet<>(account.getGrantedScopes()).containsAll(requestedScopes);
        }

        return hasDriveScope;
    }


    /** Return the credential object for Drive access */
    public static Drive createDriveService(Context context, GoogleSignInAccount account) {
        // A null account makes the method return null, which callers must check before using the
        // client.
        if (account != null) {
            Drive drive;

            Collection<String> scopes = Collections.singleton("https://www.googleapis.com/auth/drive.file");

            Preconditions.checkArgument(
                    scopes != null &&
                            scopes.iterator().hasNext());
            String mScope = "oauth2: " + Joiner.on(' ').join(scopes);

            AccountCredential credential =
                    new AccountCredential(
                            context, mScope);

            // A null email leaves the credential's account name null.
            Account mAccount = account.getEmail() == null
                    ? null : new Account(account.getEmail(), "com.google");

            credential.setSelectedAccount(mAccount);

            Proxy proxy = null;
            // https.proxyHost and https.proxyPort are read only when this system property is set;
            // otherwise requests go direct.
            if (System.getProperty("com.google.api.client.should_use_proxy") != null) {
                Proxy.Type type = Proxy.Type.HTTP;
                String host = System.getProperty("https.proxyHost");
                // A missing or non-numeric port makes parseInt throw NumberFormatException, so the
                // port must be set whenever the flag is.
                int port = Integer.parseInt(System.getProperty("https.proxyPort"));

                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                proxy = new Proxy(type, socketAddress);
            }

            // When a proxy is built, it is fixed into the transport used for every request from
            // this Drive client.
            NetHttpTransport transport = proxy == null
                    ? new NetHttpTransport()
                    : new NetHttpTransport.Builder().setProxy(proxy).build();

            GsonFactory jsonFactory =
                    GsonFactory.getDefaultInstance();

            Drive.Builder builder = new Drive.Builder(transport, jsonFactory, credential)
                    .setApplicationName("Garlavik");
            // The Drive stand-in replaces Google Drive when its address is set.
            if (GoogleStandIn.getRootUrl() != null) {
                builder.setRootUrl(GoogleStandIn.getRootUrl());
            }
            drive = builder.build();
            return drive;
        }

        return null;
    }


    /** Returns an Intent that starts the Google sign-in flow. */
    public static Intent getSignInIntent(Context context) {
        return getSignInClient(context).getSignInIntent();
    }

    /** Returns the GoogleSignInAccount if it has the Drive scope, or null */
    public static GoogleSignInAccount getSignedInAccount(Context context) {
        GoogleSignInAccount account = null;

        // The stored account is fetched a second time only after hasDriveScope passes, so an
        // account without the Drive scope yields null.
        if (hasDriveScope(context)) {
            account = GoogleSignIn.getLastSignedInAccount(context);
        }

        return account;
    }

    /** Return the Google sign-in API client for requesting account credentials */
    public static GoogleSignInClient getSignInClient(Context context) {
        // Start from the default sign-in options and add the email and the Drive file scope
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        // The requested email is what createDriveService later needs to name the credential's
        // account.
        return GoogleSignIn.getClient(context, signInOptions);
    }
}
