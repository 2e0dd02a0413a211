/*
 * Converts IdDocSetDto to and from a kotlinx.serialization structure of three optional, nullable
 * string elements: videoRequired, questionnaireDefId and captureMode, at indexes 0, 1 and 2. The
 * static descriptor fixes that order. childSerializers, deserialize and serialize all address
 * elements by the same indexes, so reordering the addElement calls means changing all three.
 * deserialize collects elements in any order into locals plus a bit mask and builds the DTO once
 * the decoder signals the end. serialize skips each null field unless the encoder asks for
 * defaults.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import unnamed.CoroutineLauncher;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import unnamed.NullableSerializers;
import unnamed.PluginDescriptor;
import unnamed.PrimitiveSerializers;
import unnamed.SerialErrors;
import unnamed.TypeDescriptor;

public final class IdDocSetDtoSerializer implements ChildSerializerProvider {
    public static final IdDocSetDtoSerializer INSTANCE = new IdDocSetDtoSerializer();
    private static final TypeDescriptor descriptor;

    static {
        PluginDescriptor pluginDescriptor = new PluginDescriptor(
                "com.ixrevan.sns.internal.features.data.repository.navigation.SdkStepDto.IdDocSetDto", INSTANCE, 3);
        // All three flags are true, so any element may be missing from input.
        pluginDescriptor.addElement("videoRequired", true);
        pluginDescriptor.addElement("questionnaireDefId", true);
        pluginDescriptor.addElement("captureMode", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        PrimitiveSerializers stringSerializer = PrimitiveSerializers.INSTANCE;
        // One nullable string serializer per element in descriptor order; all three, videoRequired
        // included, are strings.
        return new KSerializer[]{NullableSerializers.getNullable(stringSerializer), NullableSerializers.getNullable(stringSerializer), NullableSerializers.getNullable(stringSerializer)};
    }

    @Override
    public final IdDocSetDto deserialize(Decoder decoder) {
        TypeDescriptor serialDesc = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        // Bit values 1, 2 and 4 record that videoRequired, questionnaireDefId and captureMode were
        // read. Input with only questionnaireDefId and captureMode gives 2 | 4 = 6, leaving
        // videoRequired null with its bit clear.
        int mask = 0;
        String videoRequired = null;
        String questionnaireDefId = null;
        String captureMode = null;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDesc);
            // -1 marks the end of the structure and stops the loop.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                videoRequired = (String) composite.decodeNullableSerializableElement(serialDesc, 0, PrimitiveSerializers.INSTANCE, videoRequired);
                mask |= 1;
            } else if (index == 1) {
                questionnaireDefId = (String) composite.decodeNullableSerializableElement(serialDesc, 1, PrimitiveSerializers.INSTANCE, questionnaireDefId);
                mask |= 2;
            } else {
                // Indexes above 2 are passed to SerialErrors.throwUnknownField, and deserialize
                // returns null without ending the structure.
                if (index != 2) {
                    SerialErrors.throwUnknownField(index);
                    return null;
                }
                captureMode = (String) composite.decodeNullableSerializableElement(serialDesc, 2, PrimitiveSerializers.INSTANCE, captureMode);
                mask |= 4;
            }
        }
        composite.endStructure(serialDesc);
        // The mask goes to the constructor alongside the values and records which of them the
        // input actually contained.
        return new IdDocSetDto(mask, videoRequired, questionnaireDefId, captureMode);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return CoroutineLauncher.EMPTY;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        IdDocSetDto idDocSetDto = (IdDocSetDto) value;
        Encoder composite = encoder.beginStructure(getDescriptor());
        // Each field is written only when the encoder requests default values or the field is
        // non-null, so a null field is normally left out of the output.
        if (composite.shouldEncodeElementDefault(getDescriptor()) || idDocSetDto.videoRequired != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 0, PrimitiveSerializers.INSTANCE, idDocSetDto.videoRequired);
        }
        if (composite.shouldEncodeElementDefault(getDescriptor()) || idDocSetDto.questionnaireDefId != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 1, PrimitiveSerializers.INSTANCE, idDocSetDto.questionnaireDefId);
        }
        if (composite.shouldEncodeElementDefault(getDescriptor()) || idDocSetDto.captureMode != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 2, PrimitiveSerializers.INSTANCE, idDocSetDto.captureMode);
        }
        composite.endStructure(getDescriptor());
    }
}
