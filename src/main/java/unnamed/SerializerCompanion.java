/*
 * Supplies the shared ClientConfigSerializer singleton whenever a serializer is requested.
 */
package unnamed;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return ClientConfigSerializer.INSTANCE;
    }
}
