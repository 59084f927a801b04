package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import contracts.FileContract;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads a stored picture (a file name under FileContract.contentUri, e.g. a vehicle's v40) as a
 * thumbnail. Same work as AppUtils.getBitmapOfContentUri, which sits in a class that is not built.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * Returns null for a null name or a missing file.
     */
    public static Bitmap loadThumbnail(Context context, int targetWidth, String piece, int targetHeight) {
        if (piece == null) {
            return null;
        }
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(Uri.withAppendedPath(FileContract.contentUri, piece), "r");
            if (pfd == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            return bitmap != null ? ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight) : null;
        } catch (FileNotFoundException | SecurityException e) {
            return null;
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
