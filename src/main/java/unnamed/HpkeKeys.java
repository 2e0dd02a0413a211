/*
 * Builds the shared registration objects for HPKE private and public keys once, in the static
 * initializer. Each TypeBinding pairs a key data class with the primitive it yields: the private
 * key gives a decrypter and the public key an encrypter. The two type managers tie those
 * primitives to the type URLs of the serialized key types.
 */
package unnamed;

public abstract class HpkeKeys {

    public static final TypeBinding PRIVATE_KEY_MANAGER;

    public static final TypeBinding PUBLIC_KEY_MANAGER;

    public static final PrivateKeyTypeManager PRIVATE_KEY_TYPE;

    public static final PublicKeyTypeManager PUBLIC_KEY_TYPE;

    public static final KeyFormatHandler KEY_FORMAT;

    static {
        PRIVATE_KEY_MANAGER = new TypeBinding(HpkePrivateKeyData.class, HpkeDecrypter.class, new PrivateKeyConstructor((byte) 29));
        PUBLIC_KEY_MANAGER = new TypeBinding(HpkePublicKeyData.class, HpkeEncrypter.class, new PublicKeyConstructor((byte) 29));
        // Each proto class is initialized just before the type manager for its key type is built.
        PrivateKeyProto.initialize();
        PRIVATE_KEY_TYPE = new PrivateKeyTypeManager(3, HpkeDecrypter.class, "type.googleapis.com/google.crypto.tink.HpkePrivateKey");
        PublicKeyProto.initialize();
        PUBLIC_KEY_TYPE = new PublicKeyTypeManager(4, HpkeEncrypter.class, "type.googleapis.com/google.crypto.tink.HpkePublicKey");
        KEY_FORMAT = new KeyFormatHandler((byte) 11);
    }
}
