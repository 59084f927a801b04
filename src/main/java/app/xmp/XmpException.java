/*
 * Checked exception carrying a numeric errorCode beside its message and, in the second
 * constructor, a cause.
 */
package app.xmp;

public final class XmpException extends Exception {
    public final int errorCode;

    public XmpException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public XmpException(String message, int errorCode, Exception cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
