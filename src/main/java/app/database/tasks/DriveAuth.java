package app.database.tasks;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;

import app.databinding.CallbackWrapper;
import app.status.ApiOptions;
import app.status.ApiSettings;
import apis.AuthApis;
import client.SignInClient;
import common.CountContinuation;
import credentials.AccountCredential;
import credentials.TextJoiner;
import errors.ExceptionMapper;
import json.JsonParserFactory;
import preconditions.Checks;
import signin.CsvReader;
import signin.SignInIntents;
import transport.NetTransport;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers for Google sign-in and for building a Drive client limited to the drive.file
 * scope.
 */
public abstract class DriveAuth {

    /** Returns whether the stored sign-in account has been granted the Drive file scope */
    public static boolean hasDriveScope(Context context) {
        boolean hasDriveScope = false;
        CsvReader p = CsvReader.getInstance(context);
        GoogleSignInAccount account;
        // The stored account is read under the CsvReader instance lock, as in getSignedInAccount.
        synchronized (p) {
            account = (GoogleSignInAccount) p.account;
        }
        Scope[] driveScopes = {new Scope(1, "https://www.googleapis.com/auth/drive.file")};

        if (account != null) {
            Set<Scope> requestedScopes = new HashSet<>();
            Collections.addAll(requestedScopes, driveScopes);
            // True only when the granted scopes include drive.file; a null account gives false.
            hasDriveScope = new HashSet<>(account.m).containsAll(requestedScopes);
        }

        return hasDriveScope;
    }


    /** Return the credential object for Drive access */
    public static Drive createDriveService(Context context, GoogleSignInAccount account) {
        if (account != null) {
            Drive drive;

            Collection<String> scopes = Collections.singleton("https://www.googleapis.com/auth/drive.file");

            Checks.checkArgument(
                    scopes != null &&
                            scopes.iterator().hasNext());
            String separator = String.valueOf(' ');
            String mScope = "oauth2: " + new TextJoiner(separator, 0).join(scopes);

            AccountCredential credential =
                    new AccountCredential(
                            context, mScope);

            // A null account.g leaves the credential's account name null.
            Account mAccount = account.g == null
                    ? null : new Account(account.g, "com.google");

            credential.accountName = mAccount == null ? null : mAccount.name;

            Proxy proxy = null;
            // A proxy is used only when should_use_proxy is set. https.proxyHost and
            // https.proxyPort must then be set too, or parseInt throws NumberFormatException on a
            // null port.
            if (System.getProperty("com.google.api.client.should_use_proxy") != null) {
                String[] methods = NetTransport.supportedMethods;
                Proxy.Type type = Proxy.Type.HTTP;
                String host = System.getProperty("https.proxyHost");
                int port = Integer.parseInt(System.getProperty("https.proxyPort"));

                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                proxy = new Proxy(type, socketAddress);
            }

            NetTransport transport = proxy == null
                    ? new NetTransport(null)
                    : new NetTransport(
                            new CallbackWrapper(proxy, 8));

            JsonParserFactory jsonFactory =
                    new JsonParserFactory();

            drive = new Drive.Builder(transport, jsonFactory, credential)
                    .setApplicationName("Garlavik")
                    .build();
            return drive;
        }

        // A null account gives a null Drive client, so callers must check before making requests.
        return null;
    }


    /** Returns an Intent that starts the Google sign-in flow. */
    public static Intent createSignInIntent(Context context) {

        SignInClient mGoogleSignInClient = getSignInClient(context);

        Intent intent;
        int signInMode = mGoogleSignInClient.signInMode();
        // mode is one less than signInMode: 3 gives the fallback intent, 4 the plain intent, and
        // any other nonzero value the no-implementation intent.
        int mode = signInMode - 1;

        // A signInMode of 0 throws a NullPointerException.
        if (signInMode == 0) {
            throw null;
        }

        ApiOptions signInOptions = mGoogleSignInClient.options;

        Context applicationContext = mGoogleSignInClient.context;
        if (mode == 2) {
            GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) signInOptions;
            Object[] args = new Object[0];
            SignInIntents.logger.debug("getFallbackSignInIntent()", args);

            Intent fallbackIntent = SignInIntents.createIntent(applicationContext, googleSignInOptions);
            fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            return fallbackIntent;
        }
        if (mode != 3) {
            GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) signInOptions;
            Object[] args = new Object[0];
            SignInIntents.logger.debug("getNoImplementationSignInIntent()", args);

            Intent noImplIntent = SignInIntents.createIntent(applicationContext, googleSignInOptions);
            noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            intent = noImplIntent;
        } else {
            intent = SignInIntents.createIntent(applicationContext, (GoogleSignInOptions) signInOptions);
        }

        return intent;
    }

    /** Returns the GoogleSignInAccount if it has the Drive scope, or null */
    public static GoogleSignInAccount getSignedInAccount(Context context) {
        GoogleSignInAccount account = null;

        // A signed-in account without drive.file yields null, the same as no account.
        if (hasDriveScope(context)) {
            CsvReader p = CsvReader.getInstance(context);
            synchronized (p) {
                account = (GoogleSignInAccount) p.account;
            }
        }

        return account;
    }

    /** Return the Google sign-in API client for requesting account credentials */
    public static SignInClient getSignInClient(Context context) {
        // Start from the default sign-in options and add the Drive file scope
        GoogleSignInOptions defaults = GoogleSignInOptions.n;
        new HashSet<>();
        new HashMap<>();
        CountContinuation.checkNotNull(defaults);
        // Scopes are collected in a set, so adding a scope already in the defaults has no effect.
        HashSet<Scope> scopeSet = new HashSet<>(defaults.e);
        boolean idTokenRequested = defaults.g;
        String serverClientId = defaults.j;
        Account account = defaults.f;
        String hostedDomain = defaults.k;
        HashMap extensions = GoogleSignInOptions.r(defaults.l);
        String logSessionId = defaults.m;
        scopeSet.add(GoogleSignInOptions.o);
        Scope driveScope = new Scope(1, "https://www.googleapis.com/auth/drive.file");
        Scope[] extraScopes = new Scope[0];
        scopeSet.add(driveScope);
        scopeSet.addAll(Arrays.asList(extraScopes));
        if (scopeSet.contains(GoogleSignInOptions.r)) {
            Scope replacedScope = GoogleSignInOptions.q;
            if (scopeSet.contains(replacedScope)) {
                scopeSet.remove(replacedScope);
            }
        }
        if (idTokenRequested && (account == null || !scopeSet.isEmpty())) {
            scopeSet.add(GoogleSignInOptions.p);
        }
        // Copying from a HashSet leaves the scope order in the options unspecified.
        ArrayList<Scope> gsoScopes = new ArrayList<>(scopeSet);
        boolean serverAuthCodeRequested = defaults.h;
        boolean forceCodeForRefreshToken = defaults.i;

        // Every option except the scope list keeps its default value.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, gsoScopes, account,
                idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken,
                serverClientId, hostedDomain, extensions, logSessionId);

        ExceptionMapper exceptionMapper = new ExceptionMapper(5);
        Looper mainLooper = Looper.getMainLooper();
        ApiSettings settings = new ApiSettings(exceptionMapper, mainLooper);
        CsvReader signInApi = AuthApis.signInApi;
        return new SignInClient(context, signInApi, signInOptions, settings);
    }
}
