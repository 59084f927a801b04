package provider;

/** Sign-in events of a sync provider */
public interface SyncProviderCallback {
    void onSignedInSuccess(String accountName);

    void onSignedInFailure(Exception e);

    void onSignOut();
}
