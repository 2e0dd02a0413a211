/*
 * Holds the static serialization wiring for an AES-SIV key type: serializers and parsers for
 * parameters and for key data, with both parsers sharing one type URL converted to bytes. It also
 * holds two immutable lookup tables that translate between AesSivVariant and OutputPrefixType2,
 * which toOutputPrefixType and toVariant consult in opposite directions. The static initializer
 * fills every field before either method can run, because Java initializes the class on first use.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class AesSivSerialization {
   public static final ParamsSerializer PARAMETERS_SERIALIZER;
   public static final ParamsParser PARAMETERS_PARSER;
   public static final KeyDataSerializer KEY_SERIALIZER;
   public static final KeyDataParser KEY_PARSER;
   public static final Map VARIANT_TO_PREFIX;
   public static final Map PREFIX_TO_VARIANT;

   static {
      TypeUrlBytes typeUrl = ByteUtil.toBytes("type.googleapis.com/google.crypto.tink.AesSivKey");
      PARAMETERS_SERIALIZER = new ParamsSerializer(AesSivParams.class, new BooleanToActionMapper((byte) 29));
      PARAMETERS_PARSER = new ParamsParser(typeUrl, new CoroutineErrors((byte) 0));
      KEY_SERIALIZER = new KeyDataSerializer(AesSivKeyData.class, new CoroutineErrors((byte) 1));
      KEY_PARSER = new KeyDataParser(typeUrl, new CoroutineErrors((byte) 2));
      HashMap variantMap = new HashMap();
      variantMap.put(AesSivVariant.RAW, OutputPrefixType2.RAW);
      variantMap.put(AesSivVariant.TINK, OutputPrefixType2.TINK);
      variantMap.put(AesSivVariant.CRUNCHY, OutputPrefixType2.CRUNCHY);
      VARIANT_TO_PREFIX = Collections.unmodifiableMap(variantMap);
      // The reverse table is an EnumMap with four keys against three in the forward table, so it
      // is not a strict inverse: both CRUNCHY and LEGACY parse to CRUNCHY, but serializing CRUNCHY
      // always yields CRUNCHY.
      EnumMap prefixMap = new EnumMap(OutputPrefixType2.class);
      prefixMap.put(OutputPrefixType2.RAW, AesSivVariant.RAW);
      prefixMap.put(OutputPrefixType2.TINK, AesSivVariant.TINK);
      prefixMap.put(OutputPrefixType2.CRUNCHY, AesSivVariant.CRUNCHY);
      prefixMap.put(OutputPrefixType2.LEGACY, AesSivVariant.CRUNCHY);
      PREFIX_TO_VARIANT = Collections.unmodifiableMap(prefixMap);
   }

   public static OutputPrefixType2 toOutputPrefixType(AesSivVariant variant) {
      if (VARIANT_TO_PREFIX.containsKey(variant)) {
         return (OutputPrefixType2)VARIANT_TO_PREFIX.get(variant);
      } else {
         // A variant missing from the table goes to ElementAssertions.fail with this message;
         // HashMap.containsKey also returns false for null here, so null takes this path too, and
         // null is returned only if fail returns.
         ElementAssertions.fail(variant, "Unable to serialize variant: ");
         return null;
      }
   }

   public static AesSivVariant toVariant(OutputPrefixType2 outputPrefixType) throws GeneralSecurityException {
      Map prefixMap = PREFIX_TO_VARIANT;
      // Any prefix type outside the four keys ends in a GeneralSecurityException whose message
      // carries the type's numeric value from getNumber.
      if (prefixMap.containsKey(outputPrefixType)) {
         return (AesSivVariant)prefixMap.get(outputPrefixType);
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Unable to parse OutputPrefixType: ");
         message.append(outputPrefixType.getNumber());
         throw new GeneralSecurityException(message.toString());
      }
   }
}
