/*
 * Vehicle images: a content URI under file/vehicleimage, and a path under "images" that
 * FileStorageManager joins to the app files directory.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

import java.io.File;

public abstract class VehicleImageContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/file/vehicleimage");
    public static final String imagePath = StringJoiner.appendToString(new StringBuilder("images"), File.separator, "vehicle");
}
