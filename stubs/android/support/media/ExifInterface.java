// Stands in for the support library's ExifInterface that Picasso 2.71828 reads the orientation with (not served by the
// registry); hands on to the framework's android.media.ExifInterface.
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;
    private final android.media.ExifInterface exif;

    public ExifInterface(String path) throws IOException {
        exif = new android.media.ExifInterface(path);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
