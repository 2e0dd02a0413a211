/*
 * Returns the serializer held in SerializableModel5's cachedSerializer, cast to KSerializer.
 */
package unnamed;

public final class SerializerHolder5 {
    public final KSerializer serializer() {
        return (KSerializer)SerializableModel5.cachedSerializer.getValue();
    }
}
