/*
 * Hands callers the KSerializer kept in ConfigSerializer's static INSTANCE field.
 */
package unnamed;

public final class ConfigSerializerProvider {

    public final KSerializer serializer() {
        return ConfigSerializer.INSTANCE;
    }
}
