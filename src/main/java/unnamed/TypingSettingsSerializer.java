/*
 * Serializes TypingSettingsDto, which has one boolean element named enabled. The descriptor is
 * built once in the static initializer and shared by every call. deserialize reads element indices
 * until the decoder reports -1 and records which elements it saw in a bit mask. serialize writes
 * the single boolean inside a structure.
 */
package unnamed;

public final class TypingSettingsSerializer implements ChildSerializerProvider {
    public static final TypingSettingsSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        // INSTANCE is assigned before the descriptor is built, and this same object is passed into
        // the GeneratedDescriptor.
        TypingSettingsSerializer instance = new TypingSettingsSerializer();
        INSTANCE = instance;
        GeneratedDescriptor generated = new GeneratedDescriptor("zendesk.conversationkit.android.internal.rest.model.TypingSettingsDto", instance, 1);
        generated.addElement("enabled", false);
        descriptor = generated;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One entry per element, in descriptor order: a boolean serializer for enabled.
        return new KSerializer[]{BooleanSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        TypeDescriptor descriptor = TypingSettingsSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Bit 0 means enabled was read. If the input has no enabled element, the mask stays 0 and
        // enabled stays false, and both still go to the DTO constructor.
        int seenMask = 0;
        boolean enabled = false;
        boolean reading = true;
        while (reading) {
            // -1 ends the loop and index 0 is enabled. Any other index goes to
            // SerializationErrors.unknownField, after which null is returned and endStructure is
            // skipped.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    enabled = composite.decodeBooleanElement(descriptor, 0);
                    seenMask = 1;
                    break;
                default:
                    SerializationErrors.unknownField(index);
                    return null;
            }
        }
        composite.endStructure(descriptor);
        return new TypingSettingsDto(seenMask, enabled);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return TypingSettingsSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder2, Object object2) {
        TypingSettingsDto dto = (TypingSettingsDto) object2;
        // These getClass calls throw NullPointerException on a null encoder or DTO before anything
        // is written.
        encoder2.getClass();
        dto.getClass();
        TypeDescriptor descriptor = TypingSettingsSerializer.descriptor;
        Encoder encoder = encoder2.beginStructure(descriptor);
        // The element is written every time, including when enabled is false.
        encoder.encodeBooleanElement(descriptor, 0, dto.enabled);
        encoder.endStructure(descriptor);
    }
}
