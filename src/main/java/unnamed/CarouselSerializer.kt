/*
 * Converts a carousel to and from a structured format with kotlinx.serialization, using a
 * three-element descriptor whose element order fixes the indices used everywhere else.
 * Serialization always writes the items, and writes the other two fields only when they differ
 * from their defaults or the encoder asks for defaults. Deserialization reads elements in any
 * order until the decoder reports the end, and records in a bit mask which ones appeared; that
 * mask is the first Carousel constructor argument. The element serializers come from
 * Carousel.serializerLazies, which all three methods share.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CarouselSerializer : GeneratedSerializer<Carousel> {
    /**
     * Element 0 is declared required and the other two optional, and the indices 0 to 2 used below
     * follow this order of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("carousel", this, 3)
        .apply {
            addElement("items", false)
            addElement("sourceType", true)
            addElement("blockChatInput", true)
        }

    override fun serialize(
        encoder: Encoder,
        value: Carousel,
    ) {
        val carousel = value
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val serializers = Carousel.serializerLazies
        output.encodeSerializableElement(desc, 0, serializers[0].value as KSerializer<Any?>, carousel.items)
        // The source type is skipped when it equals SourceType.BOT, unless the encoder asks for
        // defaults.
        if (output.shouldEncodeElementDefault(desc, 1) || carousel.sourceType != SourceType.BOT) {
            output.encodeSerializableElement(desc, 1, serializers[1].value as KSerializer<Any?>, carousel.sourceType)
        }
        // A null value is not equal to false, so null is still written here.
        if (output.shouldEncodeElementDefault(desc, 2) || carousel.blockChatInput != false) {
            output.encodeNullableSerializableElement(desc, 2, yg0.a, carousel.blockChatInput)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): Carousel {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val serializers = Carousel.serializerLazies
        var reading = 1
        var seenMask = 0
        var items: List<Any?>? = null
        var sourceType: SourceType? = null
        var blockChatInput: Boolean? = null
        // Each element that appears sets its own bit: 1 for items, 2 for sourceType and 4 for
        // blockChatInput. Input holding only items and blockChatInput therefore ends with mask 5.
        while (reading != 0) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> reading = 0
                0 -> {
                    items = input.decodeSerializableElement(desc, 0, serializers[0].value as KSerializer<*>, items) as List<Any?>?
                    seenMask = seenMask or 1
                }
                1 -> {
                    sourceType = input.decodeSerializableElement(desc, 1, serializers[1].value as KSerializer<*>, sourceType) as SourceType?
                    seenMask = seenMask or 2
                }
                2 -> {
                    blockChatInput = input.decodeNullableSerializableElement(desc, 2, yg0.a, blockChatInput) as Boolean?
                    seenMask = seenMask or 4
                }
                else -> qr9.d(index)
            }
        }
        input.endStructure(desc)
        return Carousel(seenMask, items, sourceType, blockChatInput)
    }

    /**
     * The serializers are returned in descriptor index order, so their positions must stay in step
     * with the addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = Carousel.serializerLazies
        return arrayOf(
            serializers[0].value as KSerializer<*>,
            serializers[1].value as KSerializer<*>,
            cm0.b(yg0.a),
        )
    }
}
