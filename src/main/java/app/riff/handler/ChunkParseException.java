/*
 * Passes a message and its underlying cause on, unchanged, as an ImageProcessingException.
 */
package app.riff.handler;

import com.drew.imaging.ImageProcessingException;

public final class ChunkParseException extends ImageProcessingException {
    public ChunkParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
