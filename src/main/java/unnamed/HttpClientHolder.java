/*
 * Builds one static AesSivParameters at class load, with 64-byte keys and the default variant. A
 * failure is logged and leaves the field null.
 */
package unnamed;

public abstract class HttpClientHolder {
    public static final AesSivParameters client;

    static {
        Object result;

        try {
            CborMapEntry b = AesSivParameters.builder();

            b.setKeySizeBytes(64);
            b.variant = Variant.DEFAULT;

            result = b.build();
        } catch (Exception e) {
            ErrorLogger.log(e);
            result = null;
        }

        client = (AesSivParameters) result;
    }
}
