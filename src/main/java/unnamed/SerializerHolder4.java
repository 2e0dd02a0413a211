/*
 * Each serializer call returns the single Holder4Serializer instance.
 */
package unnamed;

public final class SerializerHolder4 {
   public final KSerializer serializer() {
      return Holder4Serializer.INSTANCE;
   }
}
