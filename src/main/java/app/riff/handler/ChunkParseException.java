package app.riff.handler;

import parsecore.ParseFailure;

/**
 * Keeps the underlying failure as cause so its stack trace survives.
 */
public final class ChunkParseException extends ParseFailure {
    public ChunkParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
