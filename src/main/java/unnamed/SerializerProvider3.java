/*
 * Returns the shared SerializerHolder.INSTANCE serializer on every call and creates nothing new.
 */
package unnamed;

public final class SerializerProvider3 {
    public final KSerializer serializer() {
        return SerializerHolder.INSTANCE;
    }
}
