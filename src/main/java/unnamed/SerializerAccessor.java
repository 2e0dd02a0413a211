/*
 * Returns the value from SerializableKeyValue.ENTITY_SERIALIZER, cast to KSerializer.
 */
package unnamed;

public final class SerializerAccessor {
    public final KSerializer serializer() {
        return (KSerializer) SerializableKeyValue.ENTITY_SERIALIZER.getValue();
    }
}
