package app.riff.errors;

import com.drew.imaging.ImageProcessingException;

/**
 * DEFAULT_CODE is zero; the message goes to ImageProcessingException unchanged.
 */
public final class RiffError extends ImageProcessingException {
    public final static int DEFAULT_CODE = 0;

    public RiffError(String message) {
        super(message);
    }
}
