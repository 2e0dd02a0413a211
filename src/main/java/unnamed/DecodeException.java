/*
 * CodecException for decoding errors, carrying a message and a cause.
 */
package unnamed;

public final class DecodeException extends CodecException {
    public DecodeException(String str, Throwable th) {
        super(str, th);
    }

    public DecodeException(String str, Throwable th, int i) {
        super(str, th);
    }
}
