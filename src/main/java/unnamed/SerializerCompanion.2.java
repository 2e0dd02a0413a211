/*
 * Returns the shared ModelSerializer instance, the same object on every call.
 */
package unnamed;

final class SerializerCompanion2 {
    public final ValueSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
