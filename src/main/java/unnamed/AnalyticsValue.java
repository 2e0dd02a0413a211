/*
 * Base for serializable analytics values that each carry one AnalyticsPayload. The payload is
 * written as element 0 through a lazily created serializer, and subclasses report their type name
 * through getTypeName.
 */
package unnamed;

@SerializableAnnotation
public abstract class AnalyticsValue {
   public static final AnalyticsValueCompanion Companion = new AnalyticsValueCompanion();
   public static final LazyValue[] serializers;
   public static final LazyValue typeSerializer;
   public final AnalyticsPayload payload;

   static {
      LazyMode mode = LazyMode.PUBLICATION;
      SerializerLambda payloadSerializer = new SerializerLambda((byte)15);

      // Position 0 of this array is the payload serializer that write looks up, so the array order
      // must match the element index used there.
      serializers = new LazyValue[]{LazyFactory.create(mode, payloadSerializer)};
      SerializerLambda typeSerializerLambda = new SerializerLambda((byte)16);
      typeSerializer = LazyFactory.create(mode, typeSerializerLambda);
   }

   public AnalyticsValue(AnalyticsPayload payload) {
      this.payload = payload;
   }

   public AnalyticsValue(AnalyticsPayload payload, int seenFields) {
      this(payload);
   }

   /**
    * Only the payload is encoded, as element 0 of the given descriptor; getTypeName plays no part
    * in writing.
    */
   public static final void write(AnalyticsValue value, ElementEncoder encoder, TypeDescriptor descriptor) {
      encoder.encodeSerializableElement(descriptor, 0, (ValueSerializer)serializers[0].getValue(), value.payload);
   }

   public abstract String getTypeName();
}
