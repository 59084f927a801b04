package jpeg;

import com.drew.imaging.ImageProcessingException;

/**
 * Carries a message and the underlying cause through to ImageProcessingException.
 */
public final class JpegReadException extends ImageProcessingException {
    public JpegReadException(String str, Throwable th) {
        super(str, th);
    }
}
