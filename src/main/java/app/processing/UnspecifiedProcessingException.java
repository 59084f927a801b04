package app.processing;

/**
* {@link ProcessingException} without message and context.
*/
public final class UnspecifiedProcessingException extends ProcessingException {

    /**
     * Message and context are both null. Since the class is final, only code in this package can
     * create it.
     */
    protected UnspecifiedProcessingException() {
        super(null, null);
    }

}
