/*
 * Class initialization sets up a KMS AEAD key type. A ConverterEntry maps KmsAeadKeyObject to
 * AeadPrimitive through factory kind 1. The block then registers proto serialization. It also
 * builds type info under the Tink KmsAeadKey type URL with REMOTE key material, plus a key creator
 * of kind 8.
 */
package unnamed;

public abstract class KmsAeadSetup {
    public static final ConverterEntry keyManager;
    public static final KeyTypeInfo keyTypeInfo;
    public static final KeyCreatorFunction keyFactory;

    static {
        Class<KmsAeadKeyObject> keyClass = KmsAeadKeyObject.class;
        Class<AeadPrimitive> primitiveClass = AeadPrimitive.class;
        PrimitiveFactoryFunction primitiveFactory = new PrimitiveFactoryFunction((byte) 1);
        keyManager = new ConverterEntry(keyClass, primitiveClass, primitiveFactory);
        // This runs during class initialization, before keyTypeInfo and keyFactory are assigned.
        ProtoSerializationRegistry.register();
        keyTypeInfo = new KeyTypeInfo("type.googleapis.com/google.crypto.tink.KmsAeadKey", AeadPrimitive.class, KeyMaterialKind.REMOTE);
        keyFactory = new KeyCreatorFunction((byte) 8);
    }
}
