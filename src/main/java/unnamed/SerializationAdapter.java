/*
 * Converts objects to and from JSON strings through a JsonFormat, looking up each class's
 * serializer in the format's module.
 */
package unnamed;

public final class SerializationAdapter implements StringCodec {
    public final JsonFormat format;

    public SerializationAdapter(JsonFormat jsonFormat) {
        this.format = jsonFormat;
    }

    private final <T> nj4 serializer(Class<T> cls, JsonFormat jsonFormat) {
        return SerializerLookup.serializer(jsonFormat.module, cls);
    }

    @Override
    public final Object decode(Class cls, String str) {
        // Any failure, such as malformed JSON or no serializer for the class, returns null instead
        // of throwing.
        try {
            JsonFormat jsonFormat = this.format;
            return jsonFormat.decodeFromString(serializer(cls, jsonFormat), str);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final String encode(Class cls, Object obj) {
        JsonFormat jsonFormat = this.format;
        // Unlike decode, errors raised during encoding propagate to the caller.
        return jsonFormat.encodeToString(serializer(cls, jsonFormat), obj);
    }
}
