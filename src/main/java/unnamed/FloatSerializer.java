/*
 * Serializes Kotlin floats: a shared instance reports a kotlin.Float primitive descriptor, decodes
 * and boxes a float, and encodes any Number by its float value.
 */
package unnamed;

public final class FloatSerializer implements KSerializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Float", ColorRole.unreadCountContainerColorRole);

    @Override // unnamed.KSerializer
    public final Object deserialize(Decoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override // unnamed.KSerializer
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.KSerializer
    public final void serialize(Encoder2 encoder, Object obj) {
        // A Double or Integer is narrowed to float; a non-Number throws ClassCastException.
        encoder.encodeFloat(((Number) obj).floatValue());
    }
}
