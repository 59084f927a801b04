package codec;

/** Thrown by {@link StringCodec#decode} (see there). */
public class CodecException extends Exception {
    public CodecException(String message) {
        super(message);
    }
}
