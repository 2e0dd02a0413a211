/*
 * Returns the shared GeneratedSerializers.serializer rather than building a new serializer.
 */
package unnamed;

public final class SerializerHolder6 {
    public final TypeSerializer serializer() {
        return GeneratedSerializers.serializer;
    }
}
