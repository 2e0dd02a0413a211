/*
 * Returns the shared ProviderSerializer instance, the same object on every call.
 */
package unnamed;

public final class ProviderSerializerCompanion {
    public final ValueSerializer serializer() {
        return ProviderSerializer.INSTANCE;
    }
}
