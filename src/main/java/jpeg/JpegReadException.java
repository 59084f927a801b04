package jpeg;

import imaging.ParseFailure;

/**
 * Carries a message and the underlying cause through to ParseFailure.
 */
public final class JpegReadException extends ParseFailure {
    public JpegReadException(String str, Throwable th) {
        super(str, th);
    }
}
