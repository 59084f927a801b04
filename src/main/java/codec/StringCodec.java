package codec;

/**
 * Non-decoding stand-in. The codec serves only the app's hidden strings, which stay undecoded: decode always fails,
 * so every caller takes its own fallback (the encoded text, an empty string or a closed gate).
 */
public final class StringCodec {

    /** The Base64 alphabet that AppUtils.encryptValue encodes with. */
    public static final byte[] alphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private StringCodec() {
    }

    public static byte[] decode(String text) throws CodecException {
        throw new DecodeException("not decoded");
    }
}
