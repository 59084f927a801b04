package app.jobs;

import stream.ImageSource;

import payload.Payload;

import android.graphics.Bitmap;

import callback.Listener;

import java.util.Objects;

/**
 * Holds either a decoded bitmap or the source it can be read from, together with two int values.
 */
public final class ImageResult {

    /** The image source; {@code null} if {@link #bitmap} is set. */
    public Object source;
    /** The decoded bitmap; {@code null} if {@link #source} is set. */
    public Object bitmap;
    /** The EXIF rotation that should be applied. */
    public int exifRotation;

    public int loadedFrom;

    public ImageResult() {
        loadedFrom = -1;
        bitmap = null;
        source = null;
        exifRotation = 0;
    }

    public ImageResult(ImageSource source, int loadedFrom) {
        // A null source throws here, before the exclusivity check, with a clearer message.
        // Rotation defaults to 0.
        this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
    }

    /**
     * Exactly one of bitmap and source must be set.
     *
     * @param bitmap The decoded bitmap.
     * @param source The place this bitmap came from.
     * @param exifRotation EXIF rotation which should be applied to this bitmap.
     */
    public ImageResult(Bitmap bitmap, ImageSource source, int loadedFrom, int exifRotation) {
        // Exactly one of bitmap and source must be non-null; both set or both null throws.
        if ((bitmap != null) == (source != null)) {
            throw new AssertionError();
        }
        this.bitmap = bitmap;
        this.source = source;
        // 0 is rejected as the "no value" marker for loadedFrom; the no-argument constructor uses
        // -1 instead.
        if (loadedFrom == 0) {
            throw new NullPointerException("loadedFrom == null");
        }
        this.loadedFrom = loadedFrom;
        this.exifRotation = exifRotation;
    }

    /**
     * Runs neither check and stores a Payload and a Listener in the Object-typed fields.
     */
    public ImageResult(int loadedFrom, int exifRotation, Payload source, Listener bitmap) {
        this.bitmap = bitmap;
        this.loadedFrom = loadedFrom;
        this.exifRotation = exifRotation;
        this.source = source;
    }
}
