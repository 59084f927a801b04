/*
 * Repository that also keeps the content resolver, the FileStorageManager instance and the app's
 * version name and code, each read once at construction.
 */
package app.repository;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.play_billing.q0_2;

import de.garlavik.android.GarlavikApplication;
import storage.FileStorageManager;

public final class StorageRepository extends AbstractRepository {
    public static StorageRepository instance;
    public final ContentResolver contentResolver;
    public final FileStorageManager storage;
    public final String appVersionName;
    public final int appVersionCode;

    /**
     * Takes the app's own Application subclass, unlike the other repositories.
     */
    public StorageRepository(GarlavikApplication application) {
        super(application);
        this.contentResolver = application.getContentResolver();
        this.storage = FileStorageManager.getInstance(application.getApplicationContext());
        Context applicationContext = application.getApplicationContext();
        // If the package lookup throws NameNotFoundException the name stays "-" instead of failing
        // construction.
        String versionName = "-";
        try {
            versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep "-"
        }
        appVersionName = versionName;
        appVersionCode = q0_2.u(application.getApplicationContext());
    }
}
