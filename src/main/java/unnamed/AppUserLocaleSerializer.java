/*
 * Serializes and deserializes UpdateAppUserLocaleDto as a structure with one required string
 * element, locale, at index 0. A single shared INSTANCE owns a descriptor built once in the static
 * block, and deserialize and serialize both walk that descriptor element by element.
 */
package unnamed;

public final class AppUserLocaleSerializer implements ChildSerializerProvider {
    public static final AppUserLocaleSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        AppUserLocaleSerializer appUserLocaleSerializer = new AppUserLocaleSerializer();
        INSTANCE = appUserLocaleSerializer;
        GeneratedDescriptor generatedSerialDescriptor = new GeneratedDescriptor("zendesk.conversationkit.android.internal.rest.model.UpdateAppUserLocaleDto", appUserLocaleSerializer, 1);
        // false marks locale as a required, non-optional element.
        generatedSerialDescriptor.addElement("locale", false);
        descriptor = generatedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{PrimitiveSerializers.STRING};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        TypeDescriptor descriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        String locale = null;
        boolean decoding = true;
        // Bit 0 of mask records that locale was read. The DTO constructor receives the mask along
        // with the value, so a payload without locale yields mask 0 and a null locale.
        int mask = 0;
        while (decoding) {
            int index = beginStructure.decodeElementIndex(descriptor);
            // An index of -1 signals that no more elements remain in the structure.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                locale = beginStructure.readString(descriptor, 0);
                mask |= 1;
            } else {
                // Any index other than 0 or -1 is passed to SerializationErrors.unknownIndex; if
                // that call returns, deserialize returns null.
                SerializationErrors.unknownIndex(index);
                return null;
            }
        }
        beginStructure.endStructure(descriptor);
        return new UpdateAppUserLocaleDto(mask, locale);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object obj) {
        UpdateAppUserLocaleDto updateAppUserLocaleDto = (UpdateAppUserLocaleDto) obj;
        TypeDescriptor descriptor = getDescriptor();
        Encoder beginStructure = encoder.beginStructure(descriptor);
        beginStructure.encodeStringElement(descriptor, 0, updateAppUserLocaleDto.locale);
        beginStructure.endStructure(descriptor);
    }
}
