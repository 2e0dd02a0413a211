/*
 * Handles values that may be null by wrapping a serializer for non-null values. A null value is
 * written with encodeNull, and any other value goes to the wrapped serializer. Reading checks the
 * decoder's not-null mark first and returns null when it is false.
 */
package unnamed

/**
 * A [KSerializer] for types that may or may not be null
 */
class NullableSerializer(val serializer: KSerializer<Any>) : KSerializer<Any?> {
    override val descriptor: TypeDescriptor = DelegatingDescriptor(serializer.descriptor)
    override fun deserialize(decoder: Decoder): Any? = when {
        decoder.decodeNotNullMark() -> decoder.decodeSerializableValue(serializer)
        else -> null
    }
    override fun serialize(encoder: Encoder, value: Any?) {
        value?.let{encoder.encodeSerializableValue(serializer, it)} ?: encoder.encodeNull()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerializer) return false

        // Two wrappers are equal when their wrapped serializers are equal.
        if (serializer != other.serializer) return false

        return true
    }

    override fun hashCode(): Int {
        return serializer.hashCode()
    }




}
