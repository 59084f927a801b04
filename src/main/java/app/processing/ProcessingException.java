package app.processing;

import java.io.Serializable;

import app.context.ProcessingContext;

/**
* Runtime exception for failed processing, carrying the processing context.
*/
public class ProcessingException extends RuntimeException implements Serializable {

    /** The context used for processing */
    public final ProcessingContext context;

    /**
     * Either argument may be null.
     */
    public ProcessingException(final String detailMessage, final ProcessingContext context) {
        super(detailMessage);
        this.context = context;
    }

    @Override
    public final String toString() {
        // A missing message or context prints as "null", and the processor part is always "null".
        return getMessage() + " context: " + context + " offending processor: null";
    }
}
