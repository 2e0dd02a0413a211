/*
 * Encoder that writes a network info value into an encoder context as two named fields, network
 * type and mobile subtype. It uses one shared instance and field keys that are built once.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ValueEncoder {
   public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
   public static final FieldKey NETWORK_TYPE_KEY = FieldKey.of("networkType");
   public static final FieldKey MOBILE_SUBTYPE_KEY = FieldKey.of("mobileSubtype");

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // Both casts throw ClassCastException unless value is a NetworkInfoData and target is an
      // EncoderContext.
      NetworkInfo info = (NetworkInfo)value;
      EncoderContext context = (EncoderContext)target;
      NetworkType networkType = ((NetworkInfoData)info).networkType;
      context.add(NETWORK_TYPE_KEY, networkType);
      MobileSubtype mobileSubtype = ((NetworkInfoData)info).mobileSubtype;
      context.add(MOBILE_SUBTYPE_KEY, mobileSubtype);
   }
}
