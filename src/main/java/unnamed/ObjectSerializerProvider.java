/*
 * Supplies the shared payload serializer instance as this type's codec.
 */
package unnamed;

public final class ObjectSerializerProvider {
   public final SerialCodec serializer() {
      return PayloadSerializer.INSTANCE;
   }
}
