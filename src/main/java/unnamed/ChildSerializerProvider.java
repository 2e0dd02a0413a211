/*
 * Serializer that exposes its children's serializers; type-parameter serializers default to a
 * shared empty array.
 */
package unnamed;

public interface ChildSerializerProvider extends ValueSerializer {
    ValueSerializer[] childSerializers();

    default ValueSerializer[] typeParametersSerializers() {
        return CoroutineLauncher.EMPTY_SERIALIZERS;
    }
}
