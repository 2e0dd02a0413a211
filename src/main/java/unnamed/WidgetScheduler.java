/*
 * String codec that converts values to and from text with a JsonFormat, looking up the serializer
 * for each requested class in the format's module. decode returns null on any exception, including
 * a missing serializer or malformed input, while encode lets failures propagate to the caller.
 */
package unnamed;

public final class WidgetScheduler implements StringCodec {
    
    public final JsonFormat serializerProvider;
    
    public WidgetScheduler(JsonFormat serializerProvider) {
        // getClass serves as a null check, so a null format fails at construction.
        serializerProvider.getClass();
        this.serializerProvider = serializerProvider;
    }
    
    private final <T> ValueSerializer serializer(Class<T> kClass, JsonFormat serializerProvider) {
        ValueSerializer kSerializer = SerializerLookup.serializer(serializerProvider.module, kClass);
        kSerializer.getClass();
        return kSerializer;
    }
    
    @Override 
    public final Object decode(Class type, String serialized) {
        serialized.getClass();
        type.getClass();
        try {
            JsonFormat serializerProvider = this.serializerProvider;
            return serializerProvider.decodeFromString(serializer(type, serializerProvider), serialized);
        } catch (Exception unused) {
            return null;
        }
    }
    
    @Override 
    public final String encode(Class type, Object value) {
        type.getClass();
        JsonFormat serializerProvider = this.serializerProvider;
        return serializerProvider.encodeToString(serializer(type, serializerProvider), value);
    }
}
