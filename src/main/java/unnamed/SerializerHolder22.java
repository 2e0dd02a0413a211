/*
 * Each serializer call returns the single Holder22Serializer instance.
 */
package unnamed;

public final class SerializerHolder22 {
   public final KSerializer serializer() {
      return Holder22Serializer.INSTANCE;
   }
}
