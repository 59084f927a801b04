package app.riff.errors;

import errorcore.ParseErrorBase;

/**
 * DEFAULT_CODE is zero; the message goes to ParseErrorBase unchanged.
 */
public final class RiffError extends ParseErrorBase {
    public final static int DEFAULT_CODE = 0;

    public RiffError(String message) {
        super(message);
    }
}
