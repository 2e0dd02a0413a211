/*
 * Builds three constants once, when the class loads: a binding from KmsKey to the AEAD primitive,
 * a key-manager spec for the KMS AEAD key type, and key-format functions.
 */
package unnamed;

public abstract class CryptoTemplates {
   public static final TypeBinding KEY_MANAGER;
   public static final KeyManagerSpec KMS_AEAD_KEY_TEMPLATE;
   public static final KeyFormatFunctions KEY_FORMAT;

   static {
      KEY_MANAGER = new TypeBinding(KmsKey.class, AeadPrimitive.class, new KeyFunctions((byte)5));
      // The result is discarded; the call is made only so the message class loads and creates its
      // parser here.
      KmsAeadKeyProto.getParserForType();
      KMS_AEAD_KEY_TEMPLATE = new KeyManagerSpec(5, AeadPrimitive.class, "type.googleapis.com/google.crypto.tink.KmsAeadKey");
      KEY_FORMAT = new KeyFormatFunctions((byte)5);
   }
}
