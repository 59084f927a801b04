package codec;

/** The failure that {@link StringCodec#decode} reports; callers catch it under either name. */
public class DecodeException extends CodecException {
    public DecodeException(String message) {
        super(message);
    }
}
