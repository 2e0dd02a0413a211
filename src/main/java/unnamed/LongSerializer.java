/*
 * Serializer for Long values under the descriptor name kotlin.Long, shared through INSTANCE and
 * one static descriptor.
 */
package unnamed;

public final class LongSerializer implements ValueSerializer {

   public static final LongSerializer INSTANCE = new LongSerializer();
   public static final LongDescriptor descriptor;


   @Override
   public final Object deserialize(Decoder decoder) {
      // getClass serves as a null check, so a null decoder throws NullPointerException before any
      // decoding.
      decoder.getClass();
      return Long.valueOf(decoder.decodeLong());
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder2 encoder, Object value) {
      // Unboxes through Number, so any Number is converted to long. A non-Number throws
      // ClassCastException.
      long longValue = ((Number)value).longValue();
      encoder.getClass();
      encoder.encodeLong(longValue);
   }

   static {
      LongDescriptor longDescriptor = new LongDescriptor("kotlin.Long", ColorRole.LONG);
      descriptor = longDescriptor;
   }
}
