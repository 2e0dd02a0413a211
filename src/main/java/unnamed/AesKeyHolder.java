/*
 * Pairs a key format with key material; create builds the holder only when the format's key size
 * equals the length of the material's byte array.
 */
package unnamed;

public final class AesKeyHolder extends DeviceUtils {
    
    public final KeyFormat keyAccess;
    public final PluginMessageBridge keySpec;

    public AesKeyHolder(KeyFormat keyAccess, PluginMessageBridge keySpec) {
        this.keyAccess = keyAccess;
        this.keySpec = keySpec;
    }

    public static AesKeyHolder create(KeyFormat keyAccess, PluginMessageBridge keySpec) {
        // Example: a key size of 16 with a 16-byte array builds the holder, while 32 bytes fails.
        if (keyAccess.keySize == ((Bytes) keySpec.value).data.length) {
            return new AesKeyHolder(keyAccess, keySpec);
        }
        ElementAssertions.fail("Key size mismatch");
        return null;
    }

    @Override
    public final FlagHolder getParameters() {
        return this.keyAccess;
    }
}
