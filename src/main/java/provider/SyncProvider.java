package provider;

import android.content.Context;

import app.database.tasks.DriveRepository;

/** A sync service the sync screen can use, named by its provider name */
public abstract class SyncProvider {
    public final String providerName;
    public final DriveRepository driveRepository;

    protected SyncProvider(String providerName, DriveRepository driveRepository) {
        this.providerName = providerName;
        this.driveRepository = driveRepository;
    }

    /** The signed-in account shown on the sync screen, or null when not signed in */
    public abstract String getDisplayName(Context context);
}
