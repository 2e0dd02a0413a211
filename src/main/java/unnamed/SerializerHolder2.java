/*
 * Hands out the shared PayloadSerializer.INSTANCE as a KSerializer.
 */
package unnamed;

public final class SerializerHolder2 {
   public final KSerializer serializer() {
      return PayloadSerializer.INSTANCE;
   }
}
