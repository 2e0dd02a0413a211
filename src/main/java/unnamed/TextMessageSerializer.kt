/*
 * Converts TextMessage2 values to and from a structured format with five indexed fields: text,
 * actions, htmlText, sourceType and blockChatInput. The descriptor fixes names and indexes,
 * childSerializers gives one serializer per index, and deserialize and serialize walk the same
 * indexes, reusing the serializers held on TextMessage2 for actions and sourceType. While
 * decoding, a bit mask records which fields were read and is passed to the TextMessage2
 * constructor with the values.
 */
package unnamed

public object TextMessageSerializer : ChildSerializerProvider {
    /**
     * Index order here must match childSerializers and both loops below; only text at index 0 is
     * marked required.
     */
    override val descriptor: TypeDescriptor = GeneratedDescriptor("text", this, 5).apply {
        addElement("text", false)
        addElement("actions", true)
        addElement("htmlText", true)
        addElement("sourceType", true)
        addElement("blockChatInput", true)
    }

    override fun childSerializers(): Array<ValueSerializer> {
        val h = TextMessage2.childSerializers
        val serializers = arrayOfNulls<ValueSerializer>(5)
        val string = PrimitiveSerializers.INSTANCE
        serializers[0] = string
        // Entries 1 and 3 are read from TextMessage2's serializer table; actions is wrapped as
        // nullable, sourceType is not.
        serializers[1] = Serializers.nullable(h[1].value as ValueSerializer)
        serializers[2] = Serializers.nullable(string)
        serializers[3] = h[3].value as ValueSerializer
        serializers[4] = Serializers.nullable(BooleanValueSerializer.INSTANCE)
        @Suppress("UNCHECKED_CAST")
        return serializers as Array<ValueSerializer>
    }

    override fun deserialize(decoder: ValueDecoder): Any? {
        val input = decoder.beginStructure(descriptor)
        val h = TextMessage2.childSerializers
        var reading = true
        // Bit n is set when element n is read; text and sourceType alone give 1 or 8, which is 9.
        var mask = 0
        var text: String? = null
        var actions: List<*>? = null
        var htmlText: String? = null
        var sourceType: SourceType? = null
        var blockChatInput: Boolean? = null
        while (reading) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    text = input.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    // The value read so far is passed as the previous value, so a repeated key
                    // goes through the decoder again.
                    actions = input.decodeNullableElement(descriptor, 1, h[1].value as ValueSerializer, actions) as List<*>?
                    mask = mask or 2
                }
                2 -> {
                    htmlText = input.decodeNullableElement(descriptor, 2, PrimitiveSerializers.INSTANCE, htmlText) as String?
                    mask = mask or 4
                }
                3 -> {
                    sourceType = input.decodeElement(descriptor, 3, h[3].value as ValueSerializer, sourceType) as SourceType?
                    mask = mask or 8
                }
                4 -> {
                    blockChatInput = input.decodeNullableElement(descriptor, 4, BooleanValueSerializer.INSTANCE, blockChatInput) as Boolean?
                    mask = mask or 0x10
                }
                else -> {
                    // An index outside 0 to 4 is reported as an unknown field and no message is
                    // returned.
                    SerializationErrors.unknownField(index)
                    return null
                }
            }
        }
        input.endStructure(descriptor)
        return TextMessage2(mask, text, actions, htmlText, sourceType, blockChatInput)
    }

    override fun serialize(encoder: Encoder2, value: Any) {
        val message = value as TextMessage2
        val h = TextMessage2.childSerializers
        val td = encoder.beginStructure(descriptor).also { output ->
            output.encodeStringElement(descriptor, 0, message.text)
            // Optional fields are written only when they differ from their defaults (null, null,
            // SourceType.BOT, false) unless the output asks for defaults; text is always written,
            // and a null blockChatInput counts as differing from false.
            if (output.shouldEncodeDefaults(descriptor) || message.actions != null) output.encodeNullableElement(descriptor, 1, h[1].value as ValueSerializer, message.actions)
            if (output.shouldEncodeDefaults(descriptor) || message.htmlText != null) output.encodeNullableElement(descriptor, 2, PrimitiveSerializers.INSTANCE, message.htmlText)
            if (output.shouldEncodeDefaults(descriptor) || message.sourceType != SourceType.BOT) output.encodeElement(descriptor, 3, h[3].value as ValueSerializer, message.sourceType)
            if (output.shouldEncodeDefaults(descriptor) || message.blockChatInput != false) output.encodeNullableElement(descriptor, 4, BooleanValueSerializer.INSTANCE, message.blockChatInput)
        }
        td.endStructure(descriptor)
    }
}
