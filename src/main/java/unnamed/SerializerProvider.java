package unnamed;

/**
 * Returns the single shared SerializerProviderSerializer instance on every call.
 */
public final class SerializerProvider {
    public final KSerializer serializer() {
        return SerializerProviderSerializer.INSTANCE;
    }
}
