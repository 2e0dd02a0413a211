/*
 * Builds four shared objects once, when the class is first loaded: a binding from the AES-GCM-SIV
 * key class to the AEAD primitive, a key creator, a key parser, and a descriptor that carries the
 * key's type URL.
 */
package unnamed;

public abstract class AesGcmSivKeys {

    public static final TypeBinding typeRegistry;
    public static final KeyCreator keyFactory;
    public static final KeyParser keyDerivation;
    public static final KeyManagerDescriptor aesGcmSivTemplate;

    static {
        typeRegistry = new TypeBinding(
                AesGcmSivKey.class,
                AeadPrimitive.class,
                new PrimitiveFactory((byte) 4));
        keyFactory = new KeyCreator((byte) 3);
        keyDerivation = new KeyParser();
        // Runs before the descriptor is constructed, so the proto runtime is loaded by the time
        // the type URL descriptor exists.
        ProtoRuntime.ensureLoaded();
        aesGcmSivTemplate = new KeyManagerDescriptor(2, AeadPrimitive.class,
                "type.googleapis.com/google.crypto.tink.AesGcmSivKey");
    }
}
