/*
 * Builds fixed cryptographic parameter templates once, when the class loads. They are AES key
 * parameters with 16 and 32 byte keys, AES-CTR parameters with the same key sizes and a 16 byte
 * IV, two HmacAeadParams templates with 16 and 32 byte tags over SHA-256, and raw-template
 * parameters of sizes 12 and 8. Each template is built in its own try block, in a fixed order, and
 * any exception is passed to InitFailures.raise.
 */
package unnamed;

public abstract class PrimitiveTemplates {
   public static final AesKeyParams AES_128_KEY_TEMPLATE;
   public static final AesKeyParams AES_256_KEY_TEMPLATE;
   public static final AesCtrParams AES_128_CTR_TEMPLATE;
   public static final AesCtrParams AES_256_CTR_TEMPLATE;
   public static final HmacAeadParams HMAC_SHA256_TEMPLATE_16;
   public static final HmacAeadParams HMAC_SHA256_TEMPLATE_32;
   public static final RawTemplateParams RAW_TEMPLATE_12_M;
   public static final RawTemplateParams RAW_TEMPLATE_12;
   public static final RawTemplateParams RAW_TEMPLATE_8;
   public static final RawTemplateParams RAW_TEMPLATE_8_COPY;

   static {
      // The variants and the hash type are read once and reused by every builder below.
      OutputVariant raw = OutputVariant.RAW;
      HmacVariant hmacVariant = HmacVariant.DEFAULT;
      HmacHash hmacHash = HmacHash.SHA256;
      CtrVariant ctrVariant = CtrVariant.DEFAULT;
      KeyVariant keyVariant = KeyVariant.DEFAULT;
      // Using locals lets each static final be assigned exactly once after the labelled block,
      // whichever try block exits early.
      AesKeyParams aes128Key = null;
      AesKeyParams aes256Key = null;
      AesCtrParams aes128Ctr = null;
      AesCtrParams aes256Ctr = null;
      HmacAeadParams hmac16 = null;
      HmacAeadParams hmac32 = null;
      RawTemplateParams raw12Prefixed = null;
      RawTemplateParams raw12 = null;
      RawTemplateParams raw8 = null;

      // The first failure stops initialisation; the remaining templates stay null.
      init: {
         try {
            ParamsBuilder builder = AesKeyParams.builder();
            builder.withDefaultIv();
            // Sizes are in bytes, so 16 here and 32 in the next template match the 128 and 256 in
            // the field names.
            builder.setKeySize(16);
            builder.withDefaultTag();
            builder.variant = keyVariant;
            aes128Key = builder.buildKeyParams();
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            ParamsBuilder builder = AesKeyParams.builder();
            builder.withDefaultIv();
            builder.setKeySize(32);
            builder.withDefaultTag();
            builder.variant = keyVariant;
            aes256Key = builder.buildKeyParams();
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            ParamsBuilder builder = AesCtrParams.builder();
            // The IV stays at 16 bytes in both CTR templates; only the key size changes between
            // them.
            builder.setIvSize(16);
            builder.setKeySize(16);
            builder.withDefaultTag();
            builder.variant = ctrVariant;
            aes128Ctr = builder.buildCtrParams();
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            ParamsBuilder builder = AesCtrParams.builder();
            builder.setIvSize(16);
            builder.setKeySize(32);
            builder.withDefaultTag();
            builder.variant = ctrVariant;
            aes256Ctr = builder.buildCtrParams();
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            ScrollState builder = HmacAeadParams.builder();
            // In this template the tag size equals the AES key size of 16 bytes, while the HMAC
            // key is 32 bytes.
            builder.setAesKeySize(16);
            builder.setHmacKeySize(32);
            builder.setTagSize(16);
            builder.setIvSize(16);
            builder.hashType = hmacHash;
            builder.variant = hmacVariant;
            hmac16 = builder.buildParameters();
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            ScrollState builder = HmacAeadParams.builder();
            // Here the AES key and the tag both grow to 32 bytes; the HMAC key, the IV and the
            // SHA-256 hash stay the same as in the template above.
            builder.setAesKeySize(32);
            builder.setHmacKeySize(32);
            builder.setTagSize(32);
            builder.setIvSize(16);
            builder.hashType = hmacHash;
            builder.variant = hmacVariant;
            hmac32 = builder.buildParameters();
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            // This is the only template built with the PREFIXED output variant; the other two raw
            // templates use RAW.
            raw12Prefixed = RawTemplateParams.create(12, OutputVariant.PREFIXED);
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            raw12 = RawTemplateParams.create(12, raw);
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }

         try {
            raw8 = RawTemplateParams.create(8, raw);
         } catch (Exception error) {
            InitFailures.raise(error);
            break init;
         }
      }

      AES_128_KEY_TEMPLATE = aes128Key;
      AES_256_KEY_TEMPLATE = aes256Key;
      AES_128_CTR_TEMPLATE = aes128Ctr;
      AES_256_CTR_TEMPLATE = aes256Ctr;
      HMAC_SHA256_TEMPLATE_16 = hmac16;
      HMAC_SHA256_TEMPLATE_32 = hmac32;
      RAW_TEMPLATE_12_M = raw12Prefixed;
      RAW_TEMPLATE_12 = raw12;
      RAW_TEMPLATE_8 = raw8;
      // Both fields refer to the same size-8 object, so they are always identical, null included.
      RAW_TEMPLATE_8_COPY = raw8;
   }
}
