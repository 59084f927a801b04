package provider;

import android.content.Context;

import app.database.tasks.DriveAuth;
import app.database.tasks.DriveRepository;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Sync through Google Drive, signed in with a Google account that granted the Drive file scope */
public final class GoogleDriveSyncProvider extends SyncProvider {
    public final SyncProviderCallback callback;

    public GoogleDriveSyncProvider(String providerName, DriveRepository driveRepository, SyncProviderCallback callback) {
        super(providerName, driveRepository);
        this.callback = callback;
    }

    @Override
    public String getDisplayName(Context context) {
        GoogleSignInAccount account = context != null ? DriveAuth.getSignedInAccount(context) : null;
        return account != null ? account.getEmail() : null;
    }
}
