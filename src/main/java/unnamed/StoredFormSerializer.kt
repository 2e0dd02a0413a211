/*
 * Serializer for StoredForm that describes two elements: formId, which is required, and fields,
 * which is optional. It reads and writes them through a composite decoder or encoder. Element
 * serializers come from StoredForm.childSerializers, whose second entry lazily provides the
 * serializer for the fields map. deserialize records in a bit mask which elements arrived and
 * passes that mask to the StoredForm constructor along with the values.
 */
package unnamed

object StoredFormSerializer : GeneratedSerializer {
    override val descriptor: SerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "zendesk.messaging.android.internal.conversationscreen.cache.StoredForm",
            this,
            2
        )
        pluginDescriptor.addElement("formId", false)
        pluginDescriptor.addElement("fields", true)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer> {
        val lazies = StoredForm.childSerializers
        // The order must match the descriptor indexes: 0 is the string formId and 1 is the fields
        // serializer.
        return arrayOf(StringSerializer.INSTANCE, lazies[1].value as KSerializer)
    }

    override fun deserialize(decoder: Decoder): StoredForm? {
        val composite = decoder.beginStructure(descriptor)
        val lazies = StoredForm.childSerializers
        var reading = true
        var seen = 0
        var formId: String? = null
        var fields: Map<*, *>? = null
        while (reading) {
            // Loops until the decoder returns -1 for the end of the structure. Elements may arrive
            // in any order.
            val index = composite.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        // The current fields value is passed as the previous value, so a repeated
                        // element goes through the element serializer again instead of being
                        // silently dropped.
                        fields = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            lazies[1].value as KSerializer,
                            fields
                        ) as Map<*, *>?
                        seen = seen or 2
                        continue
                    }
                    // Any index other than -1, 0 or 1 is rejected by throwUnknownIndex.
                    SerializationUtils.throwUnknownIndex(index)
                    return null
                }
                formId = composite.decodeStringElement(descriptor, 0)
                seen = seen or 1
                continue
            }
            reading = false
        }
        composite.endStructure(descriptor)
        return StoredForm(seen, formId, fields)
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        val form = value as StoredForm
        val composite = encoder.beginStructure(descriptor)
        val lazies = StoredForm.childSerializers
        val formId = form.formId
        val fields = form.fields
        composite.encodeStringElement(descriptor, 0, formId)
        // "fields" is only written when it differs from its empty default
        if (composite.f(descriptor) || fields != LinkedHashMap<Any?, Any?>()) {
            composite.encodeSerializableElement(descriptor, 1, lazies[1].value as KSerializer, fields)
        }
        composite.endStructure(descriptor)
    }
}
